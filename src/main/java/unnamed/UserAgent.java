package unnamed;

import android.os.Build;

public final class UserAgent {
    /** The platform's http.agent, else one made from the OS version and model. */
    public static String get() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
