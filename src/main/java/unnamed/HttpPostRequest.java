/*
 * Sends a form-encoded POST body, which a subclass supplies through getPostBody, to url. It then
 * decrypts the response text with ZipCryptUtils and returns the result. postData returns null when
 * url is empty, an empty string when building the body, the request or decryption throws, and the
 * decrypted text otherwise. logLong only affects logging.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public abstract class HttpPostRequest implements PostBodyProvider {
    public String url;

    public HttpPostRequest() {
        url = null;
    }

    public final String postData() {
        String s = null;
        Log.d("HttpDataFactory", "HttpDataFactory postData");
        if (!TextUtils.isEmpty(url)) {
            ByteArrayOutputStream outputStream = null;
            s = "";
            try {
                outputStream = new ByteArrayOutputStream();
                String body = getPostBody();
                logLong("Test_SE", "开始请求数据，请求的url = " + url);
                Log.d("Test_SE", "开始请求数据,真正开始发起网络请求");
                HttpClientHelper.request(url, body.getBytes(), outputStream, "application/x-www-form-urlencoded", "POST");
                Log.d("Test_SE", "网络请求完");
                // Converts the collected response bytes to text with the platform default charset.
                String response = outputStream.toString();
                Log.d("Test_SE", "得到的原始数据:" + response);
                s = ZipCryptUtils.decrypt(ZipCryptUtils.decodeKey(), response);
                logLong("Test_SE", "得到的解密之后的数据" + s);
            } catch (Exception e) {
                Log.e("Test_SE", "postData error", e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            Log.e("Test_SE", "开始请求数据,但url为空");
        }
        return s;
    }

    // Splits long messages into chunks that fit into a single log entry
    private static void logLong(String tag, String message) {
        // Each chunk is 2001 minus the tag length. With tag Test_SE that is 1994, so a
        // 4000-character message is logged as 1994, 1994 and 12 characters.
        int length = 2001 - tag.length();
        while (message.length() > length) {
            Log.d(tag, message.substring(0, length));
            message = message.substring(length);
        }
        Log.d(tag, message);
    }
}
