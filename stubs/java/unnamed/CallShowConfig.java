// Stand-in for the app's call show feature settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class CallShowConfig {
    public static void reload(Context context) {
        RecordedCalls.record("CallShowConfig.reload");
    }
}
