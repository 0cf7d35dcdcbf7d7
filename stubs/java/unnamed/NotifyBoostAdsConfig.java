// Stand-in for the app's boost notification ad settings (outside code this repository does not
// hold): a reload is only recorded.
package unnamed;

import android.content.Context;

public final class NotifyBoostAdsConfig {
    public static void reload(Context context) {
        RecordedCalls.record("NotifyBoostAdsConfig.reload");
    }
}
