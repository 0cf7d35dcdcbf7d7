// Stand-in for the app's game promotion settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class MarsSoldierConfig {
    public static void reload(Context context) {
        RecordedCalls.record("MarsSoldierConfig.reload");
    }
}
