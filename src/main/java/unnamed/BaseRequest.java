/*
 * Base class for the push gateway's POST requests. It holds the URL, the application context, the
 * result and error callbacks, an id and a compression flag. Subclasses supply the body bytes and
 * the content encoding. PushHttpClient.send reads these fields, calls getBody and
 * getContentEncoding to build the payload, and calls buildHeaders for the User-Agent, X-version
 * and gzip headers.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class BaseRequest<T> {
    
    /**
     * Shared by every request. TimestampedRequest returns it as its default content encoding, so
     * while it stays null such requests get no gzip headers.
     */
    public static String defaultContentEncoding = null;
     
    public Context appContext = null;
    
    public String url = null;
    
    protected ResultCallback<T> callback = null;
    
    /**
     * Stays -1 until PushHttpClient.send stores the id it registered the call under.
     */
    public int requestId = -1;
	
    /**
     * PushHttpClient.send reads this flag. When true, the body goes out as text/plain and is
     * compressed if getContentEncoding is non-empty. When false, it goes out as JSON.
     */
    public boolean compress = true;
    
    public Callbacks.ErrorListener errorCallback = null;
    
	/**
	 * Package-private so that subclasses can add values; BindDeviceRequest puts its registration
	 * id and sp here.
	 */
	Bundle extras = new Bundle();

    /**
     * 请求基类的构造函数.
     * 
     * @param context
     *            应用上下文对象
     * @param url
     *            Http请求地址
     * @param callback
     *            异步请求返回响应回调
     * @param errorCallback 错误回调
     */
    public BaseRequest(Context context, String url, ResultCallback<T> callback,
            Callbacks.ErrorListener errorCallback) {
        this.url = url;
        // Only the application context is kept, so the request does not hold on to the caller's
        // context; context must not be null.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.errorCallback = errorCallback;
        this.requestId = -1;
    }
    
    /**
     * get callback.
     * @return callback.
     */
    public final ResultCallback<T> getCallback() {
        return callback;
    }

    /**
     * 获得服务器数据编码.
     * 
     * @return 编码
     */
    public static String getEncoding() {
        // The same charset is used for body bytes, for the X-version parameters and by
        // PushHttpClient when decoding responses.
        return "UTF-8";
    }
    
    /**
     * build http request Headers.
     * @return Headers of request header.
     */
    public final Headers buildHeaders() {
        
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent",UserAgent.get());

        // These device and app values travel together in one header rather than as separate
        // headers or body fields.
        Map<String, String> params = new HashMap<String, String>();

        SdkContext sdkContext = SdkContext.getInstance();

        params.put("app_id",sdkContext.getAppConfig().getAppId());
        params.put("app_version",sdkContext.getAppConfig().getAppVersion());
        params.put("client_type", "1");
        params.put("mcc", sdkContext.getAppConfig().getMcc());
        params.put("mccode", sdkContext.getAppConfig().getMccode());
        if (Locale.getDefault() != null) {
            params.put("lang", Locale.getDefault().toString());
        }
        params.put("app_code",String.valueOf(sdkContext.getAppConfig().getAppCode()));
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("os", String.valueOf(Build.VERSION.SDK_INT));
        params.put("sdk_version", "1");
        // The parameter map is URL-encoded as one string and then passed once more through
        // UrlEncoder.encode, so the whole set fits in a single header value.
        String xVersions = UrlEncoder.encodeParams(params, getEncoding());
        if (xVersions != null) {
            xVersions = UrlEncoder.encode(xVersions);
        }
        headers.put("X-version", xVersions);
        
        // gzip for request content.
        if (!TextUtils.isEmpty(getContentEncoding())) {
            headers.put("Accept-Encoding", ContentEncoding.getAcceptEncoding());
            headers.put("Content-Encoding", "gzip");
        }
        
        Headers requestHeaders = null;
        // The map always holds at least User-Agent and X-version here, so the builder path is the
        // one taken. Keys come in HashMap order, so header order is not fixed.
        if (headers.size() > 0) {
            Set<String> keys = headers.keySet();
            if (keys != null && keys.size() > 0) {
                Headers.Builder builder = new Headers.Builder();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        builder.add(key, headers.get(key));
                    }
                }
                requestHeaders = builder.build();
            }
        }
        return requestHeaders;
    }

    /**
     * get request body.
     * @return byte[] of request body.
     */
    public abstract byte[] getBody();
   
    /**
     * get Content Encoding.
     * @return String of Content Encoding type.
     */
    public abstract String getContentEncoding();
    
}
