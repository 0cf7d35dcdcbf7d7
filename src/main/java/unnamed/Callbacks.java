/*
 * Groups callback interfaces; ErrorListener reports a failure without any detail about its cause.
 */
package unnamed;

public final class Callbacks {
    public interface ErrorListener {
        void onError();
    }
}
