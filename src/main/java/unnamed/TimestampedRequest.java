/*
 * Fixes the result type to PushResponse and adds a timestamp that is set once, lazily. Its
 * onResult forwards to the stored callback, and its default content encoding is BaseRequest's
 * shared static value.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import unnamed.Callbacks.ErrorListener;

public abstract class TimestampedRequest extends BaseRequest<PushResponse> implements ResultCallback<PushResponse> {

    protected long timestamp = -1L;

    @Override
    public final void onResult(PushResponse response, Bundle extras) {
        if (callback != null) {
            callback.onResult(response,extras);
        }
    }
    
    public TimestampedRequest(Context context, String url,
            ResultCallback<PushResponse> callback,
            ErrorListener errorCallback) {
        super(context, url, callback, errorCallback);
    }
 
    /**
     * get the time stamp of the request(millisecond).
     * 
     * @return the time stamp(millisecond)
     */
    public final long getTimestamp() {
        // The first call captures the current time and later calls return that same value, so each
        // request keeps a single timestamp.
        if (timestamp < 0) {
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }

    @Override
    public String getContentEncoding() {
        // This returns null unless defaultContentEncoding has been set; all three subclasses shown
        // override it with "gzip".
        return defaultContentEncoding;
    }
}
