/*
 * Supplies an executor that runs each task to completion before execute returns.
 */
package common;

import java.util.concurrent.Executor;

public final class DirectExecutors {
    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
