// Stand-in for the app's recommendation pager settings (outside code this repository does not
// hold): a reload is only recorded.
package unnamed;

import android.content.Context;

public final class RecommendVpConfig {
    public static void reload(Context context) {
        RecordedCalls.record("RecommendVpConfig.reload");
    }
}
