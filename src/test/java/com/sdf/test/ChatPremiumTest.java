/*
 * Robolectric tests for the chat sign-in with Facebook's AccessToken, the Choose, AddChat and
 * RegisterGUI screens, and the GetPremiumMain coin screen with its Trader. The checks cover which
 * activity or intent each screen starts, its toasts and logs, and what lands in the Backend's chat
 * tables, the app's XmlDatabase and its SQLite helpers. The signed-in state is the static current
 * AccessToken: choose() sets one, and signOut clears it after each test. Tests that need an
 * unreachable server stop the Backend inside try and start it again in finally.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.facebook.AccessToken;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import brivivel.Coins;
import brivivel.DatabaseHelper;
import brivivel.DatabaseWUD;
import brivivel.TableTrader;
import brivivel.XmlDatabase;
import chat.chat_login_guis.Choose;
import chat.chat_login_guis.LoginGUI;
import chat.chat_login_guis.RegisterGUI;
import chat.chat_main_guis.AddChat;
import getpremium.GetPremiumMain;
import getpremium.Trader;

/** Chat sign-in and sign-up, and the coin shop, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatPremiumTest {

    /**
     * Runs before every test, so the chat and sign-up requests reach a running backend.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    @After
    public void signOut() {
        // The current token is static, so a token left by choose() would keep every later test
        // signed in.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void loginButtonReportsTheErrorAndATokenOpensChoose() {
        // No token is set here, so LoginGUI must stay open. Clicking its login button ends in the
        // callback's onError, which the screen logs under the "Face:" tag.
        LoginGUI login = Robolectric.buildActivity(LoginGUI.class, Screens.row("Chat")).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertTrue(ShadowLog.getLogsForTag("Face:").stream().anyMatch(l -> l.msg.startsWith("LoginButton FacebookCallback onError")));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Once a current token exists, opening the chat row sends the user straight on to Choose.
        assertEquals(Choose.class.getName(), choose().getComponent().getClassName());
    }

    @Test
    public void chooseOpensAddChatAndJoinsInTheBrowser() {
        Choose choose = Robolectric.buildActivity(Choose.class, choose()).setup().get();
        choose.findViewById(R.id.chat_choose_createChat).performClick();
        assertEquals(AddChat.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Joining opens no activity of the app. It starts an ACTION_VIEW intent for the global
        // chat URL.
        choose.findViewById(R.id.chat_choose_join).performClick();
        Intent browser = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://chatserver.example/globalchat/", browser.getDataString());
    }

    @Test
    public void addChatPostsTheRoomAndTheBackendStoresIt() throws Exception {
        Choose choose = Robolectric.buildActivity(Choose.class, choose()).setup().get();
        choose.findViewById(R.id.chat_choose_createChat).performClick();
        // The intent that Choose started is reused, so AddChat receives whatever extras Choose put
        // on it.
        AddChat add = Robolectric.buildActivity(AddChat.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        type(add, R.id.chat_add_name, "Bunker");
        type(add, R.id.chat_add_author, "Survivor");
        type(add, R.id.chat_add_type, "privat");
        type(add, R.id.chat_add_password, "1234");
        add.findViewById(R.id.chat_add_button).performClick();
        // The room is read back only once AddChat is finishing, which it does after posting the
        // form.
        Wait.until(add::isFinishing);

        // Backend.start() is called here for the Backend it returns. The last row of chat_rooms is
        // taken as the room just created.
        List<JSONObject> rooms = Backend.start().table("chat_rooms");
        JSONObject room = rooms.get(rooms.size() - 1);
        assertEquals("Bunker", room.getString("room_name"));
        assertEquals("Survivor", room.getString("room_author"));
        assertEquals("privat", room.getString("room_type"));
        assertEquals("1234", room.getString("room_password"));
        assertEquals("Chatraum wurde erstellt!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpSendsTheEncryptedPasswordAndShowsWhyItIsRefused() throws Exception {
        RegisterGUI reg = Robolectric.buildActivity(RegisterGUI.class, Screens.row("Registrieren")).setup().get();
        register(reg, "Zweifler", "geheim", "anders");
        // Mismatched passwords are refused at once, with no wait. The later check that Zweifler
        // has no user row shows nothing was sent.
        assertEquals("Passwörter sind nicht identisch bitte überprüfen!", ShadowToast.getTextOfLatestToast());

        register(reg, "Neuling", "geheim", "geheim");
        Backend backend = Backend.start();
        Wait.until(() -> users(backend, "Neuling").size() == 1);
        // The key comes from the app's XML config under config/hash. The stored hash5 must decrypt
        // with it back to "geheim", so the server receives only the AES-CBC-with-MAC ciphertext,
        // never the plain password.
        String key = XmlDatabase.getDataFromXml(reg, "config", "hash", 0);
        String hash5 = users(backend, "Neuling").get(0).optString("hash5");
        assertEquals("geheim", AesCbcWithIntegrity.decryptString(
                new AesCbcWithIntegrity.CipherTextIvMac(hash5), AesCbcWithIntegrity.keys(key)));

        // The server refuses the nickname Survivor. The config key and the earlier Neuling row
        // must stay unchanged, and the refused Zweifler never appears.
        register(reg, "Survivor", "geheim", "geheim");
        Wait.until(() -> "Der Nickname ist schon vergeben!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(key, XmlDatabase.getDataFromXml(reg, "config", "hash", 0));
        assertEquals(1, users(backend, "Neuling").size());
        assertTrue(users(backend, "Zweifler").isEmpty());

        // Two sign-ups are issued before the latch from Wait.holdTasks is counted down. Each
        // nickname must then be stored exactly once, so the second submit neither loses nor
        // duplicates the first.
        CountDownLatch late = Wait.holdTasks();
        register(reg, "Erster", "geheim", "geheim");
        register(reg, "Zweiter", "geheim", "geheim");
        late.countDown();
        Wait.until(() -> !users(backend, "Zweiter").isEmpty());
        assertEquals(1, users(backend, "Erster").size());

        // a sign-up the server doesn't answer is refused with the notice for a server that is down
        Backend.stop();
        try {
            register(reg, "Dritter", "geheim", "geheim");
            // Only the opening words of the maintenance notice are matched, with startsWith.
            Wait.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Es werden Wartungsarbeiten"));
        } finally {
            Backend.start();
        }
    }

    @Test
    public void coinScreenShowsTheBalanceAndCreditsNothingWithoutAnAd() {
        // The balance is seeded to 12 under AD/normal in the XML store before the screen reads it.
        new XmlDatabase(RuntimeEnvironment.getApplication()).writeInXml("AD", "normal", 12);
        GetPremiumMain premium = Robolectric.buildActivity(GetPremiumMain.class, Screens.row("Get fast Premium")).setup().get();
        TextView coins = premium.findViewById(R.id.mosinammocount);
        Wait.until(() -> coins.getText().toString().equals("12"));
        // The video-ad button starts disabled. The second screen below is set up while AdColony's
        // test fill is on, to show the enabled case.
        assertFalse(premium.findViewById(R.id.videoadbuttonlayout).isEnabled());

        // The normal-ad button credits nothing here: both the shown balance and the stored value
        // stay 12.
        premium.findViewById(R.id.normaladbuttonlayout).performClick();
        assertEquals("12", coins.getText().toString());
        assertEquals(12, new XmlDatabase(premium).getDataFromXml("AD", "normal"));
        assertFalse(premium.findViewById(R.id.videoadbuttonlayout).isEnabled());

        // The fill is switched on only while the second screen is being set up, and off again
        // before the latch is released. Its button must still end up enabled.
        CountDownLatch late = Wait.holdTasks();
        AdColony.setFillForTest(true);
        GetPremiumMain filled = Robolectric.buildActivity(GetPremiumMain.class, Screens.row("Get fast Premium")).setup().get();
        AdColony.setFillForTest(false);
        late.countDown();
        assertTrue(filled.findViewById(R.id.videoadbuttonlayout).isEnabled());
    }

    @Test
    public void traderSellsAnItemOnceAndOnlyForEnoughCoins() {
        XmlDatabase xml = new XmlDatabase(RuntimeEnvironment.getApplication());
        xml.writeInXml("AD", "normal", 60);
        // 60 coins cover the 50-coin item but not the 70-coin one. The prices are checked per row
        // below.
        GetPremiumMain premium = Robolectric.buildActivity(GetPremiumMain.class, Screens.row("Get fast Premium")).setup().get();
        Wait.until(() -> ((TextView) premium.findViewById(R.id.mosinammocount)).getText().toString().equals("60"));
        premium.findViewById(R.id.traderbuttonlayout).performClick();
        Trader trader = Robolectric.buildActivity(Trader.class, shadowOf(premium).getNextStartedActivity()).setup().get();
        ListView lv = trader.findViewById(R.id.traderlistview);
        assertEquals(3, lv.getAdapter().getCount());
        String[] prices = {"70", "50", "30"};
        for (int i = 0; i < 3; i++) {
            TextView cost = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tradercost);
            assertEquals(prices[i], cost.getText().toString());
        }

        // Buying position 1 for 50 coins and confirming the dialog leaves 60 - 50 = 10 coins and
        // stores 2 under the Trader key "2".
        lv.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work behind the confirm button finish before the stores
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, xml.getDataFromXml("AD", "normal"));
        assertEquals(2, xml.getDataFromXml("Trader", "2"));

        // The same item again is refused as already bought. Position 2 costs 30, more than the 10
        // coins left, so it is refused for too few coins.
        lv.performItemClick(null, 1, 1);
        assertEquals("Du hast das Item schon gekauft! ;)", ShadowToast.getTextOfLatestToast());
        lv.performItemClick(null, 2, 2);
        assertEquals("Leider kannst du das Item nich kaufen da du zu wenig Mosin Ammo dabei hast!", ShadowToast.getTextOfLatestToast());

        // Two TableTrader rows written with Datenpacket are read back with holeAlle. The first two
        // entries must carry checks 1 and 2, in that order.
        TableTrader table = new TableTrader(trader);
        table.openDB();
        for (int check = 1; check <= 2; check++) {
            TableTrader entry = new TableTrader(trader);
            entry.setCheck(check);
            table.Datenpacket(entry);
        }
        List<TableTrader> entries = table.holeAlle(new TableTrader(trader));
        assertEquals(1, entries.get(0).getCheck());
        assertEquals(2, entries.get(1).getCheck());

        // Datenpacket returns a Coins whose coin is 5 and leaves the passed row's video count at
        // 1. Writing an empty Coins afterwards still leaves the first stored row at 5.
        DatabaseWUD wud = new DatabaseWUD(trader);
        wud.openDB();
        Coins row = new Coins();
        row.setCoin(5);
        row.setVideowatchesanz(1);
        assertEquals(5, wud.Datenpacket(row).getCoin());
        assertEquals(1, row.getVideowatchesanz());
        wud.Datenpacket(new Coins());
        assertEquals(5, wud.holeAlle(new Coins()).get(0).getCoin());
        DatabaseHelper helper = new DatabaseHelper(trader);
        // onUpgrade from version 1 to 2 has no assertion, so the test only requires it to complete
        // without an exception.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
    }

    /** Signs in (a test's own token) and opens the chat row; the intent LoginGUI starts. */
    private static Intent choose() {
        // The token must be set before LoginGUI is built, because the screen starts Choose during
        // its setup when a token is present.
        AccessToken.setCurrentAccessToken(new AccessToken());
        LoginGUI login = Robolectric.buildActivity(LoginGUI.class, Screens.row("Chat")).setup().get();
        return shadowOf(login).getNextStartedActivity();
    }

    private static void register(RegisterGUI reg, String nick, String passw, String again) {
        type(reg, R.id.txt_reg_nickname, nick);
        type(reg, R.id.txt_reg_email, nick.toLowerCase() + "@example.org");
        type(reg, R.id.txt_reg_passw, passw);
        type(reg, R.id.txt_reg_passw_again, again);
        reg.findViewById(R.id.btn_reg_button).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the chat_users table and filters the returned list in place to rows whose user equals
     * nick. Rows without a user get "" from optString and are dropped, unless nick is empty. A
     * JSONException becomes an AssertionError, so the Wait.until lambdas can call this without a
     * checked exception.
     */
    private static List<JSONObject> users(Backend backend, String nick) {
        try {
            List<JSONObject> rows = backend.table("chat_users");
            rows.removeIf(row -> !row.optString("user").equals(nick));
            return rows;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
