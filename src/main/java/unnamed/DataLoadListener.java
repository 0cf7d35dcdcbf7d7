/*
 * Receives config load results from ConfigLoader, stores the loaded data on the shared
 * SearchDataCenter, then notifies that center's ready listener; JSON load events are ignored.
 */
package unnamed;

public final class DataLoadListener implements ConfigLoader.LoadListener {
    final SearchDataCenter center;

    public DataLoadListener(SearchDataCenter center) {
        this.center = center;
    }

    @Override
    public final void onDataLoaded(SearchConfigData data) {
        // 将最新的数据设为当前数据
        center.currentData = data;

        // 通知数据监听
        if (center.listener != null && center.currentData != null) {
            // Reached only when both a listener and data exist, so the following setListener call,
            // which dereferences currentData, never meets a null here.
            center.listener.onDataReady(center.currentData);
            center.setListener(center.listener);
        }
    }

    @Override
    public final void onJsonLoaded(String json) {
    }

}
