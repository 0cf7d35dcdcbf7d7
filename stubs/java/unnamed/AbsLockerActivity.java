// Stand-in for the app's lock screen (outside code this repository does not hold): the refreshes
// its config files ask for are only recorded.
package unnamed;

import android.content.Context;

public abstract class AbsLockerActivity {
    public static void refreshBoosterAdIfNeeded(Context context) {
        RecordedCalls.record("AbsLockerActivity.refreshBoosterAdIfNeeded");
    }

    public static void refreshWeatherConfig(Context context) {
        RecordedCalls.record("AbsLockerActivity.refreshWeatherConfig");
    }

    public static void refreshCodemagicLogic(Context context) {
        RecordedCalls.record("AbsLockerActivity.refreshCodemagicLogic");
    }
}
