package unnamed;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformUtil {
    private static final PlatformUtil PLATFORM = new PlatformUtil();

    public static PlatformUtil get() {
        return PLATFORM;
    }

    /**
     * The platform's default X509TrustManager, which a socket factory made with null trust
     * managers uses; null when there is none.
     */
    public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // no trust manager
        }
        return null;
    }

    /** Server chains are checked by the trust manager itself. */
    public X509TrustManager certificateChainCleaner(X509TrustManager trustManager) {
        return trustManager;
    }

    @Override
    public String toString() {
        return "Android";
    }
}
