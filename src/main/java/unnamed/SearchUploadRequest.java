/*
 * Builds the POST request that reports a news ID to an upload host chosen at construction, and
 * reads the error code from a JSON reply. getPostBody adds newsId to the common request JSON and
 * returns it compressed and encrypted through ZipCryptUtils, so newsId must be set before the body
 * is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报新闻ID的请求
 * 
 */

public final class SearchUploadRequest extends HttpPostRequest {

    private Context context;
    /**
     * Package-private and read only when the body is built; if left unset it stays 0.
     */
    int newsId;

    public SearchUploadRequest(Context context) {
        this.context = context;
        // Uses the same odd/even millisecond choice, here between search_protocol_upload_url1 and
        // search_protocol_upload_url2.
        String host = ProtocolGlobalProp.getInstance(context).getString("search_protocol_upload_url"
                + (System.currentTimeMillis() % 2L + 1L));
        Log.i("GlobalProp", "SEARCH_PROTOCOL_UPLOAD_URL host: " + host);

        url = host;
        Log.i("SearchUpload", "SearchUpload url: " + url);
    }

    @Override
    public final String getPostBody() {
        String data = null;
        JSONObject requestJsonObject = null;
        try {
            requestJsonObject = RequestCommonInfo.getInstance(context).toJson();
            requestJsonObject.put("news_id", newsId);
            Log.i("SearchUpload", "getRequestData news_id: " + newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data = requestJsonObject.toString();


        Log.d("Test_SE", "开始请求数据,上传的数据不写入日志");

        String encodeData = ZipCryptUtils.encrypt(ZipCryptUtils.decodeKey(), data);

        Log.d("Test_SE", "开始请求数据,上传的加密之后的数据: " + encodeData);

        // The round-trip decrypt only feeds the log line and does not affect the returned body.
        String decoderData = ZipCryptUtils.decrypt(ZipCryptUtils.decodeKey(), encodeData);
        Log.i("SearchUpload", "decodeOutput matches:" + TextUtils.equals(decoderData, data));
        /*
         * 加密 解密 process
         */

        return encodeData;
    }

    public static int parseErrCode(String jsondata) {
        Log.d("Test_SE", "开始解析");
        // Example: {"errCode":3} gives 3, text that is not JSON keeps the default 1, and {} gives
        // 0 because optInt falls back to 0.
        int errCode = 1;
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsondata);
            errCode = obj.optInt("errCode");
            Log.i("SearchUpload", "parseData errCode: " + errCode + "==errInfo:");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

}
