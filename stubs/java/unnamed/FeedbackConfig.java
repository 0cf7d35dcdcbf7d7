// Stand-in for the app's feedback settings (outside code this repository does not hold): a reload
// is only recorded.
package unnamed;

import android.content.Context;

public final class FeedbackConfig {
    private static final FeedbackConfig INSTANCE = new FeedbackConfig();

    public static FeedbackConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context) {
        RecordedCalls.record("FeedbackConfig.reload");
    }
}
