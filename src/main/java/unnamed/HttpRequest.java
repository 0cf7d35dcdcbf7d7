/*
 * Describes one call, built through Builder. The defaults are GET, an empty header list and no
 * body, and a url that is never set stays null.
 */
package unnamed;

public final class HttpRequest {
    final String url;
    final String method;
    final Headers headers;
    final RequestBody body;

    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private Headers headers = new Headers.Builder().build();
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Method and body are set together. A null body means no output stream is opened and no
         * Content-Type is added.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
