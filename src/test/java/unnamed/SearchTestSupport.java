package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * Gives each test a fresh search protocol: the singletons of the previous test's app are dropped
 * and the app's files-dir s_p_global.prop points at the search server stand-in.
 */
final class SearchTestSupport {
    static final String DESCRIPTOR = "org.solrirel.searchprotocol.lib.service.ISearchService";

    static StandIns.Server server() throws Exception {
        return StandIns.start("stubs/search-server/SearchServer.java", "stubs/search-server/search-data.json");
    }

    static void freshProcess(Context app) throws Exception {
        Field instance = SearchManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field thread = SearchManager.class.getDeclaredField("handlerThread");
            thread.setAccessible(true);
            ((HandlerThread) thread.get(manager)).quit();
        }
        StandIns.resetSingletons(SearchManager.class, DeviceInfo.class, RequestCommonInfo.class, ProtocolGlobalProp.class);
        String url = "http://127.0.0.1:" + server().port;
        try (FileOutputStream out = app.openFileOutput("s_p_global.prop", 0)) {
            out.write(("search_protocol_url1=" + url + "/search\nsearch_protocol_url2=" + url + "/search\n"
                    + "search_protocol_upload_url1=" + url + "/upload\nsearch_protocol_upload_url2=" + url
                    + "/upload\n").getBytes("UTF-8"));
        }
    }

    /** A transaction as a client proxy sends it; the reply is positioned after its exception header. */
    static Parcel call(IBinder binder, int code, String position) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(position);
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    static void send(IBinder binder, int code, String label, boolean... flags) throws Exception {
        SearchProtocolInfo info = new SearchProtocolInfo();
        info.label = label;
        System.arraycopy(flags, 0, info.flags, 0, flags.length);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null label sends a null info, as a client passing null does.
        data.writeInt(label == null ? 0 : 1);
        if (label != null) {
            info.writeToParcel(data, 0);
        }
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
    }
}
