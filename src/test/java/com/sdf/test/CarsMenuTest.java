/*
 * Robolectric tests that drive the vehicle list, the vehicle details, the part picture and the
 * category menu against the local Backend. Each screen's next screen is built from the Intent that
 * the screen started, read through shadowOf, so the checks follow the path that ids and extras
 * take between activities. Asynchronous loads are awaited with Wait.until conditions on adapters,
 * texts and images. A test that stops the Backend does so inside a try block whose finally starts
 * it again, so the next test finds it running.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import alnoren.CarsListView;
import alnoren.MenuListView;
import backend.Backend;
import backpacks.BackpackAktivity;
import brilaro.BrilaroMenu;
import cars.CarDetails;
import cars.CarItems;
import cars.LargeCarPictures;
import essen.essenundtrinken.EssenIconNew;
import medizin.Medezin;
import melbenor.MelbenorMenu;
import menu.Menu;
import scopes.Scopes;

/** The vehicle screens and the category list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarsMenuTest {

    /**
     * Runs before every test, so each test begins with the backend reachable, even when an earlier
     * test stopped it.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void vehiclesListDetailsVisitAndRepairParts() {
        CarItems list = Robolectric.setupActivity(CarItems.class);
        ListView lv = list.getListView();
        // Seven adapter rows are expected: six vehicles, then the Load More button at position 6,
        // whose label announces the one vehicle still on the server.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        Button more = (Button) lv.getAdapter().getView(6, null, lv);
        assertEquals("Load More.. (1 Items)", more.getText().toString());
        // Clicking the footer loads the remaining vehicle, which takes position 6 in place of the
        // button.
        Wait.layoutWhileLoading(lv, more);
        assertEquals("M3S Truck", ((CarsListView) lv.getAdapter().getItem(6)).getName_());
        ((EditText) list.findViewById(R.id.searchanitembox)).setText("truck");
        // Searching for "truck" reloads the list. Waiting for exactly 2 rows keeps the test from
        // reading the unfiltered seven-row list.
        Wait.reload(lv, list.findViewById(R.id.searchbutton));
        Wait.until(() -> lv.getAdapter().getCount() == 2);
        assertEquals("M3S Truck", ((CarsListView) lv.getAdapter().getItem(1)).getName_());

        // Clicking position 0 starts CarDetails with the car's id in the cars_main_id extra, which
        // is checked as "103".
        lv.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("103", open.getStringExtra("cars_main_id"));
        // Two openings of the same intent read 15 and then 16, so each opening of the details adds
        // exactly one visit on the backend.
        assertEquals("15", visitors(open));
        assertEquals("16", visitors(open));

        // This third opening is used only for the name in the custom action bar, the fuel capacity
        // and the first repair part. The visit it adds is not checked.
        CarDetails details = Robolectric.buildActivity(CarDetails.class, open).setup().get();
        ListView parts = details.findViewById(R.id.reppartsListView);
        Wait.until(() -> parts.getAdapter() != null);
        assertEquals("V3S Truck", ((TextView) details.getActionBar().getCustomView().findViewById(R.id.actionbarnametxt)).getText().toString());
        assertEquals("55 Liter", ((TextView) details.findViewById(R.id.frame_fuel_text)).getText().toString());
        assertEquals("Rad", ((CarsListView) parts.getAdapter().getItem(0)).getName_());
        // a car the server does not know: the screen stays empty, without repair parts
        CarDetails unknown = Robolectric.buildActivity(CarDetails.class, new Intent().putExtra("cars_main_id", "999")).setup().get();
        // For the unknown id an adapter is still set, with zero rows, so the empty result can be
        // told apart from a load that never finished.
        ListView noParts = unknown.findViewById(R.id.reppartsListView);
        Wait.until(() -> noParts.getAdapter() != null);
        assertEquals(0, noParts.getAdapter().getCount());

        // Clicking the first part (Rad) starts LargeCarPictures. Its intent is kept for the
        // offline check further down.
        parts.performItemClick(null, 0, 0);
        Intent part = shadowOf(details).getNextStartedActivity();
        LargeCarPictures large = Robolectric.buildActivity(LargeCarPictures.class, part).setup().get();
        ImageView picture = large.findViewById(R.id.imageView);
        Wait.until(() -> Wait.loaded(picture));
        // LARGE_URL is a static field, so it is read only after this screen's picture has loaded.
        assertEquals(config.Config.ip + config.Config.bilderverzeichnis + "cars/part_rad.png", LargeCarPictures.LARGE_URL);
        // The button with id youtube_button in the action bar shows the part's description as a
        // toast here.
        large.getActionBar().getCustomView().findViewById(R.id.youtube_button).performClick();
        assertEquals("Ein Rad, passt an alle Autos.", ShadowToast.getTextOfLatestToast());

        // the car loads, then the server goes down: no repair parts, and a part shows no description
        // (the screen's tasks wait in a list: the car's load runs first, its parts' load later)
        List<Runnable> tasks = new ArrayList<>();
        // Queued tasks are run by hand so that the car loads while the server is up and the parts
        // load after it is down. The code relies on get(0) being the car's load and get(1) the
        // parts' load.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        CarDetails down = Robolectric.buildActivity(CarDetails.class, open).setup().get();
        // The executor is reset right after setup, so only this activity's two tasks are queued.
        // Screens built later in the try block run their tasks as usual.
        ShadowPausedAsyncTask.reset();
        tasks.get(0).run();
        // Stopping the server between the two tasks makes the parts request fail after the car
        // fields are already filled.
        Backend.stop();
        try {
            tasks.get(1).run();
            ListView noRepairs = down.findViewById(R.id.reppartsListView);
            Wait.until(() -> noRepairs.getAdapter() != null);
            assertEquals(0, noRepairs.getAdapter().getCount());
            // The same part intent as before is used, now with no server, so the description
            // request fails.
            LargeCarPictures noText = Robolectric.buildActivity(LargeCarPictures.class, part).setup().get();
            View besch = noText.getActionBar().getCustomView().findViewById(R.id.youtube_button);
            // The click sits inside the condition, so it is repeated until the toast shows the
            // no-description notice. This covers a description fetch that ends after the first
            // click.
            Wait.until(() -> besch.performClick()
                    && "Zurzeit keine Beschreibung vorhanden.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarts the backend even when an assertion failed, so later tests do not inherit a
            // stopped server.
            Backend.start();
        }
    }

    @Test
    public void categoriesListCountsAndOpenTheirScreens() {
        Menu menu = Robolectric.buildActivity(Menu.class, Screens.row("Kategorien")).setup().get();
        ListView lv = menu.getListView();
        Wait.until(() -> lv.getAdapter() != null);
        // Counts from getAnzahl_ are compared with strings, so they come back as text ("8" for
        // Backpacks, "7" for the last row).
        assertEquals(7, lv.getAdapter().getCount());
        MenuListView backpacks = (MenuListView) lv.getAdapter().getItem(0);
        assertEquals("Backpacks", backpacks.getName_());
        assertEquals("8", backpacks.getAnzahl_());
        assertEquals("7", ((MenuListView) lv.getAdapter().getItem(6)).getAnzahl_());
        // getView builds a fresh row for position 0 outside the list's own layout. Its caricon
        // image is awaited to show that a row starts loading its picture.
        ImageView picture = lv.getAdapter().getView(0, null, lv).findViewById(R.id.caricon);
        Wait.until(() -> Wait.loaded(picture));
        // The order of this array must match adapter positions 0 to 6. A different category order
        // in the menu fails the loop at the first mismatch.
        Class<?>[] screens = {BackpackAktivity.class, MelbenorMenu.class, EssenIconNew.class, BrilaroMenu.class,
                Medezin.class, Scopes.class, CarItems.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity consumes each intent, so every pass of the loop sees only the
            // intent its own click started.
            lv.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutBackendCategoriesGoBackToMainActivity() {
        // With no backend, the category menu must close through Screens.closesForMaintenance, and
        // the vehicle list must fall back to a single "Nix gefunden" row.
        Backend.stop();
        try {
            Menu menu = Robolectric.buildActivity(Menu.class, Screens.row("Kategorien")).setup().get();
            Screens.closesForMaintenance(menu);
            // the vehicle list without a reply finds nothing
            ListView cars = Robolectric.setupActivity(CarItems.class).getListView();
            Wait.until(() -> cars.getAdapter() != null);
            assertEquals("Nix gefunden", ((CarsListView) cars.getAdapter().getItem(0)).getName_());
        } finally {
            Backend.start();
        }
    }

    /** Opens the details and waits until the visit was counted; the count the screen showed. */
    private static String visitors(Intent open) {
        // Each call builds a new activity and so counts one more visit. The caller relies on this
        // for its 15-then-16 check.
        CarDetails details = Robolectric.buildActivity(CarDetails.class, open).setup().get();
        TextView views = details.findViewById(R.id.frame_besucher_text);
        Wait.until(() -> views.getText().length() > 0);
        // the visit goes out on the same serial executor after the parts
        Wait.until(() -> ((ListView) details.findViewById(R.id.reppartsListView)).getAdapter() != null);
        // The text is read only after both waits, so the returned count is the one the screen
        // finally shows.
        return views.getText().toString();
    }
}
