// Part of the stand-ins for the app framework and features (outside code this repository does not
// hold): each stand-in call is recorded here, in order, so a run can see which ran.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecordedCalls {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    static void record(String call) {
        calls.add(call);
    }
}
