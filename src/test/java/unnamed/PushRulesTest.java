/*
 * Checks the push rules that need no server: which push_global.prop wins by its .sig, the gzip
 * codec's text form, and how PushMessageParser stores messages from its array and object payloads.
 * Stored rows are read back from the DbProvider message table, and told counts how often the
 * parser's listener fires.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.wasp.sdk.push.data.DbProvider;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger told = new AtomicInteger();

    /**
     * Clears the cached PushConfig, writes local hosts and the given .sig, then reads the host the
     * config picks.
     */
    private String hostWithLocalSig(String sig) throws Exception {
        StandIns.resetSingletons(PushConfig.class);
        try (FileOutputStream out = app.openFileOutput("push_global.prop", 0)) {
            out.write("push_host1=http://local/\npush_host2=http://local/\n".getBytes("UTF-8"));
        }
        try (FileOutputStream out = app.openFileOutput("push_global.prop.sig", 0)) {
            out.write(sig.getBytes("UTF-8"));
        }
        return PushConfig.getInstance(app).getHost();
    }

    @Test
    public void pushConfigTakesTheLocalCopyUnlessTheAssetSigIsHigher() throws Exception {
        // Sigs 2 and " 1 " keep the local host, the second after trimming; 0 or a non-number falls
        // back to the asset's host.
        assertEquals("http://local/", hostWithLocalSig("2\n"));
        assertEquals("http://local/", hostWithLocalSig(" 1 \n"));
        assertEquals("http://127.0.0.1:18722/", hostWithLocalSig("0"));
        assertEquals("http://127.0.0.1:18722/", hostWithLocalSig("not a number"));
    }

    @Test
    public void gzipCodecRoundTripsThroughText() throws Exception {
        byte[] json = "{\"registrationId\":\"r\",\"ext\":{\"pkg\":\"p\"}}".getBytes(StandardCharsets.UTF_8);
        ContentEncoding gzip = ContentEncoding.forName("gzip");
        byte[] text = gzip.codec.compress(json);
        // compress yields Base64 text, and decompress reverses it from those bytes.
        assertTrue(new String(text, StandardCharsets.US_ASCII).matches("[A-Za-z0-9+/=]+"));
        assertArrayEquals(json, gzip.codec.decompress(new String(text, StandardCharsets.UTF_8).getBytes("UTF-8")));
        // An unknown name such as br gets an empty encoding and no codec.
        assertEquals("", ContentEncoding.forName("br").encoding);
        assertNull(ContentEncoding.forName("br").codec);
    }

    private void parse(String payload) {
        new PushMessageParser(app, payload, told::incrementAndGet).parseAndStore();
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(DbProvider.MESSAGE_URI,
                new String[] {"msg_id", "msg_status", "servertime", "msg_localexpire"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " status=" + cursor.getInt(1) + " server=" + cursor.getLong(2)
                        + " expire=" + cursor.getLong(3));
            }
        }
        return rows;
    }

    @Test
    public void arrayFormKeepsTheServerTimeAndSkipsABadEntry() {
        parse("[{\"msg_id\":\"a1\",\"msg_time\":100,\"expire\":50,\"type\":2},{\"type\":1}]");
        // expire becomes msg_time plus expire, 100 + 50 = 150; the array carries no lasttime, so
        // server is 0 and no push_server_time is saved.
        assertEquals(List.of("a1 status=1 server=0 expire=150"), stored());
        assertNull(PrefStore.get(app, "push_server_time"));
        // The entry without msg_id is reported as a failure and skipped; the one stored message
        // tells the listener once.
        assertTrue(StatsReporter.reports.contains("push_message_pares_fail -1 null"));
        assertEquals(1, told.get());
    }

    @Test
    public void objectFormSavesLasttimeAndSetsStatusFromIt() {
        parse("{\"data\":{\"lasttime\":500,\"messages\":[{\"msg_id\":\"o1\",\"msg_time\":400},"
                + "{\"msg_id\":\"o2\",\"msg_time\":600}]}}");
        // lasttime 500 becomes each row's server time and the saved push_server_time. o1 at 400
        // comes before it and gets status -1, o2 at 600 gets 1, and with no expire field each
        // expire equals msg_time.
        assertEquals(List.of("o1 status=-1 server=500 expire=400", "o2 status=1 server=500 expire=600"), stored());
        assertEquals("500", PrefStore.get(app, "push_server_time"));
        assertEquals(1, told.get());
        // The same payload again stores nothing new and tells nobody.
        parse("{\"data\":{\"lasttime\":700,\"messages\":[{\"msg_id\":\"o1\",\"msg_time\":400}]}}");
        // o1 is already stored, so nothing is added and the listener stays at 1.
        assertEquals(2, stored().size());
        assertEquals(1, told.get());
        parse("{\"messages\":[{\"msg_id\":\"o3\"}]}");
        // Without the data wrapper, no message is stored.
        assertEquals(2, stored().size());
    }

    /** A provider whose inserts answer the table's uri without a row id. */
    public static class NoRowIdProvider extends DbProvider {
        /**
         * Calling super still writes the row, but returning the bare table URI gives the parser no
         * row id.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            super.insert(uri, values);
            return MESSAGE_URI;
        }
    }

    @Test
    public void anInsertWithoutARowIdIsNotCounted() {
        Robolectric.setupContentProvider(NoRowIdProvider.class, DbProvider.AUTHORITY);
        parse("[{\"msg_id\":\"n1\",\"msg_time\":100,\"type\":7}]");
        // Without a row id the insert is not counted: the listener stays silent and n1 gets no
        // report.
        assertEquals(0, told.get());
        assertTrue(StatsReporter.reports.stream().noneMatch(r -> r.endsWith(" n1")));
    }
}
