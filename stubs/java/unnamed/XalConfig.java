// Stand-in for the app's cross-app link settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class XalConfig {
    public static void reload(Context context) {
        RecordedCalls.record("XalConfig.reload");
    }
}
