/*
 * Provides a barrier for AsyncTasks: CyclicBarrierExecutor collects tasks with put, and start
 * launches them all in parallel on the thread pool. A helper thread then waits on each one and,
 * once all are done, posts the destination task to the main looper to be executed.
 */
package com.garvolix.seekliving.moguding_3_0.async;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Runs groups of tasks. */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static CyclicBarrierExecutor newCyclicBarrierExecutor() {
        return new CyclicBarrierExecutor();
    }

    /**
     * Runs all tasks put into it at the same time; when every one of them has finished, the
     * destination task is run (on the main thread's turn).
     */
    public static class CyclicBarrierExecutor {
        private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<>();

        public CyclicBarrierExecutor put(AsyncTask<?, ?, ?> task) {
            if (task != null) {
                tasks.add(task);
            }
            return this;
        }

        public void start(final AsyncTask<Object, ?, ?> destination) {
            // The pending list is copied and cleared, so the same executor can collect a new group
            // right after start while this one runs.
            final List<AsyncTask<?, ?, ?>> running = new ArrayList<>(tasks);
            tasks.clear();
            for (AsyncTask<?, ?, ?> task : running) {
                task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waiting in order on one plain thread is enough because get returns at once
                    // for a task that has already finished; the wait must not run on the main
                    // thread, which get would block.
                    for (AsyncTask<?, ?, ?> task : running) {
                        try {
                            task.get();
                        } catch (Exception ignored) {
                            // a failed or cancelled task still counts as finished
                        }
                    }
                    if (destination != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                destination.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });
                    }
                }
            }, "CyclicBarrierExecutor").start();
        }
    }
}
