// Stand-in for the app's notification box settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class NotificationBoxConfig {
    public static void reload(Context context) {
        RecordedCalls.record("NotificationBoxConfig.reload");
    }
}
