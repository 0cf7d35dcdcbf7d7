// Stand-in for the app's Facebook ad settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class FbGlobalConfig {
    public static void reload(Context context) {
        RecordedCalls.record("FbGlobalConfig.reload");
    }
}
