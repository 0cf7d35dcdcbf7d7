// Stand-in for the app's back-key surprise settings (outside code this repository does not hold):
// loading and applying are only recorded.
package unnamed;

import android.content.Context;

public final class BackSurpriseConfig {
    public static void loadConfig(Context context) {
        RecordedCalls.record("BackSurpriseConfig.loadConfig");
    }

    public static void applyConfig(Context context) {
        RecordedCalls.record("BackSurpriseConfig.applyConfig");
    }
}
