/*
 * Static helpers shared by several screens: a long toast, a debug log line, date text, a random
 * pick of three colors, and the YouTube button setup. Others start GoogleLogin or the
 * no-connection screen, or fall back to MainActivity when a load fails. itemNamesArray and
 * itemIconArray hold fourteen entries each, pairing a field key with its drawable by index.
 */
package system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdf.test.MainActivity;
import com.sdf.test.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import noconnection.NoConnection;

import werbung.Werbung;

public class Allg {

	// Item Namen Array und Bilder Array für Crafting,Melbenor und Müll Slider
	public static String[] itemNamesArray = new String[] { "beschreib", "fundort", "youtubelink", "size", "capacity", "weight", "absorbency",
			"insulation", "health", "blood", "shock", "variants", "paint", "repairable" };

	/**
	 * Example of the pairing: index 2 links "youtubelink" with youtubeicon.
	 */
	public static int[] itemIconArray = new int[] { R.drawable.bessericon, R.drawable.locationicon, R.drawable.youtubeicon, R.drawable.nameicon,
			R.drawable.slotsicon, R.drawable.weight, R.drawable.trdr_noadsever_icon, R.drawable.rainicon, R.drawable.health, R.drawable.bloodicon,
			R.drawable.bodyicon, R.drawable.variationen, R.drawable.coloring, R.drawable.fixicon };

	public static void MessageBox(Context context, String msg) {

		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

	}

	public static void LL(String msg) {

		Log.d("INFO", msg);
	}

	public static String ConvertDateTime(Date date) {

		// Gives a two-digit day, two-digit month and four-digit year separated by dots, in the
		// default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		return format.format(date);
	}

	/**
	 * The argument is not used; each call returns blue, green or yellow at random.
	 */
	public static int ColorPalleten(int text) {

		int[] mViewColors = { Color.BLUE, Color.GREEN, Color.YELLOW };

		Random rnd = new Random();
		// zufälliger Index in die Farbliste
		int color = rnd.nextInt(mViewColors.length);
		// liefert die Farbe an diesem Index
		return mViewColors[color];
	}

	public static void Youtube(final Activity activity, ImageView image, final String url, String youtubemsgbox) {

		// The link string "0" means no video, so the button is hidden and gets no listener.
		if (url.equals("0")) {
			image.setVisibility(View.GONE);
		} else {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

					try {
						// With no app to handle the URL, the exception is caught and the tap does
						// nothing.
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ex) {
					}

				}
			});
		}
	}

	public static void GoogleSign(Context context) {
		Intent startIntent = new Intent(context, GoogleLogin.class);
		// The flag lets a non-Activity context, such as the application context, start the
		// activity.
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startIntent);
	}

	public static void WerbungBanner(Activity context, int banner_view_id, int id_layout) {

		Werbung w = new Werbung();

	}

	// Ladet eine komplett neue Klasse rein verbindung Überprüfung
	public static void CallNoConnectionIntent(Context context, NoConnection noConnection) {

		// The caller's class is stored on the NoConnection object before that object builds the
		// intent.
		noConnection.currentClass = context.getClass();

		context.startActivity(noConnection.IntentKeineVerbindung(context));

	}

	// Info Laden Wartungsarbeiten am Server
	public static void InfoWartungsarbeiten(final Activity context, final ProgressDialog prog) {

		// Posted to the UI thread because callers such as LoadDetails call it from doInBackground;
		// prog must be non-null. The caller is finished, MainActivity is opened and a toast is
		// shown.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				prog.dismiss();
				context.finish();
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
				Allg.MessageBox(
						context,
						"Es werden Wartungsarbeiten am Server durchgeführt wird bitten um Verständnis..");
			}
		});

	}

}
