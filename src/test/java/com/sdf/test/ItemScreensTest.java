/*
 * Robolectric tests walking the MelbenorMenu, EssenIconNew and Medezin flows, from a category or
 * kind list to the item list with Load More paging and search, and on to the details with a visit
 * counter and pictures. For MelbenorDetails the flow continues into the MelbenorTabelle attachment
 * list. Each test builds the next activity from the intent the previous one started. Each test
 * ends with an unknown id and then with the Backend stopped, expecting the screen to close through
 * Screens.closesForMaintenance or a list to show a single "Nix gefunden" row. Small private
 * helpers share the paging, search and view-reading steps.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import alnoren.EssenListView;
import alnoren.MedizinListView;
import alnoren.MelbenorListView;
import alnoren.MelbenorListViewCrafting;
import alnoren.MelbenorListViewMenu;
import backend.Backend;
import essen.essenundtrinken.EssenDetailsNews;
import essen.essenundtrinken.EssenIconNew;
import essen.essenundtrinken.EssenItemsNews;
import medizin.Medezin;
import medizin.MedezinDetails;
import melbenor.MelbenorDetails;
import melbenor.MelbenorMenu;
import melbenor.MelbenorNamen;
import melbenor.MelbenorTabelle;

/** The weapon, food and medicine screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

    /**
     * Runs before every test, so each flow starts with the backend reachable.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void weaponsListDetailsVisitAndAttachments() {
        MelbenorMenu menu = Robolectric.setupActivity(MelbenorMenu.class);
        ListView cats = menu.getListView();
        Wait.until(() -> cats.getAdapter() != null);
        // Ten categories are expected, with Sturmgewehre last at position 9. That row is clicked
        // to open its names list.
        assertEquals(10, cats.getAdapter().getCount());
        assertEquals("Sturmgewehre", ((MelbenorListViewMenu) cats.getAdapter().getItem(9)).getName_());
        cats.performItemClick(null, 9, 9);

        // Screens.next builds the named activity from the intent the menu just started.
        MelbenorNamen namen = Screens.next(MelbenorNamen.class, menu);
        ListView lv = namen.getListView();
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        loadMore(lv, "Load More.. (1 Items)");
        search(namen, "Panzer");
        // "Panzer" matches nothing and leaves one placeholder row. "ak" then matches three rows
        // with AKM first, so the placeholder is replaced rather than added to.
        Wait.until(() -> lv.getAdapter().getCount() == 1 && name(lv, 0).equals("Nix gefunden"));
        search(namen, "ak");
        Wait.until(() -> lv.getAdapter().getCount() == 3 && name(lv, 0).equals("AKM"));
        lv.performItemClick(null, 0, 0);

        Intent toDetails = shadowOf(namen).getNextStartedActivity();
        MelbenorDetails details = Robolectric.buildActivity(MelbenorDetails.class, toDetails).setup().get();
        // The count from this first opening is the base: the second opening of the same intent
        // must show seen + 1.
        int seen = visits(details, R.id.frame_besucher_text);
        assertEquals("7.62x39mm", text(details, R.id.frame_kaliber_text));
        Wait.until(() -> loaded(details, R.id.frame_hauptbild) && loaded(details, R.id.frame_hauptbild2));
        MelbenorDetails again = Robolectric.buildActivity(MelbenorDetails.class, toDetails).setup().get();
        Wait.until(() -> text(again, R.id.frame_besucher_text).equals(String.valueOf(seen + 1)));

        // all five filled craft slots, craftpicture8 included, though three slots before it are empty
        again.findViewById(R.id.frame_aufsaetze).performClick();
        MelbenorTabelle table = Screens.next(MelbenorTabelle.class, again);
        ListView crafts = table.getListView();
        Wait.until(() -> crafts.getAdapter() != null && loaded(table, R.id.bildwaffe));
        assertEquals(5, crafts.getAdapter().getCount());
        // The crafting list must start at its top row.
        assertEquals(0, crafts.getFirstVisiblePosition());
        crafts.performItemClick(null, 4, 4);
        assertEquals(LargePictures.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
        // LARGE_URL is static, so it holds the picture from the click just made: the fifth row,
        // which is akm_c8.png.
        assertEquals(config.Config.ip + "/androidapps/standalone/pic/melbenor/akm_c8.png", LargePictures.LARGE_URL);
        assertEquals(LargePictures.LARGE_URL, ((MelbenorListViewCrafting) crafts.getAdapter().getItem(4)).getCraftpicture());
        // Clicking the weapon's own picture replaces LARGE_URL with akm.png, since the field keeps
        // whatever was opened last.
        table.findViewById(R.id.bildwaffe).performClick();
        assertEquals(config.Config.ip + "/androidapps/standalone/pic/melbenor/akm.png", LargePictures.LARGE_URL);

        // AK-74: crafton 0 hides the attachments button
        MelbenorDetails ak74 = Robolectric.buildActivity(MelbenorDetails.class, new Intent().putExtra("id", "12")).setup().get();
        // visits is used here only to wait until the details have loaded. Its count is ignored.
        visits(ak74, R.id.frame_besucher_text);
        assertEquals(View.GONE, ak74.findViewById(R.id.frame_aufsaetze).getVisibility());

        // 13 melee weapons: a search that finds nothing shows no Load More; a search's next page keeps the word
        MelbenorNamen melee = Robolectric.buildActivity(MelbenorNamen.class, new Intent().putExtra("id", "1")).setup().get();
        ListView ml = melee.getListView();
        // The melee list starts with one footer, because its 13 items do not fit on the first
        // page.
        Wait.until(() -> ml.getAdapter() != null && ml.getFooterViewsCount() == 1);
        search(melee, "Panzer");
        Wait.until(() -> name(ml, 0).equals("Nix gefunden"));
        assertEquals(0, ml.getFooterViewsCount());
        search(melee, "messer");
        // After the "messer" search the footer sits at position 6. Its click loads the next page,
        // and "Messer 12" at position 11 shows the search word was kept.
        Wait.reloadAfterClick(ml, ml.getAdapter().getView(6, null, ml));
        assertEquals("Messer 12", name(ml, 11));

        // an item the server lacks, then no server: the screens close to MainActivity as Menu does
        Screens.closesForMaintenance(Robolectric.buildActivity(MelbenorDetails.class, new Intent().putExtra("id", "99")).setup().get());
        Screens.closesForMaintenance(Robolectric.buildActivity(MelbenorTabelle.class, new Intent().putExtra("id", "99")).setup().get());
        Backend.stop();
        try {
            Screens.closesForMaintenance(Robolectric.buildActivity(MelbenorDetails.class, toDetails).setup().get());
            Screens.closesForMaintenance(Robolectric.buildActivity(MelbenorTabelle.class, new Intent().putExtra("id", "10")).setup().get());
            // With the server stopped, the names list does not close. It shows the placeholder row
            // instead.
            MelbenorNamen down = Robolectric.buildActivity(MelbenorNamen.class, new Intent().putExtra("id", "10")).setup().get();
            Wait.until(() -> down.getListView().getAdapter() != null && name(down.getListView(), 0).equals("Nix gefunden"));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void foodKindsItemsDetailsAndFoodCounter() {
        EssenIconNew kinds = Robolectric.setupActivity(EssenIconNew.class);
        ListView lk = kinds.getListView();
        Wait.until(() -> lk.getAdapter() != null);
        // Seven kinds of food are expected. The first one is opened.
        assertEquals(7, lk.getAdapter().getCount());
        lk.performItemClick(null, 0, 0);

        EssenItemsNews items = Screens.next(EssenItemsNews.class, kinds);
        ListView lv = items.getListView();
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        assertEquals(0, lv.getFirstVisiblePosition());
        // The food list's footer label has a colon ("1:Items"), unlike the others, which is why
        // loadMore takes the label as an argument.
        loadMore(lv, "Load More.. (1:Items)");
        search(items, "suppe");
        Wait.until(() -> lv.getAdapter().getCount() == 1
                && ((EssenListView) lv.getAdapter().getItem(0)).getName_().equals("Tomatensuppe"));
        lv.performItemClick(null, 0, 0);

        Intent toDetails = shadowOf(items).getNextStartedActivity();
        EssenDetailsNews details = Robolectric.buildActivity(EssenDetailsNews.class, toDetails).setup().get();
        int seen = visits(details, R.id.essenbesuchertextview);
        assertEquals("300", text(details, R.id.energytextview));
        Wait.until(() -> loaded(details, R.id.bild1_essen) && loaded(details, R.id.bild2_essen));
        // counted on the food counter as the count plus one (41 gives 42, not "411")
        EssenDetailsNews again = Robolectric.buildActivity(EssenDetailsNews.class, toDetails).setup().get();
        Wait.until(() -> text(again, R.id.essenbesuchertextview).equals(String.valueOf(seen + 1)));

        // details that did not load count no visit: a background task that throws crashes the app
        List<Throwable> crashes = Wait.crashes(() -> {
            // sqlid 99 is unknown. The details must close without counting a visit.
            Screens.closesForMaintenance(Robolectric.buildActivity(EssenDetailsNews.class, new Intent().putExtra("sqlid", "99")).setup().get());
            Backend.stop();
            try {
                Screens.closesForMaintenance(Robolectric.buildActivity(EssenDetailsNews.class, toDetails).setup().get());
                // the list's load runs after the visit tasks, on the same serial executor
                EssenItemsNews down = Robolectric.buildActivity(EssenItemsNews.class,
                        new Intent().putExtra("id", "1").putExtra("item", "dosen")).setup().get();
                // Exactly one row, the placeholder, shows that the kind's list ended up empty
                // rather than stuck on loading.
                Wait.until(() -> down.getListView().getAdapter() != null && down.getListView().getAdapter().getCount() == 1);
                assertEquals("Nix gefunden", ((EssenListView) down.getListView().getAdapter().getItem(0)).getName_());
            } finally {
                Backend.start();
            }
        });
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void medicineListDetailsAndVisit() {
        Medezin list = Robolectric.setupActivity(Medezin.class);
        ListView lv = list.getListView();
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        assertEquals(0, lv.getFirstVisiblePosition());
        loadMore(lv, "Load More.. (1 Items)");
        search(list, "blut");
        Wait.until(() -> lv.getAdapter().getCount() == 1
                && ((MedizinListView) lv.getAdapter().getItem(0)).getName_().equals("Blutbeutel"));
        lv.performItemClick(null, 0, 0);

        Intent toDetails = shadowOf(list).getNextStartedActivity();
        MedezinDetails details = Robolectric.buildActivity(MedezinDetails.class, toDetails).setup().get();
        // Medicine details reuse ids that other screens also use (kleidungbesuchertextview,
        // bild1_essen).
        int seen = visits(details, R.id.kleidungbesuchertextview);
        assertEquals("Blutbeutel", text(details, R.id.knametextview));
        assertEquals("+1000", text(details, R.id.bloodtextview));
        Wait.until(() -> loaded(details, R.id.bild1_essen));
        MedezinDetails again = Robolectric.buildActivity(MedezinDetails.class, toDetails).setup().get();
        Wait.until(() -> text(again, R.id.kleidungbesuchertextview).equals(String.valueOf(seen + 1)));

        // Medicine details take their id under the "id" extra, whereas food details use "sqlid".
        Screens.closesForMaintenance(Robolectric.buildActivity(MedezinDetails.class, new Intent().putExtra("id", "99")).setup().get());
        Backend.stop();
        try {
            Screens.closesForMaintenance(Robolectric.buildActivity(MedezinDetails.class, toDetails).setup().get());
        } finally {
            Backend.start();
        }
    }


    /** Clicks the "Load More" footer; the seventh row then replaces it. */
    private static void loadMore(ListView lv, String label) {
        // Precondition: exactly one footer, which is the last adapter row, so its position is
        // count - 1, that is 6 on a seven-row page.
        assertEquals(1, lv.getFooterViewsCount());
        Button more = (Button) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals(label, more.getText().toString());
        Wait.layoutWhileLoading(lv, more);
        // Finished when the footer is gone and the count is back at 7, now seven items and no
        // button.
        Wait.until(() -> lv.getFooterViewsCount() == 0 && lv.getAdapter().getCount() == 7);
    }

    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.searchanitembox)).setText(word);
        // The list is found through android.R.id.list, the id a ListActivity's ListView has, so
        // one helper serves all three list screens.
        Wait.reload(a.findViewById(android.R.id.list), a.findViewById(R.id.searchbutton));
    }

    private static int visits(Activity a, int id) {
        Wait.until(() -> !text(a, id).isEmpty());
        // Parsed as an int so the callers can compare against seen + 1. A non-numeric text would
        // throw NumberFormatException here.
        return Integer.parseInt(text(a, id));
    }

    private static boolean loaded(Activity a, int id) {
        return Wait.loaded(a.findViewById(id));
    }

    private static String name(ListView lv, int i) {
        // Casts to MelbenorListView, so it fits only the Melbenor lists. The food and medicine
        // checks cast to their own row types inline.
        return ((MelbenorListView) lv.getAdapter().getItem(i)).getName_();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
