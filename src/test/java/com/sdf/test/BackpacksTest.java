/*
 * Drives the server list, backpack list, details, crafting table, admin form and offline screens
 * under Robolectric, against the test backend that Backend starts before every test. Each test
 * opens real activities and waits through the Wait helper until background tasks have filled lists
 * or pictures. It then checks views, toasts, log lines and started intents. Several cases stop the
 * backend on purpose to show that failed requests leave empty or "Nix gefunden" results, and they
 * restart it in finally so later tests still find it running.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import alnoren.BackpackListView;
import backend.Backend;
import backpacks.BackpackActivityDetails;
import backpacks.BackpackAktivity;
import backpacks.CraftingTable;
import noconnection.KeineVerbindung;
import server.ServerActivity;

/** The server list and the backpack screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackpacksTest {

    @Before
    public void startBackend() {
        // Every test expects the backend to be running, which is why the tests that stop it also
        // restart it in finally.
        Backend.start();
    }

    @Test
    public void serverListFetchesAndAddsTheTestServer() {
        // The first screen only fetches, and its log lines show the two servers the backend holds
        // at the start.
        ServerActivity first = Robolectric.setupActivity(ServerActivity.class);
        Wait.until(() -> logged("Berlin #1"));
        assertTrue(logged("Paris #7"));
        // Test Server is absent before the menu item adds it, so its later appearance proves the
        // insert happened.
        assertTrue(!logged("Test Server"));

        shadowOf(first).clickMenuItem(R.id.add_server);
        // Clearing the log means the next match can only come from the fetch that follows the
        // insert.
        ShadowLog.clear();
        // the insert and the next fetch run one after the other on AsyncTask's serial executor
        Robolectric.setupActivity(ServerActivity.class);
        Wait.until(() -> logged("Test Server"));

        // without the server the list stays empty; a task that throws would end the app
        List<Throwable> crashes = Wait.crashes(() -> {
            // The list returned by Wait.crashes must stay empty, as checked at the end.
            Backend.stop();
            ShadowLog.clear();
            try {
                // This fetch runs with the backend stopped and must fail without throwing.
                Robolectric.setupActivity(ServerActivity.class);
                // the server is back for the next fetch, which runs after the failed one
                AsyncTask.SERIAL_EXECUTOR.execute(Backend::start);
                // This second screen's fetch is queued behind the restart, so it reaches the
                // server and logs Berlin #1 again.
                Robolectric.setupActivity(ServerActivity.class);
                Wait.until(() -> logged("Berlin #1"));
            } finally {
                // The restart runs even when the wait fails, so later tests still have a backend.
                Backend.start();
            }
        });
        // An empty list prints as "[]", so any caught throwable appears in the failure message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void backpackListPagesAndSearches() {
        BackpackAktivity list = Robolectric.setupActivity(BackpackAktivity.class);
        ListView lv = list.getListView();
        // A count of 7 is six items plus the footer, since footer() reads the last adapter
        // position; the button then promises the remaining 2.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        Button more = (Button) footer(lv);
        assertEquals("Load More.. (2 Items)", more.getText().toString());
        assertEquals(0, lv.getFirstVisiblePosition());

        Wait.layoutWhileLoading(lv, more);
        // Six items plus the two loaded ones give 8, and with nothing left to load the footer is
        // removed.
        Wait.until(() -> lv.getAdapter().getCount() == 8);
        assertEquals(0, lv.getFooterViewsCount());

        ImageView search = list.findViewById(R.id.searchbutton);
        // An empty search box only shows a toast and does not reload.
        search.performClick();
        assertEquals("Bitte gebe doch was in die Suche ein.", ShadowToast.getTextOfLatestToast());

        EditText box = list.findViewById(R.id.searchanitembox);
        box.setText("hunting");
        // The lowercase "hunting" finds "Hunting Backpack", so the search ignores case.
        Wait.reload(lv, search);
        Wait.until(() -> lv.getAdapter().getCount() == 1 && name(lv, 0).equals("Hunting Backpack"));

        box.setText("Panzer");
        Wait.reload(lv, search);
        // No match yields a single placeholder row instead of an empty list.
        Wait.until(() -> lv.getAdapter().getCount() == 1 && name(lv, 0).equals("Nix gefunden"));
        // Tapping the placeholder must not start the details screen.
        lv.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());

        // "c" matches all but "Improvised Bag"; the next page keeps the search
        box.setText("c");
        Wait.reload(lv, search);
        Wait.until(() -> lv.getAdapter().getCount() == 7);
        Wait.reloadAfterClick(lv, footer(lv));
        // The six first matches plus the one remaining match make 7 rows with the footer gone, and
        // the last row is Leather Sack.
        assertEquals(7, lv.getAdapter().getCount());
        assertEquals("Leather Sack", name(lv, 6));

        // no server: the list finds nothing
        Backend.stop();
        try {
            // setupActivity runs onCreate, so this fetch starts while the backend is down.
            ListView down = Robolectric.setupActivity(BackpackAktivity.class).getListView();
            Wait.until(() -> down.getAdapter() != null && name(down, 0).equals("Nix gefunden"));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void backpackDetailsShowFieldsPicturesAndButtons() {
        // details() returns only once the row list has an adapter, so the fields are already set
        // when they are read.
        BackpackActivityDetails details = details("2");
        TextView title = details.getActionBar().getCustomView().findViewById(R.id.actionbarnametxt);
        assertEquals("Hunting Backpack", title.getText().toString());
        assertEquals("20", text(details, R.id.frame_besucher_text));
        assertEquals("Admin", text(details, R.id.frame_writenby_text));
        // youtubelink "0" and crafton 0 hide their buttons
        assertEquals(View.GONE, details.getActionBar().getCustomView().findViewById(R.id.youtube_button).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.frame_aufsaetze).getVisibility());

        ListView rows = details.findViewById(R.id.itemausgabe);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            shown.append(((BackpackListView) rows.getAdapter().getItem(i)).getName_()).append('|');
        }
        // A row's name carries its label and value on two lines, as in CAPACITY: then 30.
        assertTrue(shown.toString(), shown.toString().contains("CAPACITY:\n30|"));
        assertTrue(shown.toString(), shown.toString().contains("Jagdsitze|"));
        assertTrue(!shown.toString().contains("PAINT"));
        // a row without icon ("material") that takes over a row view with one shows none
        View row = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Feeding the previous row view back in as convertView makes the adapter recycle it
            // for every position.
            row = rows.getAdapter().getView(i, row, rows);
            // A row should show an icon exactly when its resource id is positive.
            boolean icon = ((BackpackListView) rows.getAdapter().getItem(i)).getRessid_() > 0;
            assertEquals(icon, ((ImageView) row.findViewById(R.id.caricon)).getDrawable() != null);
        }

        ImageView picture = details.findViewById(R.id.frame_hauptbild);
        // The click is tried only after the main picture has loaded.
        Wait.until(() -> Wait.loaded(picture));
        picture.performClick();
        Intent large = shadowOf(details).getNextStartedActivity();
        assertEquals(LargePictures.class.getName(), large.getComponent().getClassName());
        // The click stores the address in the static LARGE_URL before starting the screen, so it
        // can be checked here.
        assertEquals(config.Config.ip + "/androidapps/standalone/pic/backpacks/bp2.png", LargePictures.LARGE_URL);
        // Building the large screen from the captured intent checks that the same address also
        // loads at full size.
        LargePictures shows = Robolectric.buildActivity(LargePictures.class, large).setup().get();
        ImageView full = shows.findViewById(R.id.imageView);
        Wait.until(() -> Wait.loaded(full));

        // an item the server no longer has
        BackpackActivityDetails gone = details("99");
        // An unknown id gives the placeholder title and hides the attachments frame.
        assertEquals("Nix gefunden", ((TextView) gone.getActionBar().getCustomView().findViewById(R.id.actionbarnametxt)).getText().toString());
        assertEquals(View.GONE, gone.findViewById(R.id.frame_aufsaetze).getVisibility());
    }

    @Test
    public void craftingTableShowsCraftPicturesAndHidesEmptyOnes() {
        BackpackActivityDetails details = details("1");
        // Item 1 has a video link, unlike item 2, so its button shows.
        assertEquals(View.VISIBLE, details.getActionBar().getCustomView().findViewById(R.id.youtube_button).getVisibility());
        // The attachments frame opens the crafting table for this item.
        details.findViewById(R.id.frame_aufsaetze).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        CraftingTable table = Robolectric.buildActivity(CraftingTable.class, next).setup().get();
        ImageView craft1 = table.findViewById(R.id.craft1View);
        ImageView backpack = table.findViewById(R.id.craft5View);
        Wait.until(() -> Wait.loaded(craft1) && Wait.loaded(backpack));
        assertEquals(View.VISIBLE, table.findViewById(R.id.craft2View).getVisibility());
        // Empty craft slots use INVISIBLE, which keeps their space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, table.findViewById(R.id.craft3View).getVisibility());
        assertEquals(View.INVISIBLE, table.findViewById(R.id.craft4View).getVisibility());

        // no server: the table stays empty and the details say "Nix gefunden"; a task that throws ends the app
        List<Throwable> crashes = Wait.crashes(() -> {
            Backend.stop();
            try {
                // Rebuilding the table from the same intent with the backend down must not throw.
                Robolectric.buildActivity(CraftingTable.class, next).setup();
                // the details load after the table, on AsyncTask's serial executor
                BackpackActivityDetails down = details("1");
                // The title shows the placeholder once the detail request fails.
                assertEquals("Nix gefunden", ((TextView) down.getActionBar().getCustomView().findViewById(R.id.actionbarnametxt)).getText().toString());
            } finally {
                Backend.start();
            }
        });
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void adminIconOpensTheForm() {
        BackpackActivityDetails details = details("1");
        // The admin icon starts the item form.
        details.findViewById(R.id.frame_admin_icon).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(FormAddItems.class, next).setup().get();
        ViewGroup fields = (ViewGroup) ((ViewGroup) shadowOf(form).getContentView()).getChildAt(0);
        // The form has eleven widgets, with the name label first and the send button last.
        assertEquals(11, fields.getChildCount());
        assertEquals("Name des Items", ((TextView) fields.getChildAt(0)).getText().toString());
        assertEquals("Item senden", ((TextView) fields.getChildAt(10)).getText().toString());
        // the form's camera button starts the camera with photo.jpg as its output
        fields.getChildAt(3).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT holds the file's address, and only its file name is checked.
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("photo.jpg"));
    }

    @Test
    public void withoutNetworkTheListOpensKeineVerbindungAndRetries() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the list screen treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        BackpackAktivity list = Robolectric.setupActivity(BackpackAktivity.class);
        // Instead of loading, the list screen starts the no-connection screen.
        Intent offline = shadowOf(list).getNextStartedActivity();
        assertEquals(KeineVerbindung.class.getName(), offline.getComponent().getClassName());

        KeineVerbindung screen = Robolectric.buildActivity(KeineVerbindung.class, offline).setup().get();
        screen.findViewById(R.id.ConRefreshButton).performClick();
        // While still offline, the refresh button starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.ConRefreshButton).performClick();
        // Once a connected Wi-Fi network is set, refresh goes back to the list.
        assertEquals(BackpackAktivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the details for the id passed as the sqlid extra, and returns once the row list has an
     * adapter.
     */
    private static BackpackActivityDetails details(String id) {
        Intent intent = new Intent().putExtra("sqlid", id);
        BackpackActivityDetails details = Robolectric.buildActivity(BackpackActivityDetails.class, intent).setup().get();
        Wait.until(() -> ((ListView) details.findViewById(R.id.itemausgabe)).getAdapter() != null);
        return details;
    }

    /**
     * Asserts exactly one footer and renders it from the adapter's last position, so callers can
     * click it.
     */
    private static View footer(ListView lv) {
        assertEquals(1, lv.getFooterViewsCount());
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    /**
     * Returns the name of the item at adapter position i.
     */
    private static String name(ListView lv, int i) {
        return ((BackpackListView) lv.getAdapter().getItem(i)).getName_();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True when any log line under the server list's tag contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("DayZ Servers: ") && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
