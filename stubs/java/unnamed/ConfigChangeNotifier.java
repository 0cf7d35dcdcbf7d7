// Stand-in for the app framework's config change notice (outside code this repository does not
// hold): a notice is only recorded.
package unnamed;

import android.content.Context;

public final class ConfigChangeNotifier {
    public static void notifyChanged(Context context) {
        RecordedCalls.record("ConfigChangeNotifier.notifyChanged");
    }
}
