/*
 * Extends Apache's DefaultHttpClient with a call that sets connect and read timeouts on its params
 * and one that shuts down its connection manager.
 */
package unnamed;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * DefaultHttpClient with connect and read timeouts; shutdown releases its connections.
 */
@SuppressWarnings("deprecation")
public final class TimeoutHttpClient extends DefaultHttpClient {

    public final void setTimeout(int connectMs, int socketMs) {
        // Both values are in milliseconds.
        HttpConnectionParams.setConnectionTimeout(getParams(), connectMs);
        HttpConnectionParams.setSoTimeout(getParams(), socketMs);
    }

    public final void shutdown() {
        getConnectionManager().shutdown();
    }
}
