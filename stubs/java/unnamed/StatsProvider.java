// Stand-in for the app framework's stats provider type (outside code this repository does not
// hold): a provider adds its [id, value] entries to a report.
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class StatsProvider {
    protected abstract void addEntries(Context context, List<String[]> entries);
}
