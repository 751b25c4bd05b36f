package frequency;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the low-priority worker threads of the frequency checks.
 */
public enum WorkerThreadFactory implements ThreadFactory {
    INSTANCE;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "frequency-worker");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
