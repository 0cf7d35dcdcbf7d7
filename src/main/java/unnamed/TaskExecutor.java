/*
 * Wraps a single-thread executor in one process-wide instance, so posted tasks run one at a time
 * on a daemon thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread that runs the app's tasks in the order they are posted.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "TaskExecutor");
            // Daemon, so that queued tasks do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // A task that throws ends its worker thread; the executor starts a new thread, so later
        // tasks still run.
        executor.execute(task);
    }
}
