/*
 * Turns a map or a single string into form-encoded URL text with java.net.URLEncoder, which writes
 * spaces as '+'; the two methods differ in what a failure returns.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Map;

public final class UrlEncoder {
    /** name=value pairs joined by '&', each form-encoded; null when the encoding is unknown. */
    public static String encodeParams(Map<String, String> params, String encoding) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is sent as an empty one, so {q=null} gives "q=".
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getKey(), encoding)).append('=').append(URLEncoder.encode(value, encoding));
            }
        } catch (Exception e) {
            // Any exception, such as an unsupported encoding name, drops the partial query.
            return null;
        }
        return query.toString();
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
