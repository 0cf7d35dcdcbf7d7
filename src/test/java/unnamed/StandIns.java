package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The stand-in servers of stubs/, each started once per test JVM on a free loopback port, with
 * the lines they print; and what tests need to start each from a fresh app process.
 */
final class StandIns {
    static final class Server {
        int port;
        final List<String> lines = new CopyOnWriteArrayList<>();

        boolean printed(String prefix) {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final Map<String, Server> servers = new HashMap<>();

    /** Runs java <program> 0 <data> and reads the port from its "... listening on <port>" line. */
    static synchronized Server start(String program, String data) throws Exception {
        Server server = servers.get(program);
        if (server == null) {
            server = new Server();
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", program, "0", data)
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String first = out.readLine();
            while (!first.contains(" listening on ")) {
                first = out.readLine();
            }
            server.port = Integer.parseInt(first.substring(first.lastIndexOf(' ') + 1));
            final Server started = server;
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        started.lines.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            servers.put(program, server);
        }
        return server;
    }

    /** Drops the singletons a previous test's app made, as a new process would start without them. */
    static void resetSingletons(Class<?>... singletons) throws Exception {
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper, where broadcasts and callbacks are delivered, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
