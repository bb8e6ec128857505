/*
 * Robolectric tests for the NewsMain feed WebView, a NewsMainDetails entry, the push token
 * registration that MainActivity starts, and the notification a push message raises. The checks
 * read the HTML handed to the WebView, the entry's texts, the app's SharedPreferences and
 * XmlDatabase, the Backend's tokens table, logs and the NotificationManager shadow. Offline cases
 * come from two sources: a stopped Backend, which the tests restart in finally, and a null active
 * network on the ConnectivityManager shadow.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import brivivel.XmlDatabase;
import miretia.MyGcmListenerService;
import miretia.RegistrationIntentService;
import news.NewsMain;
import news.NewsMainDetails;
import noconnection.KeineVerbindung;
import noconnection.NoConnection;

/** The news screens and push registration against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs before every test, so the feed, the entry and the token requests reach a running
     * backend.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void newsRowShowsTheFeedAndFallsBackToMaintenance() {
        Intent open = Screens.row("News");
        NewsMain news = Robolectric.buildActivity(NewsMain.class, open).setup().get();
        WebView web = news.findViewById(R.id.webView1);
        // loadData reads its data as a URL, where the style's first '#' would end the page
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // data is the HTML the screen passed to loadDataWithBaseURL. It must run through to the
        // closing </html> and keep the white background colour.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("background-color: #ffffff") && html.endsWith("</html>"));
        // JavaScript must stay disabled in the feed's WebView.
        assertFalse(web.getSettings().getJavaScriptEnabled());
        // The feed's heading, its two images and its Read More link to entry 3 all appear with
        // absolute URLs.
        assertTrue(html, html.contains("<h2>Status Report März</h2>"));
        assertTrue(html, html.contains("<img src='https://127.0.0.1/feed/status.png'"));
        assertTrue(html, html.contains("<img src='https://127.0.0.1/feed/update.jpg'"));
        assertTrue(html, html.contains("href='https://127.0.0.1/feed/3'>Read More"));

        Backend.stop();
        try {
            NewsMain down = Robolectric.buildActivity(NewsMain.class, open).setup().get();
            // With no server, the feed screen must close through Screens.closesForMaintenance.
            Screens.closesForMaintenance(down);
        } finally {
            Backend.start();
        }
    }

    @Test
    public void newsEntryShowsFieldsCountsTheVisitAndOpensThePicture() {
        NewsMainDetails entry = details();
        assertEquals("Neues Update 1.07...", text(entry, R.id.ueberschrift));
        assertEquals("12.03.2020", text(entry, R.id.datum));
        // The views count reads 41 on this opening. A later opening reads 42, so each opening adds
        // one.
        assertEquals("41", text(entry, R.id.viewstext));
        assertEquals("Admin", text(entry, R.id.writenby));
        assertTrue(text(entry, R.id.besch1).startsWith("Das Update 1.07 bringt"));
        ImageView picture = entry.findViewById(R.id.Thumbler);
        Wait.until(() -> Wait.loaded(picture));

        // offline the picture opens the no-connection screen, whose refresh then opens the picture
        ConnectivityManager cm = entry.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored. Setting the active network to null
        // makes the picture click take the offline path.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NoConnection.setCurrentClass(MainActivity.class); // left by a screen opened before
        picture.performClick();
        // The no-connection screen is built from the intent that the offline click started.
        KeineVerbindung offline = Robolectric.buildActivity(KeineVerbindung.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, the refresh button opens LargePictures.
        offline.findViewById(R.id.ConRefreshButton).performClick();
        assertEquals(LargePictures.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());

        picture.performClick();
        assertEquals(LargePictures.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // LARGE_URL is built from the base URL in the config.backend system property followed by
        // the news picture path.
        assertEquals(System.getProperty("config.backend") + "androidapps/standalone/pic/news/news1.png", LargePictures.LARGE_URL);
        assertEquals("42", text(details(), R.id.viewstext));

        // a fetch that fails leaves no count; a task that throws would end the app
        List<Throwable> crashes = Wait.crashes(() -> {
            try {
                // an id the server doesn't know: no entry, so no date
                NewsMainDetails none = Robolectric.buildActivity(NewsMainDetails.class, new Intent().putExtra("sqlid", "9")).setup().get();
                // The entry's load for the unknown id is over once the latest dialog is no longer
                // showing.
                Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertEquals("", text(none, R.id.datum));
                Backend.stop();
                NewsMainDetails down = Robolectric.buildActivity(NewsMainDetails.class, new Intent().putExtra("sqlid", "1")).setup().get();
                Screens.closesForMaintenance(down);
            } finally {
                Backend.start();
            }
        });
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void startRegistersTheTokenOnce() throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Starting MainActivity starts RegistrationIntentService. Its intent is reused below to
        // run the service by hand three times.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
        // a send that doesn't reach the server leaves the token to be sent on the next start
        Backend.stop();
        try {
            // With the server down the service still runs. A JSONParser log mentioning
            // insert_token shows the request was attempted.
            Robolectric.buildIntentService(RegistrationIntentService.class, start).create().handleIntent();
            Wait.until(() -> ShadowLog.getLogsForTag("JSONParser").stream().anyMatch(l -> l.msg.contains("insert_token")));
        } finally {
            Backend.start();
        }
        // Clearing the logs leaves only the later runs for the "Insert Token" count at the end.
        ShadowLog.clear();
        Robolectric.buildIntentService(RegistrationIntentService.class, start).create().handleIntent();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String token = prefs.getString(RegistrationIntentService.GCM_TOKEN, null);
        // After the second run a token is stored and marked as sent, the XML store holds "1" under
        // ggmmcc/trust, and the tokens table holds exactly that token once.
        assertNotNull(token);
        assertTrue(prefs.getBoolean(RegistrationIntentService.SENT_TOKEN_TO_SERVER, false));
        Wait.until(() -> new XmlDatabase(app).getDataFromXmlBlet("ggmmcc", "trust").equals("1"));
        assertEquals(1, Backend.start().table("tokens").size());
        assertEquals(token, Backend.start().table("tokens").get(0).getString("token"));

        // A third run, with the token already sent, keeps the same token. The count below shows it
        // is not sent again.
        Robolectric.buildIntentService(RegistrationIntentService.class, start).create().handleIntent();
        assertEquals(token, prefs.getString(RegistrationIntentService.GCM_TOKEN, null));
        // "Ist gerade im Tread" is logged each time the token is sent
        assertEquals(1, ShadowLog.getLogsForTag("Insert Token").stream().filter(l -> l.msg.startsWith("Ist")).count());
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheNews() {
        Bundle data = new Bundle();
        data.putString("message", "Neues Update ist da");
        // onMessageReceived is called directly with a sender string and a bundle that carries the
        // message text.
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived("000000000000", data);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // getNotification(0) reads the notification posted with id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("DayZ News", shadowOf(shown).getContentTitle().toString());
        assertEquals("Neues Update ist da", shadowOf(shown).getContentText().toString());
        // The content intent opens NewsMain.
        assertEquals(NewsMain.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static NewsMainDetails details() {
        Intent intent = new Intent().putExtra("sqlid", "1");
        NewsMainDetails entry = Robolectric.buildActivity(NewsMainDetails.class, intent).setup().get();
        // Returns once the views counter has text, so each call opens the entry once and counts
        // one visit.
        Wait.until(() -> text(entry, R.id.viewstext).length() > 0);
        return entry;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
