// Stand-in for the app's feature switch service (outside code this repository does not hold): the
// feature is on when the app's "remote_params" preferences hold the switch "feature_enabled" = "1"
// (read as PropParamReader reads a parameter), off when no switch is stored.
package unnamed;

import android.content.Context;

public final class FeatureChecker {

    public static boolean isEnabled(Context context) {
        return new PropParamReader().getInt(context, "feature_enabled", 0) == 1;
    }
}
