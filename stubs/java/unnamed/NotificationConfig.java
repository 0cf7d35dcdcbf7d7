// Stand-in for the app's notification settings (outside code this repository does not hold): a load
// is only recorded.
package unnamed;

import android.content.Context;

public final class NotificationConfig {
    private static final NotificationConfig INSTANCE = new NotificationConfig();

    public static NotificationConfig getInstance() {
        return INSTANCE;
    }

    public void load(Context context, boolean force) {
        RecordedCalls.record("NotificationConfig.load(" + force + ")");
    }
}
