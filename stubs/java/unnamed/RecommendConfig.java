// Stand-in for the app's app recommendation settings (outside code this repository does not hold):
// a reload is only recorded.
package unnamed;

import android.content.Context;

public final class RecommendConfig {
    private static final RecommendConfig INSTANCE = new RecommendConfig();

    public static RecommendConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context) {
        RecordedCalls.record("RecommendConfig.reload");
    }
}
