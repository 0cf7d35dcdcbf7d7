// Stand-in for the app framework's remote config service (outside code this repository does not
// hold): its own file is remote_config.prop; init and reload are only recorded.
package unnamed;

import android.content.Context;

public final class RemoteConfig {
    public static final class Info {
        public static final String KEY = "remote_config";
    }

    public static boolean isConfigFile(String fileName) {
        return "remote_config.prop".equals(fileName);
    }

    public static void init(Context context) {
        RecordedCalls.record("RemoteConfig.init");
    }

    public static void reload(Context context) {
        RecordedCalls.record("RemoteConfig.reload");
    }
}
