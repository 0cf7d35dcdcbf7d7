// Stand-in for the app's storage analysis settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class AnalyzeConfig {
    public static void reload(Context context) {
        RecordedCalls.record("AnalyzeConfig.reload");
    }
}
