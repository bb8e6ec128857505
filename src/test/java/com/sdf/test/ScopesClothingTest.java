/*
 * Robolectric tests that drive three flows against the Backend started before each test: the scope
 * list, the clothing menu through its item list to one item's details, and the clothing kinds
 * reached from the start screen. Each step clicks a row or button, waits with Wait for the
 * background load to swap in a new adapter or view state, then reads rows through row() and text()
 * or follows the intent the screen started into the next activity. Each test ends by stopping the
 * Backend to check what the screens show without an answer, and restarts it in a finally block.
 */
package com.sdf.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alnoren.BrilaroListView;
import alnoren.ScopesListView;
import backend.Backend;
import brilaro.BrilaroDetails;
import brilaro.BrilaroItem;
import brilaro.BrilaroMenu;
import brivivel.XmlDatabase;
import config.Config;
import scopes.Scopes;
import selvivo.Items;
import selvivo.ItemsDetails;
import selvivo.OberKategorie;
import selvivo.UnterKategorie;
import youtubeplayer.youtubemainactivity;

/** The scope list and the clothing flow against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScopesClothingTest {

    @Before
    public void startBackend() {
        // Runs before every test. The tests that stop the Backend restart it themselves in
        // finally, so it is running again however their block ends.
        Backend.start();
    }

    @Test
    public void scopesPageSearchAndOpenPremiumMarkingsAfterAPurchase() {
        Scopes list = Robolectric.setupActivity(Scopes.class);
        ListView lv = list.getListView();
        // A count of 7 is six scope rows plus the load-more button that row 6 turns out to be; the
        // button's "(2 Items)" gives 6 + 2 = 8 scopes in all.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        // row 0 is a premium scope, row 1 a free one
        row(lv, 0).findViewById(R.id.scopemarkierungenbutton).performClick();
        // The premium row only shows the purchase toast and starts no screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Kaufe Premium oder 'All Scopes' "));
        assertNull(shadowOf(list).getNextStartedActivity());
        row(lv, 1).findViewById(R.id.scopemarkierungenbutton).performClick();
        // The free row's markings button and its icon open LargePictures with two different
        // pictures of the same scope.
        assertOpens(list, "/scopes/scope2_mark.png");
        row(lv, 1).findViewById(R.id.caricon).performClick();
        assertOpens(list, "/scopes/scope2.png");

        Button more = (Button) row(lv, 6);
        assertEquals("Load More.. (2 Items)", more.getText().toString());
        // Lays the list out while the next page is loading. Once all 8 scopes are shown, the list
        // holds 8 rows and no button row.
        Wait.layoutWhileLoading(lv, more);
        Wait.until(() -> lv.getAdapter().getCount() == 8);
        // a new search shows its rows from the top
        ((EditText) list.findViewById(R.id.searchanitembox)).setText("scope");
        Wait.reload(lv, list.findViewById(R.id.searchbutton));
        // Waits for layout to settle before reading the scroll position; otherwise the position
        // could come from the list before the new rows were laid out.
        Wait.until(() -> !lv.isLayoutRequested());
        assertEquals(0, lv.getFirstVisiblePosition());
        ((EditText) list.findViewById(R.id.searchanitembox)).setText("pso");
        // A plain click with a wait on the row's name: the count alone could also match the
        // previous adapter.
        list.findViewById(R.id.searchbutton).performClick();
        Wait.until(() -> lv.getAdapter().getCount() == 1 && text(row(lv, 0), R.id.carname_row).equals("PSO-1 Scope"));

        // as getpremium.Trader stores the purchase of "Open ALL SCOPES!"
        new XmlDatabase(list).writeInXml("Trader", "3", 3);
        // A new Scopes activity is set up after the write. The same row 0 that showed the toast
        // above now opens its markings picture.
        Scopes again = Robolectric.setupActivity(Scopes.class);
        ListView lv2 = again.getListView();
        Wait.until(() -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 7);
        row(lv2, 0).findViewById(R.id.scopemarkierungenbutton).performClick();
        assertOpens(again, "/scopes/scope1_mark.png");

        // no server: the list finds nothing
        Backend.stop();
        try {
            ListView down = Robolectric.setupActivity(Scopes.class).getListView();
            // The adapter check comes first because the load runs in the background. The single
            // row is then a ScopesListView carrying the "Nix gefunden" name instead of a scope.
            Wait.until(() -> down.getAdapter() != null && ((ScopesListView) down.getAdapter().getItem(0)).getName_().equals("Nix gefunden"));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void clothingCategoryItemsAndDetails() {
        BrilaroMenu menu = Robolectric.setupActivity(BrilaroMenu.class);
        ListView categories = menu.getListView();
        // Eight categories; position 7 is "Westen", whose icon URL is Config.ip +
        // Config.bilderverzeichnis plus the category folder and picture name.
        Wait.until(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 8);
        BrilaroListView westen = (BrilaroListView) categories.getAdapter().getItem(7);
        assertEquals("Westen", westen.getName_());
        assertEquals(Config.ip + Config.bilderverzeichnis + "brilaro/Westen/SmershWeste.png", westen.getIcon_());
        categories.performItemClick(null, 7, 7);

        // The item screen is built from the intent the menu started, so it gets the extras that
        // the menu click put there.
        BrilaroItem items = Robolectric.buildActivity(BrilaroItem.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView lv = items.getListView();
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // sorted by first picture; an item without location hides it
        assertEquals("Press Vest", text(row(lv, 0), R.id.carname_row));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.location).getVisibility());
        assertEquals("Militärbasen", text(row(lv, 1), R.id.location));
        // Passing row 0 as the view to reuse checks that drawing row 1 into it makes the location
        // visible again, after row 0 had set it to GONE.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, row(lv, 0), lv).findViewById(R.id.location).getVisibility());
        lv.performItemClick(null, 1, 1);

        Intent next = shadowOf(items).getNextStartedActivity();
        String pics = Config.ip + "androidapps/standalone/pic/brilaro/Westen/";
        // The intent's "bild" array holds three picture URLs under a different base path than the
        // category icon.
        String[] bild = {pics + "SmershWeste.png", pics + "SmershWeste_2.png", pics + "SmershWeste_3.png"};
        assertArrayEquals(bild, next.getStringArrayExtra("bild"));
        BrilaroDetails details = Robolectric.buildActivity(BrilaroDetails.class, next).setup().get();
        GridLayout grid = details.findViewById(R.id.layout_pic);
        // The grid's two children hold pictures 2 and 3, while bild1_essen shows picture 1; so
        // grid child 1 opens bild[2].
        Wait.until(() -> grid.getChildCount() == 2);
        View screen = details.getWindow().getDecorView();
        // Each protection value takes its own line, and the last line also ends with a newline.
        assertEquals("10 Ballistic Damage\n5 (Shock)\n0% protection from infection\n30 protection from bleeding\n",
                text(screen, R.id.protectiontextview));
        assertEquals("Need 4 Slots", text(screen, R.id.kslotstextview));
        assertEquals("12 Capacity", text(screen, R.id.capacitytextview));
        assertEquals("4 Rags", text(screen, R.id.ragstextview));
        assertEquals("Leather Sewing Kit", text(screen, R.id.repairkittextview));
        assertEquals("20% soake water up", text(screen, R.id.regentextview));
        assertEquals("Militärbasen", text(screen, R.id.klocationtextview));

        details.findViewById(R.id.bild1_essen).performClick();
        assertOpens(details, bild[0]);
        grid.getChildAt(1).performClick();
        assertOpens(details, bild[2]);
        // The video button is in the action bar's custom view. It starts youtubemainactivity and
        // passes the item's video URL as the "url" extra.
        details.getActionBar().getCustomView().findViewById(R.id.youtube_button).performClick();
        Intent video = shadowOf(details).getNextStartedActivity();
        assertEquals(youtubemainactivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=smersh", video.getStringExtra("url"));

        // 8 hats: pages of six from the top; a search's next page keeps its word
        categories.performItemClick(null, 6, 6);
        BrilaroItem hats = Robolectric.buildActivity(BrilaroItem.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView lh = hats.getListView();
        Wait.until(() -> lh.getAdapter() != null && lh.getAdapter().getCount() == 7);
        assertEquals(0, lh.getFirstVisiblePosition());
        Button more = (Button) row(lh, 6);
        assertEquals("Load More.. (2 Items)", more.getText().toString());
        Wait.layoutWhileLoading(lh, more);
        Wait.until(() -> lh.getAdapter().getCount() == 8);
        ((EditText) hats.findViewById(R.id.searchanitembox)).setText("cap");
        // The "cap" search shows 6 rows and a button for 1 more. reloadAfterClick makes the page
        // task run only after the click returns, and the 7 rows must still all be caps.
        Wait.reload(lh, hats.findViewById(R.id.searchbutton));
        Button page2 = (Button) row(lh, 6);
        assertEquals("Load More.. (1 Items)", page2.getText().toString());
        Wait.reloadAfterClick(lh, page2);
        assertEquals(7, lh.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(text(row(lh, i), R.id.carname_row).endsWith(" Cap"));
        }

        // an id the server doesn't know, and no server: back to the start with the notice
        Screens.closesForMaintenance(Robolectric.buildActivity(BrilaroDetails.class, new Intent(next).putExtra("id", "99")).setup().get());
        Backend.stop();
        try {
            Screens.closesForMaintenance(Robolectric.setupActivity(BrilaroMenu.class));
            // This intent carries only the "kategorieName" extra, which is enough for the item
            // screen to ask the Backend.
            Screens.closesForMaintenance(Robolectric.buildActivity(BrilaroItem.class, new Intent().putExtra("kategorieName", "Muetzen")).setup().get());
            Screens.closesForMaintenance(Robolectric.buildActivity(BrilaroDetails.class, next).setup().get());
        } finally {
            Backend.start();
        }
    }


    @Test
    public void clothingByKindFromTheStartScreen() {
        // The start-screen row "Kleidung" gives the intent that opens the kinds screen. Its
        // position 3 leads to 8 subcategories, and their position 3 to the items.
        OberKategorie kinds = Robolectric.buildActivity(OberKategorie.class, Screens.row("Kleidung")).setup().get();
        ListView lk = kinds.getListView();
        Wait.until(() -> lk.getAdapter() != null);
        assertEquals(10, lk.getAdapter().getCount());
        lk.performItemClick(null, 3, 3);
        UnterKategorie helme = Screens.next(UnterKategorie.class, kinds);
        ListView lh = helme.getListView();
        Wait.until(() -> lh.getAdapter() != null && lh.getAdapter().getCount() == 8);
        lh.performItemClick(null, 3, 3);

        Items items = Screens.next(Items.class, helme);
        ListView lv = items.getListView();
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        ImageView icon = row(lv, 0).findViewById(R.id.caricon);
        // Waits for row 0's picture to finish loading before recording the first visible position,
        // so a late layout does not change it afterwards.
        Wait.until(() -> Wait.loaded(icon));
        int top = lv.getFirstVisiblePosition();
        Button more = (Button) row(lv, 6);
        // 6 rows plus this button for 1 more item, so the list holds 7 rows once the page is in.
        assertEquals("Load More.. (1 Items)", more.getText().toString());
        // rows fill in the background; a page is done once onPostExecute set a new adapter
        ListAdapter first = lv.getAdapter();
        Wait.layoutWhileLoading(lv, more);
        // Done means a different adapter, no footer views and 7 item rows, with no button among
        // them.
        Wait.until(() -> lv.getAdapter() != first && lv.getFooterViewsCount() == 0 && lv.getAdapter().getCount() == 7);
        // a new search places its rows as the first page was
        ((EditText) items.findViewById(R.id.searchanitembox)).setText("helm");
        Wait.reload(lv, items.findViewById(R.id.searchbutton));
        Wait.until(() -> !lv.isLayoutRequested());
        // Unlike the scope list, this search keeps the first page's scroll position instead of
        // jumping to the top.
        assertEquals(top, lv.getFirstVisiblePosition());
        // Kept so the next search can be told apart from the rows already shown.
        ListAdapter second = lv.getAdapter();
        ((EditText) items.findViewById(R.id.searchanitembox)).setText("ssh");
        items.findViewById(R.id.searchbutton).performClick();
        Wait.until(() -> lv.getAdapter() != second && lv.getAdapter().getCount() == 2);
        assertEquals("SSh-68 Helmet Cover", text(row(lv, 1), R.id.carname_row));
        // Row 0 of the "ssh" result is the helmet itself; row 1 is its cover.
        lv.performItemClick(null, 0, 0);

        Intent toDetails = shadowOf(items).getNextStartedActivity();
        ItemsDetails details = Robolectric.buildActivity(ItemsDetails.class, toDetails).setup().get();
        View screen = details.getWindow().getDecorView();
        // The visitor count is read from the Backend. Opening the same item again shows 9, one
        // more than the 8 here.
        Wait.until(() -> text(screen, R.id.kleidungbesuchertextview).equals("8")
                && Wait.loaded(details.findViewById(R.id.bild1_essen)) && Wait.loaded(details.findViewById(R.id.bild2_essen)));
        assertEquals("SSh-68 Helmet", text(screen, R.id.knametextview));
        assertEquals("5 Ballistic", text(screen, R.id.protectiontextview));
        details.findViewById(R.id.bild1_essen).performClick();
        assertOpens(details, "/brilaro/Helme/ssh68.png");
        details.findViewById(R.id.bild2_essen).performClick();
        assertOpens(details, "/brilaro/Helme/ssh68_2.png");
        ItemsDetails again = Robolectric.buildActivity(ItemsDetails.class, toDetails).setup().get();
        Wait.until(() -> text(again.getWindow().getDecorView(), R.id.kleidungbesuchertextview).equals("9"));
        // an item the server no longer has
        ItemsDetails gone = Robolectric.buildActivity(ItemsDetails.class, new Intent(toDetails).putExtra("sqlid", "99")).setup().get();
        Wait.until(() -> text(gone.getWindow().getDecorView(), R.id.knametextview).equals("Nix gefunden"));

        // no server: the list finds nothing and the details say "Nix gefunden"
        Backend.stop();
        try {
            // The same subcategory row again, now with no server: the new item list gets a single
            // "Nix gefunden" row.
            lh.performItemClick(null, 3, 3);
            ListView down = Screens.next(Items.class, helme).getListView();
            Wait.until(() -> down.getAdapter() != null && ((BrilaroListView) down.getAdapter().getItem(0)).getName_().equals("Nix gefunden"));
            ItemsDetails none = Robolectric.buildActivity(ItemsDetails.class, toDetails).setup().get();
            Wait.until(() -> text(none.getWindow().getDecorView(), R.id.knametextview).equals("Nix gefunden"));
        } finally {
            Backend.start();
        }
    }


    private static void assertOpens(Activity from, String urlEnd) {
        // The picture is read from the static LargePictures.LARGE_URL, not from the started
        // intent; the field's value is also the failure message.
        assertEquals(LargePictures.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LargePictures.LARGE_URL, LargePictures.LARGE_URL.endsWith(urlEnd));
    }

    private static View row(ListView lv, int i) {
        // Asks the adapter for a fresh row with no view to reuse, so a row can be read or clicked
        // without the ListView having laid it out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view has no such id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
