package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * Takes search events from clients. The event's label carries the news id, which is uploaded on
 * the manager's thread as MSG_REQ_UPLOAD_CLICK.
 */
public final class SearchEventHandler {

    public interface SearchEventListener {
        void onSearchEvent(SearchProtocolInfo info);
    }

    public SearchEventListener eventListener;
    private final Handler handler;

    SearchEventHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * An event without a numeric label has no news id and is dropped.
     */
    public final void handleSearchEvent(SearchProtocolInfo info) {
        if (info == null || TextUtils.isEmpty(info.label)) {
            return;
        }
        try {
            int newsId = Integer.parseInt(info.label.trim());
            handler.sendMessage(handler.obtainMessage(SearchManager.MSG_REQ_UPLOAD_CLICK, newsId, 0));
        } catch (NumberFormatException e) {
            Log.w("SearchEventHandler", "no news id in label: " + info.label);
        }
    }
}
