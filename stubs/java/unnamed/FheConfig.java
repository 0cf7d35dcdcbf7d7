// Stand-in for the app's file helper ad settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class FheConfig {
    public static void reload(Context context) {
        RecordedCalls.record("FheConfig.reload");
    }
}
