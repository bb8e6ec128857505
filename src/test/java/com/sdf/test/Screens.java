package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import menu.MenuLeiste;

/** Moves between screens the way the app does. */
public final class Screens {

    /** Taps the start screen's row of that name; the intent it starts. */
    public static Intent row(String name) {
        // Builds a new MainActivity on every call. If no row has that name, nothing is started and
        // null is returned.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuLeiste) list.getAdapter().getItem(i)).getName_().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The screen that the last one started, which must be of that class. */
    public static <T extends Activity> T next(Class<T> screen, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails right away when the click opened a different screen than expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A screen without an answer it can read closes to MainActivity and tells of maintenance work. */
    public static void closesForMaintenance(Activity screen) {
        // Waits for the screen to finish before checking the started MainActivity and the toast.
        Wait.until(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Es werden Wartungsarbeiten am Server durchgeführt wird bitten um Verständnis..", ShadowToast.getTextOfLatestToast());
    }

    private Screens() {
    }
}
