// Stand-in for the app's home card settings (outside code this repository does not hold): a reload
// is only recorded.
package unnamed;

import android.content.Context;

public final class HmCgConfig {
    public static void reload(Context context) {
        RecordedCalls.record("HmCgConfig.reload");
    }
}
