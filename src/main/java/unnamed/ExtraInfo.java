package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class ExtraInfo {
    /** The app's package and version code, sent as "ext" with push requests. */
    public static JSONObject getExtra(Context context) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("pkg", context.getPackageName());
            extra.put("vc", AppUtils.getVersionCode(context));
        } catch (Exception e) {
            // left empty
        }
        return extra;
    }
}
