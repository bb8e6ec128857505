/*
 * Drives Werbung's two ad calls against the AdManager singleton, whose nextAd and lastDismissedAd
 * fields show whether an ad was taken and shown. Each test calls once with no ad ready, then hands
 * one in with handIn and checks what XmlDatabase and the manager hold afterwards.
 */
package werbung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.manager.AdManager;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivivel.XmlDatabase;

/** Ad requests through Werbung, the facade stand-in and the SDK's AdManager. */
@RunWith(RobolectricTestRunner.class)
public class WerbungTest {

    @Test
    public void popUpShowsNothingWithoutAdAndAsksForNoneOnceBought() throws JSONException {
        Context app = RuntimeEnvironment.getApplication();
        AdManager manager = AdManager.getInstance();
        Ad dismissed = manager.lastDismissedAd;
        Werbung.LoadBannerAdBig(app);
        // No ad was ready, so nothing was dismissed and the field keeps its earlier value.
        assertSame(dismissed, manager.lastDismissedAd);

        // With Trader "2" stored as 1, the ad handed in next stays queued and is never shown.
        new XmlDatabase(app).writeInXml("Trader", "2", 1);
        Ad ad = handIn();
        Werbung.LoadBannerAdBig(app);
        assertSame(ad, manager.nextAd);
        assertSame(dismissed, manager.lastDismissedAd);
        // Clears the ad left in the shared manager so a later test starts without one.
        manager.setNextAd(null);
    }

    @Test
    public void rewardedAdCreditsCoinsOnlyForAnAdHandedIn() throws JSONException {
        Context app = RuntimeEnvironment.getApplication();
        XmlDatabase data = new XmlDatabase(app);
        TextView coins = new TextView(app);
        Werbung.EarnCoinsAdBig(app, coins, 5);
        // Nothing is credited while no ad is ready.
        assertEquals(0, data.getDataFromXml("AD", "normal"));

        Ad ad = handIn();
        Werbung.EarnCoinsAdBig(app, coins, 5);
        // One shown ad credits the 5 coins passed in, writes the new total to the TextView and
        // becomes the last dismissed ad.
        assertEquals(5, data.getDataFromXml("AD", "normal"));
        assertEquals(1, data.getDataFromXml("AD", "watchesAd"));
        assertEquals("5", coins.getText().toString());
        assertSame(ad, AdManager.getInstance().lastDismissedAd);

        AdManager.getInstance().setNextAd(new Ad(ad.toJson()) {
            public AdType getType() {
                return AdType.ADBUDDIZ;
            }

            public JSONObject toJson() throws JSONException {
                throw new JSONException("not serializable");
            }
        });
        handIn();
        Werbung.EarnCoinsAdBig(app, coins, 5);
        // A second shown ad adds another 5, so the stored total goes from 5 to 10.
        assertEquals(10, data.getDataFromXml("AD", "normal"));
    }

    /** Hands AdManager a ready ad, as if a config had come and the ad been fetched. */
    private static Ad handIn() throws JSONException {
        AdManager manager = AdManager.getInstance();
        // Marks the manager ready so the ad set next counts as available.
        manager.ready = true;
        manager.setNextAd(Ad.fromJson(new JSONObject("{\"ct\": " + System.currentTimeMillis()
                + ", \"lt\": 60, \"o\": \"BOTH\", \"r\": [{\"f\": false, \"c\": \"ad\"}], \"p\": \"x\", \"id\": \"1\"}")));
        return manager.nextAd;
    }
}
