/*
 * Holds the status, the headers and the body bytes. The body's charset comes from the charset
 * parameter of Content-Type, or is UTF-8 when that header is missing or names none.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class HttpResponse {
    public final int code;
    public final Headers headers;
    public final Body body;

    HttpResponse(int code, Headers headers, byte[] content) {
        this.code = code;
        this.headers = headers;
        // Headers.get returns the last value, so when Content-Type is repeated, the last one
        // decides the charset.
        String contentType = headers.get("Content-Type");
        String charset = contentType == null ? null : MediaType.parse(contentType).charset;
        this.body = new Body(content, charset == null ? "UTF-8" : charset);
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success; for example, 304 does not.
        return code >= 200 && code < 300;
    }

    public static final class Body {
        private final byte[] content;
        private final String charset;

        Body(byte[] content, String charset) {
            this.content = content;
            this.charset = charset;
        }

        /** The body as text in the charset of its content type, UTF-8 when it names none. */
        public String string() throws UnsupportedEncodingException {
            // A charset name the platform doesn't know throws here, not when the response is
            // built.
            return new String(content, charset);
        }
    }
}
