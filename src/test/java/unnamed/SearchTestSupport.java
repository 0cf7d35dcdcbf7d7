package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

/**
 * Runs the search server stand-in from stubs/ once per test JVM, on a free loopback port, and
 * gives each test a fresh search protocol: the singletons of the previous test's process are
 * dropped and the app's files-dir s_p_global.prop points at the stand-in.
 */
final class SearchTestSupport {
    static final String DESCRIPTOR = "org.solrirel.searchprotocol.lib.service.ISearchService";
    static final List<String> serverLines = new CopyOnWriteArrayList<>();
    private static int port;

    static synchronized int serverPort() throws Exception {
        if (port == 0) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/search-server/SearchServer.java", "0", "stubs/search-server/search-data.json")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String first = out.readLine();
            while (!first.startsWith("SearchServer listening on ")) {
                first = out.readLine();
            }
            port = Integer.parseInt(first.substring(first.lastIndexOf(' ') + 1));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        serverLines.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
        }
        return port;
    }

    static void freshProcess(Context app) throws Exception {
        Object manager = staticField(SearchManager.class, "instance").get(null);
        if (manager != null) {
            Field thread = SearchManager.class.getDeclaredField("handlerThread");
            thread.setAccessible(true);
            ((HandlerThread) thread.get(manager)).quit();
        }
        for (Class<?> singleton : new Class<?>[] {SearchManager.class, DeviceInfo.class, DeviceInfo2.class,
                ProtocolGlobalProp.class}) {
            staticField(singleton, "instance").set(null, null);
        }
        String url = "http://127.0.0.1:" + serverPort();
        try (FileOutputStream out = app.openFileOutput("s_p_global.prop", 0)) {
            out.write(("search_protocol_url1=" + url + "/search\nsearch_protocol_url2=" + url + "/search\n"
                    + "search_protocol_upload_url1=" + url + "/upload\nsearch_protocol_upload_url2=" + url
                    + "/upload\n").getBytes("UTF-8"));
        }
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, where broadcasts are delivered, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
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
        data.writeInt(1);
        info.writeToParcel(data, 0);
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
    }
}
