/*
 * Runs work on a shared background thread pool and moves work onto the Android main thread.
 * Background tasks go to one static executor; main-thread work goes through one static Handler
 * bound to the main Looper. The pool does not grow past its core size, and tasks beyond a full
 * queue are dropped with only a log line.
 */
package org.nordaren.easyads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {


    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * At least five threads: 8 processors give 8 threads, 2 processors give 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int QUEUE_CAPACITY = 128;

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            CORE_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY)
    );
    static {

        // Lets even core threads end after 30 idle seconds, so the pool can shrink to zero threads
        // when unused.
        executor.allowCoreThreadTimeOut(true);


        // The task is not run and no exception reaches the submitter, so callers get no signal
        // that the work was dropped.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Log.w("ThreadUtils", "线程池任务队列已满，任务被丢弃");
            }
        });
    }


    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public static void postToMain(Runnable task) {
        // The post itself runs on a pool thread, so the task is subject to the same queue limit
        // and rejection as background work before it reaches the main thread.
        executor.execute(() -> mainHandler.post(task));
    }
    public static void executeInBackground(Runnable task) {
        executor.execute(task);
    }
    public static void runOnMain(Runnable task) {
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            task.run();
        } else {

            mainHandler.post(task);
        }
    }

}
