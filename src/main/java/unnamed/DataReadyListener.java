/*
 * Callback that receives the search config data once it has loaded.
 */
package unnamed;

public interface DataReadyListener {
    public void onDataReady(SearchConfigData data) ;
}
