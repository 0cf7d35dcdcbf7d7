package unnamed;

import java.io.IOException;

public interface CallCallback {
    /** The call failed, timed out or was cancelled. */
    void onFailure(IOException e);

    /** Any HTTP answer, successful or not. */
    void onResponse(HttpCall call, HttpResponse response);
}
