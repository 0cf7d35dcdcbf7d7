// Stand-in for the app framework's search config loader (outside code this repository does not
// hold): the listener type it reports loaded data to.
package unnamed;

public final class ConfigLoader {
    public interface LoadListener {
        void onDataLoaded(SearchConfigData data);

        void onJsonLoaded(String json);
    }
}
