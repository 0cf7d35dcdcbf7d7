// Stand-in for the app's native ad settings (outside code this repository does not hold): a reload
// is only recorded.
package unnamed;

import android.content.Context;

public final class NativeAdsConfig {
    public static void reload(Context context) {
        RecordedCalls.record("NativeAdsConfig.reload");
    }
}
