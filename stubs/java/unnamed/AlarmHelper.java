// Stand-in for the app framework's alarm helper (outside code this repository does not hold): it
// holds the context whose alarm service and preferences the start-up task uses.
package unnamed;

import android.content.Context;

public final class AlarmHelper {
    public final Context context;

    public AlarmHelper(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        RecordedCalls.record("AlarmHelper.init");
    }
}
