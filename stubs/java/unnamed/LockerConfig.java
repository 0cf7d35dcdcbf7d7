// Stand-in for the app's locker settings (outside code this repository does not hold): a load is
// only recorded.
package unnamed;

import android.content.Context;

public final class LockerConfig {
    private static final LockerConfig INSTANCE = new LockerConfig();

    public static LockerConfig getInstance() {
        return INSTANCE;
    }

    public void load(Context context, boolean force) {
        RecordedCalls.record("LockerConfig.load(" + force + ")");
    }
}
