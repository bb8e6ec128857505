package werbung;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import brivivel.XmlDatabase;

/**
 * The app's ad wrapper: banner, pop-up and rewarded ads through AdBuddiz.
 */
public class Werbung {

	/** While not 0, screens ignore Back. */
	public static long count_timer = 0;
	public static String app_user = "";
	/** The app's package name. */
	public static String TVersion = "com.sdf.test";

	/**
	 * Shows the banner container when an ad is ready, else hides it.
	 */
	public static void LoadBannerAd(Activity activity, Context context, int viewId) {
		View banner = activity.findViewById(viewId);
		// Ads are cached on every call. The banner shows only if an ad is already ready, and its
		// visibility is checked again only on the next call.
		AdBuddiz.cacheAds(context);
		if (banner != null) {
			banner.setVisibility(AdBuddiz.isReadyToShowAd(context) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows a pop-up ad, but never once the shop item "NO Pup-Up AD's FOR EVER!" is bought.
	 */
	public static void LoadBannerAdBig(Context context) {
		// Any count above 0 under Trader "2" stops the pop-up.
		if (new XmlDatabase(context).getDataFromXml("Trader", "2") > 0) {
			return;
		}
		AdBuddiz.cacheAds(context);
		AdBuddiz.showAd(context);
	}

	/**
	 * Shows a rewarded ad; only when one was shown are n coins credited and the watched ad counted.
	 */
	public static void EarnCoinsAdBig(Context context, TextView coins, int n) {
		AdBuddiz.cacheAds(context);
		// showAd's result decides the credit, so an ad that was not ready gives no coins.
		if (AdBuddiz.showAd(context)) {
			XmlDatabase data = new XmlDatabase(context);
			// The balance is read, raised and written back: 120 with n = 10 saves and shows 130.
			int balance = data.getDataFromXml("AD", "normal") + n;
			data.writeInXml("AD", "normal", balance);
			data.writeInXml("AD", "watchesAd", data.getDataFromXml("AD", "watchesAd") + 1);
			coins.setText(String.valueOf(balance));
		}
	}
}
