// Stand-in for the app framework's loaded search config (outside code this repository does not
// hold): it carries the callback that hears of its loading.
package unnamed;

public final class SearchConfigData {
    public interface Callback {
        void onStarted();

        void onCompleted();

        void onFailed();
    }

    public Callback callback;
}
