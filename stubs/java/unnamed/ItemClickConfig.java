// Stand-in for the app's item click settings (outside code this repository does not hold): a reload
// is only recorded.
package unnamed;

import android.content.Context;

public final class ItemClickConfig {
    public static void reload(Context context) {
        RecordedCalls.record("ItemClickConfig.reload");
    }
}
