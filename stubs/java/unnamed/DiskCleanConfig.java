// Stand-in for the app's disk clean feature settings (outside code this repository does not hold):
// a reload is only recorded.
package unnamed;

import android.content.Context;

public final class DiskCleanConfig {
    public static void reload(Context context) {
        RecordedCalls.record("DiskCleanConfig.reload");
    }
}
