// Stand-in for the app's weather settings (outside code this repository does not hold): a reload is
// only recorded.
package unnamed;

import android.content.Context;

public final class WeatherConfig {
    private static final WeatherConfig INSTANCE = new WeatherConfig();

    public static WeatherConfig getInstance(Context context) {
        return INSTANCE;
    }

    public void reload() {
        RecordedCalls.record("WeatherConfig.reload");
    }
}
