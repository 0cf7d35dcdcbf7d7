// Stand-in for the popup ad display (an ad service this repository does not hold): it records which
// scene asked for a popup and shows nothing.
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PopupAdDisplay {
    public static final List<String> requestedPopups = new CopyOnWriteArrayList<String>();

    public static void show(Context context, String scene) {
        requestedPopups.add(scene);
    }
}
