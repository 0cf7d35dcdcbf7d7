package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP client over HttpURLConnection; each call runs on a thread of its own.
 */
public final class HttpClient {
    final int connectTimeoutMs;
    final int readTimeoutMs;
    final SSLSocketFactory sslSocketFactory;
    final X509TrustManager certificateChainCleaner;

    private HttpClient(Builder builder) {
        connectTimeoutMs = builder.connectTimeoutMs;
        readTimeoutMs = builder.readTimeoutMs;
        sslSocketFactory = builder.sslSocketFactory;
        certificateChainCleaner = builder.certificateChainCleaner;
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }

    public static final class Builder {
        private int connectTimeoutMs = 10000;
        private int readTimeoutMs = 10000;
        /** Used for https URLs; null keeps the platform's default. */
        public SSLSocketFactory sslSocketFactory;
        /** The trust manager that checks server certificate chains. */
        public X509TrustManager certificateChainCleaner;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeoutMs = (int) unit.toMillis(timeout);
            return this;
        }

        /** HttpURLConnection has no write timeout of its own; a stalled write ends with the read timeout. */
        public Builder writeTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
