/*
 * Shows the detail screen for one Brilaro item: the id, name, picture URLs and location come from
 * the launching intent, and the other attributes are fetched from the server in the background.
 * objListe holds both parts, with index 0 for the intent data written by getmyIntent and index 1
 * for the server data added by KleidungDetails. So getmyIntent must run before that task starts,
 * and each display method that reads index 1 depends on a successful load. KleidungDetails shows a
 * progress dialog, reads the first product of the reply through JSONisNull, and then fills the
 * views and the action bar on the main thread. A failed load cancels the task, so the display
 * methods never run.
 */
package brilaro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.BrilaroListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;

import werbung.Werbung;

import youtubeplayer.youtubemainactivity;

public class BrilaroDetails extends Activity {

	private ProgressDialog pDialog;

	private ActionBar actionBar;

	/**
	 * Used only in the progress dialog message, which then reads "Brilaro werden geladen. Please
	 * wait...".
	 */
	private String item_name = "Brilaro";

	private JSONArray products_name = null;

	/**
	 * First entry of the reply's "product" array; it is set in doInBackground before any
	 * JSONisNull call, because JSONisNull reads from it.
	 */
	private JSONObject product;

	/**
	 * Picture URLs from the launching intent; index 0 fills the fixed image and the rest go into
	 * the grid, and the click listeners read this field later when tapped.
	 */
	private String[] bilder;

	// JSONParser

	private JSONParser jParser = new JSONParser();

	private ImageView youtubebutton;
	/**
	 * A second parser used for the visitor-count POST, while jParser serves the detail GET.
	 */
	private JSONParser jsonParser = new JSONParser();

	/**
	 * 0 means the server reported no video for this item, so the YouTube button shows a toast
	 * instead of opening the player; any other value lets it open the player.
	 */
	private int youtubecheck = 1;
	/**
	 * Ends as the highest picture index placed in the grid, for example 3 for four pictures, or
	 * stays 0 when there is one picture; it is read only by the log in the first image's click
	 * listener.
	 */
	private int bildcount = 0;

	private List<BrilaroListView> objListe = new ArrayList<BrilaroListView>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kleidungdetails);
		Werbung.LoadBannerAd(this, this, R.id.adView);
		getmyIntent();

		ViewGroup bar = (ViewGroup) getLayoutInflater().inflate(
				R.layout.action_bar, null);

		// The task starts before actionBar is assigned below, which works because onPostExecute,
		// the method that reads actionBar, is delivered on the main thread and cannot run until
		// onCreate has returned.
		KleidungDetails kleidungDetails = new KleidungDetails();
		kleidungDetails.execute();

		actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(bar);
	}

	/**
	 * Returns the value stored under key txt in product, or the text "null" when the key is
	 * absent, so the display methods test for that text rather than for a null reference.
	 */
	private String JSONisNull(String txt) {

		try {
			return product.getString(txt);
		} catch (JSONException e) {
			return "null";
		}

	}

	/**
	 * Must run before KleidungDetails starts, since the background load reads the id from index 0.
	 */
	private void getmyIntent() {

		BrilaroListView obj = new BrilaroListView();

		Intent intent = getIntent();
		obj.setId_(intent.getStringExtra("id"));
		obj.setName_(intent.getStringExtra("name"));
		obj.setBilderArray(intent.getStringArrayExtra("bild"));
		obj.setOrt_(intent.getStringExtra("location"));

		objListe.add(obj);
	}

	/**
	 * Posts the item id and its visitor count plus one to the BesucherBrilaro update host; it
	 * reads index 1 of objListe, so it needs KleidungDetails to have added the server data first.
	 */
	class KleidungBesuchUPDATE extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

		}

		/**
		 * sends the increased visitor count of the item to the server
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("id", objListe.get(1).getId_()));

			int currentvisitor = objListe.get(1).getBesucher_() + 1;

			params.add(new BasicNameValuePair("besucher", String
					.valueOf(currentvisitor)));

			String host = Config.updatehosts("BesucherBrilaro");

			jsonParser.makeURLRequest(host, "POST", params);

			return null;

		}

		protected void onPostExecute(String result) {
			// Dismisses the dialog created by KleidungDetails, so it depends on that task having
			// run.
			pDialog.dismiss();
		}
	}

	class KleidungDetails extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the shared field because onPostExecute and KleidungBesuchUPDATE dismiss this
			// same dialog, and it is passed to the maintenance notice on failure.
			pDialog = new ProgressDialog(BrilaroDetails.this);
			pDialog.setMessage(item_name + " werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * loads the details of the item from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("func", "2"));
			// The request carries func=2 and the id from index 0, which getmyIntent must already
			// have filled.
			params.add(new BasicNameValuePair("id", objListe.get(0).getId_()));

			String host = Config.brilaro("BrilaroMenu", "name");

			// getting JSON Object
			JSONObject json = jParser.makeURLRequest(host, "GET", params);

			try {
				if (json == null) {
					// No reply (server unreachable or no JSON), handled below like a broken one.
					throw new JSONException("no reply from " + host);
				}
				// Getting Array of Products
				products_name = json.getJSONArray("product");

				// Only the first product is used; an empty array makes getJSONObject(0) throw a
				// JSONException, which takes the same cancel path as a missing reply.
				product = products_name.getJSONObject(0);

				BrilaroListView _oblist = new BrilaroListView();

				_oblist.setSlots_(JSONisNull("slots"));
				_oblist.setCapacity_(JSONisNull("capacity"));
				_oblist.setSize_(JSONisNull("size"));
				_oblist.setBandage_(JSONisNull("bandage"));
				_oblist.setBesch_(JSONisNull("besch"));
				_oblist.setWritenby_(JSONisNull("writenby"));
				_oblist.setInsulation(JSONisNull("insulation"));
				_oblist.setArmorbleed(JSONisNull("armorbleed"));
				_oblist.setArmorShock(JSONisNull("armorshock"));
				_oblist.setArmorBallistic(JSONisNull("armorballistic"));
				_oblist.setArmorBio(JSONisNull("armorbio"));
				_oblist.setAbsorbency(JSONisNull("absorbency"));
				_oblist.setDurability(JSONisNull("durability"));
				_oblist.setBesch_en(JSONisNull("besch_en"));
				_oblist.setYoutubelink_(JSONisNull("youtube"));
				_oblist.setRepair_(JSONisNull("repair"));

				// Added only when parsing succeeds; on a JSONException index 1 is never filled, so
				// the task is cancelled below before any display method reads it.
				objListe.add(_oblist);

			} catch (JSONException e) {
				e.printStackTrace();
				// No product to show: cancelled, so onPostExecute does not run, and the start
				// screen shows the maintenance notice, as in Menu.
				cancel(true);
				Allg.InfoWartungsarbeiten(BrilaroDetails.this, pDialog);
			}
			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {

			// Reads the custom action bar view set in onCreate and titles it with the name from
			// the intent.
			final TextView txt = (TextView) actionBar.getCustomView()
					.findViewById(R.id.actionbarnametxt);
			txt.setText(objListe.get(0).getName_());

			// Most of these methods read the server data at index 1, while NameInfoAnzeige and
			// LocationInfoAnzeige use only the intent data at index 0; the dialog is dismissed
			// after all views are filled.
			YoutubeAnzeige();
			BilderManager();
			SchutzInfoAnzeige();

			NameInfoAnzeige();
			SlotsInfoAnzeige();
			CapacityInfoAnzeige();
			RagsInfoAnzeige();
			RepairInfoAnzeige();
			RainInfoAnzeige();
			LocationInfoAnzeige();
			BeschInfoAnzeige();
			BesucherInfoAnzeige();
			WritenbyInfoAnzeige();
			pDialog.dismiss();

		}

		private void BilderManager() {

			// SET FIRST IMAGE
			ImageView image = (ImageView) findViewById(R.id.bild1_essen);

			bilder = objListe.get(0).getBilderArray();

			// The first picture goes into the fixed image, sized by the maximum width and height
			// its layout gives it.
			Bitmapconverter.Picasso(getApplicationContext(), bilder[0],
					image.getMaxWidth(),
					image.getMaxHeight(), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The URL reaches LargePictures through its static LARGE_URL field rather than
					// an intent extra, so it must be set before startActivity.
					LargePictures.LARGE_URL = bilder[0];

					Log.v("bild", bilder[bildcount]);
					Intent newintent = new Intent(getApplicationContext(),
							LargePictures.class);

					startActivity(newintent);
				}
			});

			// END OF FIRST IMAGE MANAGMENT
			// START OF DYNAMIC IMAGES
			final GridLayout holder = (GridLayout) findViewById(R.id.layout_pic);

			if (bilder.length > 0) {
				// Each further picture gets its own 150 by 150 view in a three-column grid and
				// shows the noimage placeholder until Picasso's load arrives; with four URLs the
				// grid receives three views tagged 1, 2 and 3, which fill one row.
				for (int i = 1; i < bilder.length; i++) {

					final ImageView image1 = new ImageView(
							getApplicationContext());
					int id = ImageView.generateViewId();
					// The tag stores the picture index so that the click listener can look up the
					// matching URL in bilder when the view is tapped.
					image1.setTag(i);
					image1.setMaxWidth(150);
					image1.setMaxHeight(150);
					image1.setPadding(5, 5, 5, 5);
					image1.setImageResource(R.drawable.noimage);
					image1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							LargePictures.LARGE_URL = bilder[(Integer) image1
									.getTag()];

							Intent newintent2 = new Intent(
									getApplicationContext(),
									LargePictures.class);

							startActivity(newintent2);
						}
					});

					Bitmapconverter.Picasso(getApplicationContext(),
							bilder[i], image1.getMaxWidth(),
							image1.getMaxHeight(), image1);

					holder.setColumnCount(3);

					holder.addView(image1);

					bildcount = i;

				}
			}

		}

		private void SchutzInfoAnzeige() {

			String txt = "";

			if (objListe.get(1).getArmorBallistic() != "null") {
				txt += objListe.get(1).getArmorBallistic()
						+ " Ballistic Damage\n";
			}

			if (objListe.get(1).getArmorShock() != "null") {
				txt += objListe.get(1).getArmorShock() + " (Shock)\n";
			}

			if (objListe.get(1).getArmorBio() != "null") {
				txt += objListe.get(1).getArmorBio()
						+ "% protection from infection\n";
			}

			if (objListe.get(1).getArmorbleed() != "null") {
				txt += objListe.get(1).getArmorbleed()
						+ " protection from bleeding\n";
			}

			objListe.get(1).setProtection_(txt);

			FrameLayout col = (FrameLayout) findViewById(R.id.frame_protection_clothing);
			final TextView txtview = (TextView) findViewById(R.id.protectiontextview);
			txtview.setText(objListe.get(1).getProtection_());

			// The frame is hidden when none of the four armor lines was appended and the text is
			// still empty.
			if (objListe.get(1).getProtection_().equals("")) {
				col.setVisibility(FrameLayout.GONE);
			}

		}

		private void NameInfoAnzeige() {

			final TextView txtview = (TextView) findViewById(R.id.knametextview);
			txtview.setText(objListe.get(0).getName_());

		}

		private void SlotsInfoAnzeige() {

			final TextView txtview = (TextView) findViewById(R.id.kslotstextview);
			txtview.setText("Need " + objListe.get(1).getSize_() + " Slots");

			FrameLayout col = (FrameLayout) findViewById(R.id.frame_slots_clothing);

			if (objListe.get(1).getSlots_().equals("null")) {
				col.setVisibility(FrameLayout.GONE);
			}
		}

		private void CapacityInfoAnzeige() {

			FrameLayout col = (FrameLayout) findViewById(R.id.frame_capacity_clothing);
			final TextView txtview = (TextView) findViewById(R.id.capacitytextview);
			// The text is set before the check, so a missing capacity would read "null Capacity",
			// and hiding the frame keeps it from showing; the rags, repair and rain methods follow
			// the same pattern.
			txtview.setText(objListe.get(1).getCapacity_() + " Capacity");

			if (objListe.get(1).getCapacity_().equals("null")) {
				col.setVisibility(FrameLayout.GONE);
			}

		}

		private void RagsInfoAnzeige() {

			FrameLayout col = (FrameLayout) findViewById(R.id.frame_rags_clothing);
			final TextView txtview = (TextView) findViewById(R.id.ragstextview);
			txtview.setText(objListe.get(1).getBandage_());

			if (objListe.get(1).getBandage_().equals("null")) {
				col.setVisibility(FrameLayout.GONE);
			}

		}

		private void RepairInfoAnzeige() {

			FrameLayout col = (FrameLayout) findViewById(R.id.frame_repair_clothing);

			TextView ktxt = (TextView) findViewById(R.id.repairkittextview);

			ktxt.setText(objListe.get(1).getRepair_());

			if (objListe.get(1).getRepair_().equals("null")) {
				col.setVisibility(FrameLayout.GONE);
			}

		}

		private void RainInfoAnzeige() {
			// Rain
			FrameLayout col = (FrameLayout) findViewById(R.id.frame_rain_clothing);

			final TextView txtview = (TextView) findViewById(R.id.regentextview);
			txtview.setText(objListe.get(1).getAbsorbency() + " soake water up");

			// Calling equals on the literal avoids a NullPointerException if the absorbency value
			// is a null reference.
			if ("null".equals(objListe.get(1).getAbsorbency())) {
				col.setVisibility(FrameLayout.GONE);
			}
		}

		private void LocationInfoAnzeige() {
			// Location
			FrameLayout col = (FrameLayout) findViewById(R.id.frame_location_clothing);

			final TextView txtview = (TextView) findViewById(R.id.klocationtextview);
			// The location comes from the intent extra stored at index 0, not from the server
			// reply.
			txtview.setText(objListe.get(0).getOrt_());

			if (objListe.get(0).getOrt_().equals("null")) {
				col.setVisibility(FrameLayout.GONE);
			}

		}

		private void BeschInfoAnzeige() {
			final TextView txtview = (TextView) findViewById(R.id.kbeschtextview);
			// Shows the English description besch_en; no frame is hidden here, so a missing
			// description appears as the text "null".
			txtview.setText(objListe.get(1).getBesch_en());
		}

		private void BesucherInfoAnzeige() {

		}

		private void WritenbyInfoAnzeige() {
			final TextView txtview = (TextView) findViewById(R.id.kleidungwritenbytextview);
			txtview.setText(objListe.get(1).getWritenby_());
		}

		private void YoutubeAnzeige() {

			youtubebutton = (ImageView) actionBar.getCustomView().findViewById(
					R.id.youtube_button);
			if (objListe.get(1).getYoutubelink_() == "null") {
				youtubebutton.setVisibility(ImageView.GONE);
			}

			try {
				// A link that parses to 0 marks an item without a video and sets youtubecheck to
				// 0. A real link such as a video id is not a number, so parseInt throws and
				// youtubecheck is set to 1. A nonzero number leaves youtubecheck at its previous
				// value.
				if (Integer.parseInt(objListe.get(1).getYoutubelink_()) == 0) {
					youtubecheck = 0;
				}
			} catch (Exception e) {
				youtubecheck = 1;
			}

			youtubebutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (youtubecheck != 0) {

						Intent ytintent = new Intent(getApplicationContext(),
								youtubemainactivity.class);

						Bundle data = new Bundle();
						// The player receives the link from the server data and the item name from
						// the intent as bundle extras.
						data.putString("url", objListe.get(1).getYoutubelink_());
						data.putString("name", objListe.get(0).getName_());
						ytintent.putExtras(data);

						startActivity(ytintent);
						youtubecheck = 1;
					} else {

						// The German toast tells the user that no video exists yet for this item
						// and to try again later.
						Toast.makeText(
								getApplicationContext(),
								"Für dieses Item ist zurzeit noch kein Video da, versuche es Später nochmal.",
								Toast.LENGTH_LONG).show();

					}

				}
			});

		}

	}

}
