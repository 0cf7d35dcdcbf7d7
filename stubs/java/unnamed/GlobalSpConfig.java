// Stand-in for the app's global shared settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class GlobalSpConfig {
    private static final GlobalSpConfig INSTANCE = new GlobalSpConfig();

    public static GlobalSpConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context) {
        RecordedCalls.record("GlobalSpConfig.reload");
    }
}
