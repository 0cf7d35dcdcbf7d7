// Stand-in for the app's ad preloader (an ad service this repository does not hold): each kind of
// preload is off until its flag is set, and a load is only recorded.
package unnamed;

import android.content.Context;

public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    public volatile boolean clearanceEnabled;
    public volatile boolean notifyAdsEnabled;
    public volatile boolean notifyCleanEnabled;
    public volatile boolean callShowEnabled;

    public static AdPreloadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadClearanceAds(Context context) {
        RecordedCalls.record("AdPreloadManager.loadClearanceAds");
    }

    public void loadNotifyAds(Context context) {
        RecordedCalls.record("AdPreloadManager.loadNotifyAds");
    }

    public void loadNotifyCleanAds(Context context) {
        RecordedCalls.record("AdPreloadManager.loadNotifyCleanAds");
    }

    public void loadCallShowAds(Context context) {
        RecordedCalls.record("AdPreloadManager.loadCallShowAds");
    }
}
