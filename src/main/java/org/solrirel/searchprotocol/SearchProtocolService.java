/*
 * An Android service that lazily creates one shared SearchService and starts it with the
 * application context, either when started with the "search_action" action or when bound with
 * "bind_search_service". A bind with that action returns the controller's binder; any other bind
 * action gets null. onCreate must run first so appContext is set before either path builds the
 * controller.
 */
package org.solrirel.searchprotocol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import unnamed.ISearchService;
import unnamed.SearchService;

public class SearchProtocolService extends Service {

    /**
     * Created at most once per service instance; both the start path and the bind path check it
     * for null, so they share one controller.
     */
    private SearchService searchController = null;
    private Context appContext;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SearchProtocolService", "** onStartCommand");
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Log.d("SearchProtocolService", "** onStartCommand： " + action);
                if ("search_action".equals(action)) {
                    Log.v("SearchProtocolService", "onStartSearch");
                    if (searchController == null) {
                        searchController = new SearchService();
                        searchController.onCreate(appContext);
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is tolerated above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        ISearchService.Stub _this;
        String action = intent.getAction();
        Log.d("SearchProtocolService", " Bind action=" + action);
        if(TextUtils.equals("bind_search_service", action)) {
            Log.v("SearchManager", "onBindSearch");
            if (searchController == null) {
                searchController = new SearchService();
                searchController.onCreate(appContext);
            }
            // Clients talk to the controller through this binder, not through the service itself.
            _this = searchController.binder;
        } else {
            _this = null;
        }
        return _this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("SearchProtocolService", "** UnBind action: " + intent.getAction());
        return super.onUnbind(intent);
    }
}
