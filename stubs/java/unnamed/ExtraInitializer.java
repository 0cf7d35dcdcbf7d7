// Stand-in for the app framework's extra set-up (outside code this repository does not hold): it is
// only recorded.
package unnamed;

import android.content.Context;

public final class ExtraInitializer {
    public static void init(Context context) {
        RecordedCalls.record("ExtraInitializer.init");
    }
}
