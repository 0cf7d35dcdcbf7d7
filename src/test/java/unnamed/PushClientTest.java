/*
 * Drives the push requests and message receiving against a gateway server that is started on a
 * loopback port before each test. Requests go through PushHttpClient.send. It delivers a response
 * to the ResultCallback on the main looper, or calls the error listener on failure; the callbacks
 * write the result, resultLooper and errors fields, which the tests poll with await. The gateway
 * prints a line for each call, and tests wait for that line to check what reached it. Received
 * messages are read back from the DbProvider message table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandIns.await;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wasp.sdk.push.data.DbProvider;
import com.wasp.sdk.push.gcm.PushGatewayService;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandIns.Server gateway;
    private PushResponse result;
    private Looper resultLooper;
    private int errors;
    /**
     * Recording the looper lets a test check which thread the response arrived on.
     */
    private final ResultCallback<PushResponse> callback = (response, extras) -> {
        result = response;
        resultLooper = Looper.myLooper();
    };
    private final Callbacks.ErrorListener errorListener = () -> errors++;

    /** Points the app's push_global.prop at host, with a .sig above the asset's. */
    static void pointPushAt(Application app, String host) throws Exception {
        // Clearing the cached PushConfig makes the next lookup read the files written below.
        StandIns.resetSingletons(PushConfig.class);
        try (FileOutputStream out = app.openFileOutput("push_global.prop", 0)) {
            out.write(("push_host1=" + host + "\npush_host2=" + host + "\n").getBytes("UTF-8"));
        }
        try (FileOutputStream out = app.openFileOutput("push_global.prop.sig", 0)) {
            // A .sig of 2 keeps this local file in use; PushRulesTest shows 0 or a non-number
            // falling back to the asset's hosts.
            out.write("2\n".getBytes("UTF-8"));
        }
    }

    @Before
    public void pointAtTheGateway() throws Exception {
        gateway = StandIns.start("stubs/push-gateway/PushGateway.java", "stubs/push-gateway/messages.json");
        pointPushAt(app, "http://127.0.0.1:" + gateway.port + "/");
        // The gateway echoes these as app_id=42 and app_version=1.0 in the bind line.
        SdkContext.getInstance().getAppConfig().appId = "42";
        SdkContext.getInstance().getAppConfig().appVersion = "1.0";
    }

    private void bind(String clientId, String registrationId) throws Exception {
        // Clearing result first lets await wait for this call's response rather than an earlier
        // one.
        result = null;
        PushHttpClient.send(new BindDeviceRequest(app, clientId, registrationId, callback, errorListener));
        await(() -> result != null);
    }

    private List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        // Sorting by _id gives a stable order for the list comparisons below.
        try (Cursor cursor = app.getContentResolver().query(DbProvider.MESSAGE_URI, new String[] {"msg_id"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    @Test
    public void bindReachesTheGatewayAndAnswersOnTheMainThread() throws Exception {
        bind("client-7", "reg-7");
        assertEquals(0, result.json.getInt("code"));
        assertSame(Looper.getMainLooper(), resultLooper);
        // The line is awaited because it may be printed after the response has arrived.
        await(() -> gateway.printed("bind clientId=client-7"));
        String line = gateway.lines.stream().filter(l -> l.startsWith("bind clientId=client-7")).findFirst().get();
        assertTrue(line, line.contains("registrationId=reg-7 appId=42 sp=gcm platform=android"));
        assertTrue(line, line.contains("app_id=42") && line.contains("app_version=1.0") && line.contains("client_type=1"));
        assertEquals(0, errors);
    }

    @Test
    public void cancelStopsAPendingCall() throws Exception {
        // A socket that never accepts keeps the request waiting, so cancel finds it still pending.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BindDeviceRequest request = new BindDeviceRequest(app, "client-c", "reg-c", callback, errorListener);
            request.url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            int id = PushHttpClient.send(request);
            assertTrue(id >= 0);
            // cancel answers true only the first time; the cancelled call then ends in one error
            // and no result.
            assertTrue(PushHttpClient.cancel(id));
            assertFalse(PushHttpClient.cancel(id));
            await(() -> errors == 1);
            assertNull(result);
        }
    }

    @Test
    public void unbindRemovesTheStoredClientsBinding() throws Exception {
        bind("client-8", "reg-8");
        // Unbind takes the client id from the stored client_id preference, not from its arguments.
        PrefStore.put(app, "client_id", "client-8");
        result = null;
        PushHttpClient.send(new UnbindDeviceRequest(app, "reg-8", callback, errorListener));
        await(() -> result != null);
        assertEquals(0, result.json.getInt("code"));
        await(() -> gateway.printed("unbind clientId=client-8 removed=true"));
    }

    @Test
    public void receivedMessagesAreStoredOnceAndReported() throws Exception {
        AtomicInteger told = new AtomicInteger();
        PushGatewayService.messagesListener = told::incrementAndGet;
        bind("client-9", "reg-9");
        PrefStore.put(app, "client_id", "client-9");
        // The stored server time goes out as the timestamp and is replaced by the time the
        // response carries.
        PrefStore.put(app, "push_server_time", "1700000000");
        MessageReceiver.receive(app, List.of("m-1001", "m-1003"));
        await(() -> storedIds().size() == 2);
        await(() -> gateway.printed("receive clientId=client-9 timestamp=1700000000 bound=true found=2"));
        assertEquals(List.of("m-1001", "m-1003"), storedIds());
        assertNotEquals("1700000000", PrefStore.get(app, "push_server_time"));
        assertTrue(StatsReporter.reports.contains("push_message_pares_sucess 1 m-1003"));
        // The listener fires once for the whole batch of two.
        await(() -> told.get() == 1);

        // Asked again, the stored one is skipped and the new one stored; the listener hears once more.
        MessageReceiver.receive(app, List.of("m-1001", "m-1002"));
        await(() -> storedIds().size() == 3);
        // m-1001 is already stored and skipped, so only m-1002 is added, after the earlier rows.
        assertEquals(List.of("m-1001", "m-1003", "m-1002"), storedIds());
        await(() -> told.get() == 2);
    }

    @Test
    public void refusedOrFailedReceiveStoresNothing() throws Exception {
        PrefStore.put(app, "client_id", "never-bound");
        MessageReceiver.receive(app, List.of("m-1001"));
        // With no stored server time, the timestamp goes out as 0, and the refused reply stores
        // nothing.
        await(() -> gateway.printed("receive clientId=never-bound timestamp=0 bound=false"));
        settle();
        // The socket closes on leaving the block, so connections to its port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointPushAt(app, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        MessageReceiver.receive(app, List.of("m-1001"));
        settle();
        assertEquals(0, storedIds().size());
    }

    /**
     * Absence cannot be awaited, so this idles the main looper 25 times with 20 ms sleeps, about
     * half a second, to let pending work finish before checking.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void unreachableHostOrNonJsonBodyReachTheErrorListener() throws Exception {
        BindDeviceRequest request = new BindDeviceRequest(app, "client-e", "reg-e", callback, errorListener);
        try (ServerSocket closed = new ServerSocket(0)) {
            request.url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        PushHttpClient.send(request);
        // A refused connection counts as one error and gives no result.
        await(() -> errors == 1);

        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        try {
            request = new BindDeviceRequest(app, "client-e", "reg-e", callback, errorListener);
            request.url = "http://127.0.0.1:" + html.getAddress().getPort() + "/";
            PushHttpClient.send(request);
            // A 200 reply with an HTML body fails as JSON and reaches the error listener, so the
            // count becomes 2.
            await(() -> errors == 2);
            assertNull(result);
        } finally {
            html.stop(0);
        }
    }
}
