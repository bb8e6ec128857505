package com.sdf.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Waits for work on real threads (AsyncTask, Picasso) while the main looper's clock moves. */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks and waits for the list's new adapter, which the screens set once a load is done. */
    public static void reload(ListView list, View button) {
        Object before = list.getAdapter();
        button.performClick();
        until(() -> list.getAdapter() != before);
    }

    /**
     * As reload, but the task that the click starts runs only once the click has returned, as
     * when AsyncTask's thread is late: a task already on its serial executor holds it till then.
     */
    public static void reloadAfterClick(ListView list, View button) {
        CountDownLatch clicked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                clicked.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Object before = list.getAdapter();
        button.performClick();
        clicked.countDown();
        until(() -> list.getAdapter() != before);
    }

    /** True once Picasso has put the fetched picture in (not its placeholder or error picture). */
    public static boolean loaded(ImageView view) {
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private Wait() {
    }
}
