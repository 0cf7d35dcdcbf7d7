/*
 * Acts as a client of SearchProtocolService inside Robolectric. It records broadcasts sent on
 * search_local_broadcast, then creates, starts and binds the service and sends transaction 9 with
 * a SearchProtocolInfo for the chosen position. It idles the main looper until eight broadcasts
 * have arrived or fifteen seconds pass, and prints them. It then queries transactions 1 to 8
 * through one helper that writes the token and position and rethrows any exception in the reply.
 * Codes 1, 3, 6, 7 and 8 answer with typed lists, 2 and 5 with a string, and 4 with an int flag.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.SearchProtocolService;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

import unnamed.RecordedCalls;

/**
 * Example host, run by Robolectric's runner (mvn -B test -Pexample -Dposition=home): Robolectric
 * boots the app from its manifest (TheApplication and its start-up task) and plays the system's
 * part; this class plays a client app of
 * the search protocol service. It starts and binds the service, asks for an update of the position
 * given, waits for the broadcasts, and prints what codes 1 to 8 return. The search server
 * stand-in must listen where src/main/assets/s_p_global.prop points.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClientExample {
    /**
     * The interface token an AIDL-style binder stub expects at the start of each request parcel.
     */
    private static final String DESCRIPTOR = "org.solrirel.searchprotocol.lib.service.ISearchService";

    /**
     * Writes the token and then the position, runs the transaction synchronously, rewinds the
     * reply and calls readException, which throws if the service wrote one. The caller reads its
     * result from the returned parcel.
     */
    private static Parcel call(IBinder binder, int code, String position) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(position);
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    /** A null list comes back when nothing is known for the position. */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? java.util.Collections.<T>emptyList() : list;
    }

    @Test
    public void run() throws Exception {
        // Defaults to home when no position property is given.
        String position = System.getProperty("position", "home");
        Application app = RuntimeEnvironment.getApplication();
        // The LinkedHashSet drops repeated call names and keeps the order in which each was first
        // seen.
        System.out.println("app started: " + app.getClass().getName() + ", start-up calls "
                + new java.util.LinkedHashSet<>(RecordedCalls.calls));
        // A copy-on-write list lets the later loop iterate over a stable snapshot even if an
        // intent is added meanwhile.
        final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("search_local_broadcast"));

        // Runs create and onStartCommand before binding, so the service's start-up has happened by
        // the time onBind hands out the binder.
        SearchProtocolService service = Robolectric.buildService(SearchProtocolService.class,
                new Intent("search_action")).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(new Intent("bind_search_service"));

        SearchProtocolInfo info = new SearchProtocolInfo();
        info.label = position;
        info.flags = new boolean[] {true, true, true, true};
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The int 1 before the object marks a non-null parcelable, the form AIDL uses for a
        // parcelable argument.
        data.writeInt(1);
        info.writeToParcel(data, 0);
        // Transaction code 9 asks for the update. Its reply is neither read nor checked for an
        // exception, so a failure here only shows as missing broadcasts.
        binder.transact(9, data, Parcel.obtain(), 0);
        System.out.println("update asked for position " + position);

        // Four init broadcasts, then one per module when the request goes out.
        for (long end = System.currentTimeMillis() + 15000; broadcasts.size() < 8 && System.currentTimeMillis() < end; ) {
            // Idling lets the broadcasts queued on the main looper run; the wait ends at eight
            // broadcasts or after 15 s, whichever comes first.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (Intent broadcast : broadcasts) {
            // A broadcast without one of these extras prints null or false for it.
            System.out.println("broadcast " + broadcast.getStringExtra("search_local_broadcast")
                    + " init=" + broadcast.getBooleanExtra("search_broadcast_init", false)
                    + " success=" + broadcast.getBooleanExtra("search_broadcast_request_and_parse_success", false));
        }

        // A list written as null comes back from createTypedArrayList as null, and orEmpty turns
        // it into an empty loop.
        for (HWInfo word : orEmpty(call(binder, 1, position).createTypedArrayList(HWInfo.CREATOR))) {
            System.out.println("1 hot word: " + word.toJson());
        }
        System.out.println("2 zoom image: " + call(binder, 2, position).readString());
        for (HWInfo word : orEmpty(call(binder, 3, position).createTypedArrayList(HWInfo.CREATOR))) {
            System.out.println("3 hot word at " + position + ": " + word.toJson());
        }
        // The flag travels as an int, and any nonzero value prints true.
        System.out.println("4 hide hot words: " + (call(binder, 4, position).readInt() != 0));
        System.out.println("5 background image: " + call(binder, 5, position).readString());
        for (SEInfo engine : orEmpty(call(binder, 6, position).createTypedArrayList(SEInfo.CREATOR))) {
            System.out.println("6 engine: " + engine.toJson());
        }
        for (TopSiteInfo site : orEmpty(call(binder, 7, position).createTypedArrayList(TopSiteInfo.CREATOR))) {
            System.out.println("7 top site: " + site.toJson());
        }
        for (TopRankCategory category : orEmpty(call(binder, 8, position).createTypedArrayList(TopRankCategory.CREATOR))) {
            System.out.println("8 top rank: " + category.name + ", " + category.details.size() + " entries");
        }
    }
}
