// Stand-in for the app framework's config apply callback type (outside code this repository does
// not hold): the framework calls it with each config file it applies.
package unnamed;

import android.content.Context;

public abstract class ConfigApplyCallback {
    public abstract void apply(Context context, String fileName);
}
