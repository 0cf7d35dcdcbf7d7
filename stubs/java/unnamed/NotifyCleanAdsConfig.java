// Stand-in for the app's clean notification ad settings (outside code this repository does not
// hold): a reload is only recorded.
package unnamed;

import android.content.Context;

public final class NotifyCleanAdsConfig {
    public static void reload(Context context) {
        RecordedCalls.record("NotifyCleanAdsConfig.reload");
    }
}
