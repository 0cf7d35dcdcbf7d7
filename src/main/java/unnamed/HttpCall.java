/*
 * Sends one HttpRequest over HttpURLConnection, using the client's timeouts and its SSL socket
 * factory when one is set, and reads the whole reply into an HttpResponse in memory. enqueue
 * starts a daemon thread that runs execute and then reports to the callback. cancel sets a
 * volatile flag, which execute checks before connecting and again after, and enqueue checks once
 * the reply is in; cancel also disconnects whatever connection execute has stored.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpCall {
    private final HttpClient client;
    private final HttpRequest request;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    HttpCall(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Runs the call on a background thread and reports there. A cancelled call reports a
     * failure, never its response.
     */
    public void enqueue(final CallCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                // A cancel that arrives after the reply was fully read still turns that reply into
                // a failure.
                if (canceled) {
                    callback.onFailure(new IOException("Canceled"));
                } else {
                    callback.onResponse(HttpCall.this, response);
                }
            }
        }, "HttpCall");
        // A daemon thread does not keep the process alive while a call is still waiting on the
        // network.
        thread.setDaemon(true);
        thread.start();
    }

    private HttpResponse execute() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        // Stored so that cancel, running on another thread, can disconnect this connection.
        connection = conn;
        try {
            if (conn instanceof HttpsURLConnection && client.sslSocketFactory != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(client.sslSocketFactory);
            }
            conn.setConnectTimeout(client.connectTimeoutMs);
            conn.setReadTimeout(client.readTimeoutMs);
            conn.setRequestMethod(request.method);
            // Names and values are parallel lists, and pairs whose value is null are skipped.
            // setRequestProperty replaces any earlier value, so when a name is repeated, its last
            // value is the one sent.
            for (int i = 0; i < request.headers.names.size(); i++) {
                if (request.headers.values.get(i) != null) {
                    conn.setRequestProperty(request.headers.names.get(i), request.headers.values.get(i));
                }
            }
            if (request.body != null) {
                conn.setDoOutput(true);
                // This is set after the header loop, so the body's type overrides any Content-Type
                // given in the headers.
                conn.setRequestProperty("Content-Type", request.body.contentType.toString());
            }
            conn.connect();
            // A cancel that came before the socket was open could not close it.
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (request.body != null) {
                OutputStream out = conn.getOutputStream();
                out.write(request.body.content);
                out.close();
            }
            int code = conn.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null; for example,
            // a 404 with no body gives empty content.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                StoragePaths.copyStream(in, content);
                in.close();
            }
            return new HttpResponse(code, Headers.of(conn.getHeaderFields()), content.toByteArray());
        } finally {
            // This runs on success and on failure alike, so each connection is released once the
            // call ends.
            conn.disconnect();
        }
    }

    /** Stops the call; one under way is cut off. */
    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
