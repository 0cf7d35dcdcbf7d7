// Stand-in for the app's uninstall cleaner ad settings (outside code this repository does not
// hold): a reload is only recorded.
package unnamed;

import android.content.Context;

public final class UninstallCleanerAdsConfig {
    public static void reload(Context context) {
        RecordedCalls.record("UninstallCleanerAdsConfig.reload");
    }
}
