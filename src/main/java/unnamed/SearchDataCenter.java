/*
 * Process-wide holder for search config state whose public fields are set directly by other
 * classes: DataLoadListener writes currentData and then notifies the listener stored here.
 * getInstance is double-checked locking over a volatile field, and the application context of the
 * first caller is kept.
 */
package unnamed;

import android.content.Context;

public class SearchDataCenter {
    private static volatile SearchDataCenter instance = null;
    public Context         context     = null;
    public DataCache dataStore = null;
    public RemoteConfig remoteData = null;
    public SearchConfigData         currentData = null;
    // 加载句柄
    public ConfigLoader            loader      = null;
    // 数据监听
    public DataReadyListener listener    = null;

    private SearchDataCenter(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context matters; later context arguments are ignored once the instance
     * exists.
     */
    public static SearchDataCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchDataCenter.class) {
                if (instance == null) {
                    instance = new SearchDataCenter(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Replaces currentData.callback with a callback whose three methods have empty bodies;
     * currentData must be non-null or this throws NullPointerException.
     */
    public final void setListener(DataReadyListener listener) {
        currentData.callback = new SearchConfigData.Callback() {
            @Override
            public final void onStarted() {
            }

            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onFailed() {
            }
        };
    }

}
