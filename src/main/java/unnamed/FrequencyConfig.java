/*
 * Process-wide singleton holding popup display limits: daily and loop caps read once at
 * construction, plus atomic counters and an enable flag that other threads may update. Each cap is
 * resolved in two steps: the value under a short key in the count params file becomes the fallback
 * for the param reader's lookup under a second key. Caps are not re-read later, so a changed
 * params file needs a new instance to take effect.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final public class FrequencyConfig {
    private static volatile FrequencyConfig instance = null;

    /**
     * All three caps start at 10, and the constructor overwrites the daily and loop caps with the
     * resolved values.
     */
    public int dailyCap = 10;
    public int dailyCapBackup = 10;
    public int loopCap  = 10;

    // 计数器和开关使用原子类型
    public AtomicInteger dailyCounter = new AtomicInteger();
    public AtomicInteger loopCounter  = new AtomicInteger();
    public AtomicBoolean enabled = new AtomicBoolean(false);

    private Context context;

    private FrequencyConfig(Context context) {
        this.context = context;

        final PopupCountParams countParam = PopupCountParams.getInstance(this.context);
        final int defaultDailyCap = countParam.getInt("d.i.c", 10);
        // 读取每日展示次数
        dailyCap = countParam.paramReader.getInt(countParam.context, "UPP29Uv", defaultDailyCap);


        final int defaultLoopCap = countParam.getInt("l.c", 10);
        loopCap = countParam.paramReader.getInt(countParam.context, "KH8xfbE", defaultLoopCap);

        // Keeps a copy of the daily cap as resolved at construction, so dailyCap itself can be
        // changed and later restored.
        dailyCapBackup = dailyCap;
    }

    public static FrequencyConfig getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking: the lock object is PopupCountParams.class, and instance is
            // volatile so the second null check sees a fully built object.
            synchronized (PopupCountParams.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's context; later
                    // calls ignore their context argument.
                    instance = new FrequencyConfig(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public final void setEnabled(boolean b) {
        enabled.set(b);
    }

    public final void resetDailyCounter() {
        // 重置次数
        dailyCounter.set(0);
    }
}
