// Stand-in for the app's analytics service (outside code this repository does not hold): it keeps
// each report in memory, as "<event> <type> <msgId>", instead of sending it.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsReporter {
    public static final List<String> reports = new CopyOnWriteArrayList<String>();

    public static void report(Context context, String type, String event, Bundle extras, String msgId) {
        reports.add(event + " " + type + " " + msgId);
    }
}
