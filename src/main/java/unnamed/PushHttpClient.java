/*
 * Sends TimestampedRequest objects as asynchronous POST calls through one lazily built HttpClient.
 * send turns the request's body into an HTTP body, compressing it when asked, and adds the
 * request's headers. It enqueues the call and registers it in pendingCalls under a new id, which
 * it also stores on the request. The network callbacks post to the main thread, where the response
 * is decompressed if needed, parsed as JSON and given to the result or error listener. Each
 * outcome ends with cancel, which drops the call from pendingCalls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import unnamed.Callbacks.ErrorListener;

public class PushHttpClient {

    /**
     * Ids start at 0: cancel refuses negative ids, which send keeps for a request it could not
     * send.
     */
    private static AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Created inside getClient. send calls getClient first, so the handler exists before any
     * callback posts to it.
     */
    private static Handler mainHandler = null;

    /**
     * volatile so that the double-checked locking in getClient publishes a fully built client to
     * other threads.
     */
    private static volatile HttpClient client = null;

    /**
     * Used whenever the request's compress flag is true, whether or not the bytes were actually
     * compressed.
     */
    private static MediaType textType = MediaType.parse("text/plain; charset=utf-8");

    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Clears the registry without cancelling the calls. In-flight callbacks that later call cancel
     * then find nothing and get false. The id counter is not reset.
     */
    public static void reset() {
        if (pendingCalls != null) {
            pendingCalls.clear();
        }
        getClient();
    }

    private static HttpClient getClient() {
        if (client == null) {
            synchronized (PushHttpClient.class) {
                if (client == null) {

                    HttpClient.Builder builder = new HttpClient.Builder();

                    builder.connectTimeout(30000L,
                            TimeUnit.MILLISECONDS);
                    builder
                            .readTimeout(30000L,
                                    TimeUnit.MILLISECONDS);

                    SSLContext sslContext = null;
                    try {
                        sslContext = SSLContext.getInstance("SSL");
                        // null trust managers: the platform's default certificate checks are used
                        if (null != sslContext) {
                            sslContext.init(null, null, new SecureRandom());
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    }

                    // With no SSLContext, sslSocketFactory and certificateChainCleaner are left
                    // unset on the builder.
                    if (null != sslContext) {

                        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                        if (sslSocketFactory == null) {
                            throw new NullPointerException("sslSocketFactory == null");
                        }
                        // The trust manager is only needed to build the certificate chain cleaner.
                        // If it cannot be found, getClient throws, and so does every send that
                        // reaches it.
                        X509TrustManager trustManager = PlatformUtil.get().trustManager(
                                sslSocketFactory);
                        if (trustManager == null) {
                            throw new IllegalStateException("Unable to extract the trust manager on "
                                    + PlatformUtil.get() + ", sslSocketFactory is "
                                    + sslSocketFactory.getClass());
                        }
                        builder.sslSocketFactory = sslSocketFactory;
                        builder.certificateChainCleaner = PlatformUtil.get().certificateChainCleaner(trustManager);

                    }

                    builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);

                    // Set before client, so a caller that sees the client also sees the handler.
                    mainHandler = new Handler(Looper.getMainLooper());

                    client = builder.build();
                }
            }
        }
        return client;
    }

    private static SparseArray<HttpCall> pendingCalls = new SparseArray<HttpCall>();

    /**
     * send request.
     * @param request request to send
     * @return id of request
     */
    public static int send(final TimestampedRequest request) {
        // Ensures client and mainHandler are set before they are read below and in the callbacks.
        getClient();
        final ResultCallback<PushResponse> callback = request.getCallback();
        final ErrorListener errorCallback = request.errorCallback;
        final String url = request.url;

        RequestBody httpBody = null;

        try {
            byte[] bodyBuffer = null;

            // Example: BindDeviceRequest keeps compress true and returns "gzip", so its JSON is
            // compressed by the codec that ContentEncoding.forName picks. A TimestampedRequest
            // whose encoding stays null takes the else branch and sends raw bytes.
            if (request.compress && !TextUtils.isEmpty(request.getContentEncoding())) {
                ContentEncoding ce = ContentEncoding.forName(request.getContentEncoding());
                byte[] payload = request.getBody();
                if (TextUtils.isEmpty(ce.encoding)) {
                    bodyBuffer = null;
                } else {
                    bodyBuffer = ce.codec.compress(payload);
                }
            } else {
                bodyBuffer = request.getBody();
            }

            // The compress flag alone picks the media type, so raw bytes from the else branch
            // above are still labelled text/plain.
            if (request.compress) {
                httpBody = RequestBody.create(textType, bodyBuffer);
            } else {
                // jsonType names utf-8, so Charset.forName("utf-8") is used and the branch that
                // appends a charset is not taken; the bytes are decoded and re-encoded as UTF-8.
                String s = new String(bodyBuffer, BaseRequest.getEncoding());
                // use the charset of the content type, adding utf-8 when it names none
                MediaType contentType = jsonType;
                Charset charset = HttpUtil.UTF_8;
                if (contentType != null) {
                    if (contentType.charset != null) {
                        charset = Charset.forName(contentType.charset);
                    } else {
                        charset = null;
                    }
                    if (charset == null) {
                        charset = HttpUtil.UTF_8;
                        contentType = MediaType.parse(contentType + "; charset=utf-8");
                    }
                }
                httpBody = RequestBody.create(contentType, s.getBytes(charset));
            }
        } catch (final Exception e) {
            e.printStackTrace();

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        new RequestError(e);
                        errorCallback.onError();
                    }
                    cancel(request.requestId);
                }
            });

            return -1;
        }

        HttpRequest.Builder reqBuilder = new HttpRequest.Builder();
        // Never null in practice, because buildHeaders always has entries to add.
        Headers headers = request.buildHeaders();
        if (headers != null) {
            reqBuilder.headers(headers);
        }
        reqBuilder.url(url);
        reqBuilder.method("POST", httpBody);
        HttpRequest httpReq = reqBuilder.build();

        final HttpCall call = client.newCall(httpReq);

        // These callbacks run on the client's threads; each result is posted to mainHandler so
        // listeners run on the main thread.
        call.enqueue(new CallCallback() {

            @Override
            public final void onFailure(final IOException ex) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCallback != null) {
                            new RequestError(ex);
                            errorCallback.onError();
                        }
                        cancel(request.requestId);
                    }
                });
            }

            @Override
            public final void onResponse(final HttpCall httpCall, final HttpResponse response) {
                try {
                    // The body is read on the network thread. The runnable gets the body string
                    // and the success flag, and it also reads the response headers.
                    final String bodyString = response.body.string();
                    final boolean successful = response.isSuccessful();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed status and an empty body both go to the error branch with
                            // "No content in response".
                            if (successful && !TextUtils.isEmpty(bodyString)) {
                                JSONObject json = null;
                                try {
                                    String encoding = BaseRequest.getEncoding();

                                    String payloadString = bodyString;
                                    boolean compress = false;
                                    if (response.headers != null) {
                                        compress = !TextUtils.isEmpty(response.headers.get("Content-Encoding"));
                                    }
                                    // The body string is turned back into UTF-8 bytes and
                                    // decompressed by the codec named in Content-Encoding. If that
                                    // codec has an empty encoding, payloadData stays null, new
                                    // String throws NullPointerException, and the catch below
                                    // reports it as an error.
                                    if (compress) {
                                        ContentEncoding ce = ContentEncoding.forName(response.headers.get("Content-Encoding"));
                                        byte[] payloadData = null;
                                        byte[] payloadCompress = bodyString.getBytes(encoding);
                                        if (TextUtils.isEmpty(ce.encoding)) {
                                            payloadData = null;
                                        } else {
                                            payloadData = ce.codec.decompress(payloadCompress);
                                        }
                                        payloadString = new String(payloadData, encoding);
                                    }
                                    json = new JSONObject(payloadString);
                                    // This local PushResponse shadows the HTTP response; the
                                    // listener gets it with null extras.
                                    PushResponse response = new PushResponse();
                                    response.json = json;
                                    if (callback != null) {
                                        callback.onResult(response, null);
                                    }
                                    // Every outcome, success or error, ends with cancel, which
                                    // removes the finished call from pendingCalls.
                                    cancel(request.requestId);
                                } catch (Throwable e) {
                                    // parse error.
                                    e.printStackTrace();
                                    if (errorCallback != null) {
                                        new RequestError(e);
                                        errorCallback.onError();
                                    }
                                    cancel(request.requestId);
                                }
                            } else {
                                if (errorCallback != null) {
                                    new RequestError("No content in response");
                                    errorCallback.onError();
                                }
                                cancel(request.requestId);
                            }
                        }

                    });
                } catch (Throwable e) {
                    // parse error.
                    e.printStackTrace();
                    if (errorCallback != null) {
                        new RequestError(e);
                        errorCallback.onError();
                    }
                    cancel(request.requestId);
                }
            }
        });

        // The id is assigned only after the call is queued. getAndIncrement gives concurrent
        // senders distinct ids: the first send returns 0 and the next returns 1.
        int requestId = requestCounter.getAndIncrement();
        pendingCalls.put(requestId, call);
        request.requestId = requestId;
        return requestId;
    }

    /**
     * Cancel a call.
     * @param id request id
     * @return true if operation was allowed, false otherwise.
     */
    public static boolean cancel(int id) {
        // Returns false before any client exists, when nothing is pending, or for a negative id
        // such as the -1 left by a send that failed early.
        if (client == null || pendingCalls.size() <= 0 || id < 0) {
            return false;
        }
        HttpCall call = pendingCalls.get(id);
        // A second cancel with the same id finds no entry and returns false.
        if (null != call) {
            if (!call.isCanceled()) {
                call.cancel();
            }
            pendingCalls.remove(id);
            return true;
        }
        return false;
    }
}
