/*
 * Keeps the raw text, which toString gives back unchanged as the Content-Type request header, and
 * pulls out the charset parameter.
 */
package unnamed;

import java.util.Locale;

/**
 * A content type such as "text/plain; charset=utf-8"; charset is null when it names none.
 */
public final class MediaType {
    private final String text;
    public final String charset;

    private MediaType(String text, String charset) {
        this.text = text;
        this.charset = charset;
    }

    public static MediaType parse(String text) {
        String charset = null;
        // Pieces without "=" are skipped. The name is matched without case, quotes are removed
        // from the value, and a later charset wins. For example, "text/html;
        // Charset=\"ISO-8859-1\"" gives ISO-8859-1.
        for (String parameter : text.split(";")) {
            String[] pair = parameter.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().toLowerCase(Locale.ENGLISH).equals("charset")) {
                charset = pair[1].trim().replace("\"", "");
            }
        }
        return new MediaType(text, charset);
    }

    @Override
    public String toString() {
        return text;
    }
}
