// Stand-in for the app's locker interstitial ad settings (outside code this repository does not
// hold): a reload is only recorded.
package unnamed;

import android.content.Context;

public final class LockerInterstitialConfig {
    private static final LockerInterstitialConfig INSTANCE = new LockerInterstitialConfig();

    public static LockerInterstitialConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload() {
        RecordedCalls.record("LockerInterstitialConfig.reload");
    }
}
