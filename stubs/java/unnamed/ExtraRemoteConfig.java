// Stand-in for the app's second remote config (outside code this repository does not hold): its own
// file is extra_remote.prop; a reload is only recorded.
package unnamed;

import android.content.Context;

public final class ExtraRemoteConfig {
    public static boolean isConfigFile(String fileName) {
        return "extra_remote.prop".equals(fileName);
    }

    public static void reload(Context context) {
        RecordedCalls.record("ExtraRemoteConfig.reload");
    }
}
