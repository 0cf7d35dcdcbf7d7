// Stand-in for the app's locker ad settings (outside code this repository does not hold): a reload
// is only recorded.
package unnamed;

import android.content.Context;

public final class LockerAdsConfig {
    private static final LockerAdsConfig INSTANCE = new LockerAdsConfig();

    public static LockerAdsConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context) {
        RecordedCalls.record("LockerAdsConfig.reload");
    }
}
