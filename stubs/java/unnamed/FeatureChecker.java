// Stand-in for the app's feature switch service (outside code this repository does not hold): the
// feature is off unless the host sets enabled.
package unnamed;

import android.content.Context;

public final class FeatureChecker {
    public static volatile boolean enabled;

    public static boolean isEnabled(Context context) {
        return enabled;
    }
}
