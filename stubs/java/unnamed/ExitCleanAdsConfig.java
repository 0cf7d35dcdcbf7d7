// Stand-in for the app's exit clean ad settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class ExitCleanAdsConfig {
    public static void reload(Context context) {
        RecordedCalls.record("ExitCleanAdsConfig.reload");
    }
}
