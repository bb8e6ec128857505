package com.sdf.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for work on real threads (AsyncTask, Picasso) while the main looper's clock moves. */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        // Makes at most 200 tries, each a 50 ms real sleep plus 100 ms of looper time, so it gives
        // up after about 10 s real and 20 s on the looper clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The sleep lets worker threads run. Idling the looper runs what they posted, such as
            // onPostExecute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks and waits for the list's new adapter, which the screens set once a load is done. */
    public static void reload(ListView list, View button) {
        Object before = list.getAdapter();
        button.performClick();
        // Compares references, so a screen that updates its adapter in place instead of setting a
        // new one makes this time out.
        until(() -> list.getAdapter() != before);
    }

    /**
     * As reload, but the task that the click starts runs only once the click has returned, as
     * when AsyncTask's thread is late: a task already on its serial executor holds it till then.
     */
    public static void reloadAfterClick(ListView list, View button) {
        CountDownLatch clicked = holdTasks();
        Object before = list.getAdapter();
        button.performClick();
        // Counted down only after the click, so the click's task can't start before the click
        // returns.
        clicked.countDown();
        until(() -> list.getAdapter() != before);
    }

    /** Holds AsyncTask's serial executor, so the tasks started meanwhile run once it is counted down. */
    public static CountDownLatch holdTasks() {
        CountDownLatch late = new CountDownLatch(1);
        // Blocks the serial executor until the latch is counted down. Every caller must count it
        // down, or later tasks never run.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                late.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return late;
    }

    /**
     * Clicks, waits till the task that the click starts has done its background work, and lays the
     * list out before the result is posted: a list that the task changed behind the shown adapter
     * throws there. Then waits for the new adapter.
     */
    public static void layoutWhileLoading(ListView list, View button) {
        Object before = list.getAdapter();
        button.performClick();
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this count-down follows the click task's
        // doInBackground, while its onPostExecute still waits on the looper.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // new bounds make the list lay out its rows again from the adapter, without a new measure
        list.layout(list.getLeft(), list.getTop(), list.getRight() + 1, list.getBottom() + 1);
        until(() -> list.getAdapter() != before);
    }

    /**
     * Runs the steps and gives what threads threw uncaught meanwhile: an AsyncTask whose
     * doInBackground throws lands there, where on a device it would end the app.
     */
    public static List<Throwable> crashes(Runnable steps) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Other threads add to the list, hence the copy-on-write list. The old handler is restored
        // even when a step fails.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        return crashes;
    }

    /** True once Picasso has put the fetched picture in (not its placeholder or error picture). */
    public static boolean loaded(ImageView view) {
        // Compared by simple name, since the class is not referenced directly.
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private Wait() {
    }
}
