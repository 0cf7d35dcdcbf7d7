// Stand-in for the app's own ad settings (outside code this repository does not hold): a load is
// only recorded.
package unnamed;

import android.content.Context;

public final class ProprietaryAdConfig {
    private static final ProprietaryAdConfig INSTANCE = new ProprietaryAdConfig();

    public static ProprietaryAdConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void load(Context context, boolean force) {
        RecordedCalls.record("ProprietaryAdConfig.load(" + force + ")");
    }
}
