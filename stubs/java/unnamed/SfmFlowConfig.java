// Stand-in for the app's file manager flow settings (outside code this repository does not hold): a
// reload is only recorded.
package unnamed;

import android.content.Context;

public final class SfmFlowConfig {
    private static final SfmFlowConfig INSTANCE = new SfmFlowConfig();

    public static SfmFlowConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload(Context context) {
        RecordedCalls.record("SfmFlowConfig.reload");
    }
}
