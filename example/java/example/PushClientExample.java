/*
 * Drives the push client end to end under Robolectric. It sends a device bind request and pumps
 * the main looper so that queued work can run. It then stores a client id, asks MessageReceiver
 * for three message ids and pumps the looper again. Finally it reads every stored message row back
 * through DbProvider's content URI, ordered by _id, and prints the stored server time. Each pump
 * gives main-thread work time to finish before the next step looks for its effects.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.wasp.sdk.push.data.DbProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BindDeviceRequest;
import unnamed.MessageReceiver;
import unnamed.PrefStore;
import unnamed.PushHttpClient;
import unnamed.SdkContext;

/**
 * Example host for the push client (mvn -B test -Pexample): binds this device on the gateway that
 * src/main/assets/push_global.prop names, asks for three messages and prints what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClientExample {

    /**
     * Idles the paused main looper every 50 ms until millis have passed, so work posted to it
     * during that window runs; with 2000 ms that is about forty rounds.
     */
    private static void runMainLooper(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the bind request is built and sent, so code that reads the shared app config
        // while sending sees this id.
        SdkContext.getInstance().getAppConfig().appId = "42";
        PushHttpClient.send(new BindDeviceRequest(app, "example-client", "example-registration",
                (response, extras) -> System.out.println("bind reply: " + response.json),
                () -> System.out.println("bind failed")));
        runMainLooper(2000);

        // Stored under client_id before asking for messages, with the same id the bind request
        // used.
        PrefStore.put(app, "client_id", "example-client");
        MessageReceiver.receive(app, Arrays.asList("m-1001", "m-1002", "m-1003"));
        runMainLooper(2000);
        // Columns are read by their position in this projection: getString(0) is msg_id, getInt(1)
        // is msg_type and getString(4) is msg_content.
        try (Cursor cursor = app.getContentResolver().query(DbProvider.MESSAGE_URI,
                new String[] {"msg_id", "msg_type", "msg_module", "msg_status", "msg_content"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                System.out.println("stored message " + cursor.getString(0) + " type=" + cursor.getInt(1) + " module="
                        + cursor.getInt(2) + " status=" + cursor.getInt(3) + " content=" + cursor.getString(4));
            }
        }
        System.out.println("push_server_time=" + PrefStore.get(app, "push_server_time"));
    }
}
