// Stand-in for the app framework's component set-up (outside code this repository does not hold):
// it is only recorded.
package unnamed;

import android.content.Context;

public final class ComponentInitializer {
    public static void init(Context context) {
        RecordedCalls.record("ComponentInitializer.init");
    }
}
