/*
 * Performs one HTTP request with a new client and, on success, streams the response body into the
 * caller's OutputStream, reporting the outcome as a boolean. A POST sends the given bytes with the
 * given content type and asks for gzip, while a GET sends only the URL. A 2xx response that has a
 * body is copied, and gzip is unwrapped when the entity declares it; any exception or error is
 * logged and ends in false.
 */
package unnamed;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public final class HttpClientHelper {
    /**
     * Returns true only once copyStream has returned for the body. A non-2xx status, a missing
     * entity, or anything thrown along the way gives false.
     */
    public static boolean request(String url, byte[] postBody, OutputStream out, String contentType, String method) {
        Log.d("HttpClientHelper", "url = " + url);
        boolean res = false;
        TimeoutHttpClient httpClient = new TimeoutHttpClient();
        // The client is created for this call only and is shut down in the finally block, whatever
        // the outcome.
        httpClient.setTimeout(5000, 30000);
        try {
            HttpResponse resp = null;
            if ("POST".equals(method)) {
                HttpPost post = new HttpPost(url);
                ByteArrayEntity entity = new ByteArrayEntity(postBody);
                entity.setContentType(contentType);
                post.setEntity(entity);
                post.setHeader("Accept-Encoding", "gzip");
                resp = httpClient.execute(post);
            } else if ("GET".equals(method)) {
                resp = httpClient.execute(new HttpGet(url));
            }
            StatusLine sl = resp.getStatusLine();
            if (sl != null) {
                final int statusCode = sl.getStatusCode();
                Log.i("Test_SE", "Status Code = " + statusCode);

                // Print all returned headers.
                for (Header ah : resp.getAllHeaders()) {
                    Log.i("HttpClientHelper", ah.getName() + ": " + ah.getValue());
                }
                // Only 2xx counts as success: 204 passes, while 301 and 404 do not.
                boolean b = (200 <= statusCode && statusCode < 300);
                if (b) {
                    InputStream ins = null;
                    HttpEntity e = resp.getEntity();
                    if (null != e) {
                        String contentEncoding = null;
                        if (null != e.getContentEncoding())
                            contentEncoding = e.getContentEncoding().getValue();
                        else
                            contentEncoding = "";
                        // The gzip check ignores case. A missing Content-Encoding header is
                        // treated as an empty string, so the raw stream is used.
                        if ("gzip".equalsIgnoreCase(contentEncoding))
                            ins = new GZIPInputStream(e.getContent());
                        else
                            ins = e.getContent();
                    }
                    if (null != ins) {
                        StoragePaths.copyStream(ins, out);
                        // Set only after copyStream returns without throwing.
                        res = true;
                        CryptoUtils.closeQuietly(ins);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Test_SE", "[catched]", e);
        } catch (Error e) {
            Log.e("Test_SE", "[catched]", e);
        } finally {
            httpClient.shutdown();
        }
        return res;
    }}
