/*
 * A shared UTF-8 Charset constant for code that encodes text.
 */
package unnamed;

import java.nio.charset.Charset;

public final class HttpUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
