/*
 * Shows one Melbenor entry in detail, identified by the intent extra "id". onCreate starts
 * LoadDetails, which fetches the record as JSON and reads the first element of the "product" array
 * into a fresh MelbenorListView, then stores it in objekt; every later step reads that object.
 * LoadDetails' onPostExecute fills the labels and pictures, then hides what the record marks as
 * absent, then wires the YouTube button. MelbenorBesuchUPDATE posts the visitor count raised by
 * one. Tapping a picture opens LargePictures with that picture's URL, and the crafting button
 * opens MelbenorTabelle with the same id.
 */
package melbenor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.MelbenorListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;

import werbung.Werbung;

public class MelbenorDetails extends Activity {
	// Bilderordner
	private final static String BILDORDNER = "melbenor/";

	// Object
	private MelbenorListView objekt = new MelbenorListView();

	// progress Dialog
	private ProgressDialog pDialog;

	// JSON Parser
	JSONParser jParser = new JSONParser();
	JSONParser jsonParser = new JSONParser();

	// Alle Arrays für die Klasse
	JSONArray products_name = null;

	// pid
	private static String pid;
	private static String position;

	// Url bild ordner
	private String url = Config.ip + Config.bilderverzeichnis + BILDORDNER;

	// urls
	private String url_update_Melbenor = "";

	// Die ActionBar
	private ActionBar actionBar;

	Bitmap bitmap;
	Bitmap bitmap2;

	// Images
	private ImageView imgView1;
	private ImageView imgView2;
	private Button btnCrafting;

	// Bilder
	private ImageView linkBild;
	private ImageView linkBild2;

	// youtube Button
	private ImageView youtubebutton;
	private TextView txtLocation;
	private TextView txtRepair;

	// Der Werbebanner
	private Werbung adBanner = new Werbung();

	// String für den Youtubelink
	private String youtubeurl = "";

	private int youtubecheck = 1;

	LinearLayout ll;

	// Methode

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waffennewdetails);

		// Banner Werbung
		Werbung.LoadBannerAd(this, MelbenorDetails.this, R.id.adView);

		// References
		imgView1 = (ImageView) findViewById(R.id.frame_hauptbild);
		imgView2 = (ImageView) findViewById(R.id.frame_hauptbild2);
		btnCrafting = (Button) findViewById(R.id.frame_aufsaetze);

		// Calling Objects
		ViewGroup customNav = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar, null);

		// get Intent
		Bundle extras = getIntent().getExtras();
		// pid is static, so each newly opened detail screen overwrites the value that every
		// instance reads. Precondition: the starting intent carries extras, and an "id" entry in
		// them.
		pid = extras.getString("id");

		// Abfrage
		new LoadDetails().execute();

		// Bild Button
		imgView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// A picture URL is the server picture folder in url plus the file name from the
				// record. It reaches LargePictures through the static field LARGE_URL, so it has
				// to be set before startActivity.
				LargePictures.LARGE_URL = url + objekt.getBild();
				Log.d("Test", LargePictures.LARGE_URL);
				Intent intents = new Intent(getApplicationContext(), LargePictures.class);
				startActivity(intents);

			}
		});

		// Bild Button
		imgView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Same hand-over as the first picture, for the second file name; guiRemoveItems
				// hides this view when that name is noimage.png.
				LargePictures.LARGE_URL = url + objekt.getBild2();
				Intent intents = new Intent(getApplicationContext(), LargePictures.class);
				startActivity(intents);

			}
		});

		btnCrafting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				Intent intents = new Intent(getApplicationContext(), MelbenorTabelle.class);
				// The crafting table is asked for the same entry this screen was opened with.
				intents.putExtra("id", pid);
				startActivity(intents);

			}
		});

		// Actionbar
		actionBar = getActionBar();
		// The custom bar view must be in place before LoadDetails' onPostExecute looks up the name
		// label and YouTube button inside it. onCreate ends before any onPostExecute can run on
		// the UI thread.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customNav);

		// Besucherzähler update
		new MelbenorBesuchUPDATE().execute();
	}

	/**
	 * Returns true only when an active network exists and reports connected or connecting; no
	 * active network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	// Disable Bilder wenn gesagt wird 0
	private void guiRemoveItems() {

		// Wenn Crafton auf 0 steht wird der Button entfernt
		if (objekt.getCrafton_() == 0) {

			// Crafton 0 marks an entry without a crafting table, so the button that opens
			// MelbenorTabelle is removed from the layout.
			btnCrafting = (Button) findViewById(R.id.frame_aufsaetze);
			btnCrafting.setVisibility(View.GONE);

		}

		// Wenn das Bild auf noimage.png steht wird das gelöscht
		if (objekt.getBild2().equals("noimage.png")) {
			// linkBild and linkBild2 are set in guiReferenzen, which must run first. With no
			// second picture, the first picture gets the layout params of frame_gehirn_hauptbild
			// with the width set to MATCH_PARENT.
			linkBild2.setVisibility(View.GONE);
			RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.frame_gehirn_hauptbild);
			android.view.ViewGroup.LayoutParams rllayout = relativelayout.getLayoutParams();
			rllayout.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			linkBild.setLayoutParams(rllayout);
		} else {
			// Only a real second picture is requested, at the view's current size.
			Bitmapconverter.Picasso(getApplicationContext(), url + objekt.getBild2(), linkBild2.getWidth(), linkBild2.getHeight(), linkBild2);
		}

	}

	private void youtubeContent() {
		// A YouTube link of "0" hides the action bar button; any other value becomes its click
		// target.
		Allg.Youtube(MelbenorDetails.this, youtubebutton, objekt.getYoutube_(), objekt.getName_());
	}

	private void guiReferenzen() {
		// These two views live in the custom action bar view set in onCreate, not in the content
		// layout.
		youtubebutton = (ImageView) actionBar.getCustomView().findViewById(R.id.youtube_button);
		// setText für die actionbar name
		((TextView) actionBar.getCustomView().findViewById(R.id.actionbarnametxt)).setText(objekt.getName_());

		// Labels
		TextView slots = (TextView) findViewById(R.id.frame_slots_text);
		TextView kaliber = (TextView) findViewById(R.id.frame_kaliber_text);
		TextView magazine = (TextView) findViewById(R.id.frame_magazin_text);
		TextView headshot = (TextView) findViewById(R.id.frame_headshot_text);
		TextView bodyshot = (TextView) findViewById(R.id.frame_bodyshot_text);
		TextView blutverloren = (TextView) findViewById(R.id.frame_blutverloren_text);
		txtLocation = (TextView) findViewById(R.id.frame_location_text);
		txtLocation.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		TextView feuermodus = (TextView) findViewById(R.id.frame_feuermodus_text);
		TextView reichweite = (TextView) findViewById(R.id.frame_reichweite_text);
		TextView rueckstoss = (TextView) findViewById(R.id.frame_rueckstoss_text);
		TextView geraeuschentwicklung = (TextView) findViewById(R.id.frame_lautstaerke_text);
		txtRepair = (TextView) findViewById(R.id.frame_repair_text);
		txtRepair.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		TextView beschreibung = (TextView) findViewById(R.id.frame_beschreibung_text);

		TextView besucher_ = (TextView) findViewById(R.id.frame_besucher_text);
		TextView writenby = (TextView) findViewById(R.id.frame_writenby_text);

		// Bilder
		linkBild = (ImageView) findViewById(R.id.frame_hauptbild);

		// The first picture is requested here; the second waits for guiRemoveItems, which decides
		// whether there is one.
		Bitmapconverter.Picasso(getApplicationContext(), url + objekt.getBild(), linkBild.getWidth(), linkBild.getHeight(), linkBild);

		linkBild2 = (ImageView) findViewById(R.id.frame_hauptbild2);

		// Text
		slots.setText(objekt.getSlots());
		kaliber.setText(objekt.getMuni_());
		magazine.setText(objekt.getMagazine());
		headshot.setText(objekt.getHeadshot());
		bodyshot.setText(objekt.getBodyshot());
		blutverloren.setText(objekt.getBlutverloren());
		txtLocation.setText(objekt.getFundort());
		feuermodus.setText(objekt.getFeuermodus());
		reichweite.setText(objekt.getReichweite());
		rueckstoss.setText(objekt.getRueckstoss());
		geraeuschentwicklung.setText(objekt.getLaerm());
		txtRepair.setText(objekt.getRepair());
		beschreibung.setText(objekt.getBeschreib());
		// The visitor count is an int, so it is turned into a string first; setText with an int
		// would look it up as a string resource id.
		besucher_.setText(String.valueOf(objekt.getBesucher()));
		writenby.setText(objekt.getWritenby());

	}

	/**
	 * Loads the record for pid in the background while a progress dialog is shown. On success
	 * onPostExecute fills the screen; on a JSON failure the task cancels itself and leaves through
	 * Allg.InfoWartungsarbeiten.
	 */
	class LoadDetails extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MelbenorDetails.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			// The user can close the dialog with back; the task keeps running regardless.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pid", pid));

			// Request
			JSONObject json = jParser.makeURLRequest(Config.waffenhost("AllMelbenor", "details"), "GET", params);

			try {

				// No reply (request failed or no JSON) is handled like an unreadable one, below.
				if (json == null) throw new JSONException("no reply");
				// Throws JSONException when "product" is missing, and getJSONObject(0) throws when
				// the array is empty; both take the catch path.
				products_name = json.getJSONArray("product");

				// Ein Arry ist ein 0 Wert und 1 ist der zweite
				JSONObject c = products_name.getJSONObject(0);

				// The record is built in a fresh object and assigned to objekt only after every
				// field was read, so a failing read leaves objekt as it was.
				MelbenorListView objekten = new MelbenorListView();

				// id, besucher and crafton arrive as strings and are parsed to int; a non-numeric
				// value throws NumberFormatException, which is not a JSONException.
				objekten.setId_(Integer.parseInt(c.getString("id")));
				objekten.setBeschreib(c.getString("beschreib"));
				objekten.setSlots(c.getString("slots"));
				objekten.setMuni_(c.getString("munition"));
				objekten.setMagazine(c.getString("magazine"));
				objekten.setHeadshot(c.getString("headshot"));
				objekten.setBodyshot(c.getString("bodyshot"));
				objekten.setBlutverloren(c.getString("blutverloren"));
				objekten.setFeuermodus(c.getString("feuermodus"));
				objekten.setReichweite(c.getString("reichweite"));
				objekten.setRueckstoss(c.getString("rueckstoss"));
				objekten.setLaerm(c.getString("laerm"));
				objekten.setZeroing(c.getString("zeroing"));
				objekten.setName_(c.getString("name"));
				objekten.setRepair(c.getString("repair"));
				objekten.setFundort(c.getString("fundort"));
				objekten.setBesucher(Integer.parseInt(c.getString("besucher")));
				objekten.setWritenby(c.getString("writenby"));
				objekten.setYoutube_(c.getString("youtubelink"));
				objekten.setCrafton_(Integer.parseInt(c.getString("crafton")));

				objekten.setBild(c.getString("bild"));
				objekten.setBild2(c.getString("bild2"));

				objekt = objekten;

			} catch (JSONException e) {
				e.printStackTrace();
				// As in Menu: nothing is shown; the screen closes and tells of maintenance work.
				cancel(true);
				// Because cancel(true) came first, AsyncTask calls onCancelled instead of
				// onPostExecute, so the screen is never filled from the unloaded objekt. The
				// helper does its UI work on the UI thread, since this is the background thread.
				Allg.InfoWartungsarbeiten(MelbenorDetails.this, pDialog);
			}

			return null;
		}

		/**
		 * Runs only after a successful load. The order matters: guiReferenzen sets linkBild,
		 * linkBild2 and youtubebutton, which guiRemoveItems and youtubeContent then use.
		 */
		protected void onPostExecute(String file_url) {
			// guiReferenzen
			guiReferenzen();
			// guiItemRemove
			guiRemoveItems();
			youtubeContent();
			// The dialog is dismissed last, once the screen is filled.
			pDialog.dismiss();

		}
	}

	/**
	 * Posts the entry's visitor count raised by one; the reply is not read.
	 */
	class MelbenorBesuchUPDATE extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			// Link
			url_update_Melbenor = Config.updatehosts("BesucherMelbenor");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Parameter
			params.add(new BasicNameValuePair("id", String.valueOf(objekt.getId_())));
			// execute() queues both tasks on one serial executor, so this background step starts
			// after LoadDetails' one has ended and reads the object it stored. For example, a
			// shown count of 41 is sent as 42.
			params.add(new BasicNameValuePair("besucher", String.valueOf(objekt.getBesucher() + 1)));
			// sending modified data through http request

			jsonParser.makeURLRequest(url_update_Melbenor, "POST", params);
			return null;
		}

		protected void onPostExecute(String file_url) {

			// pDialog is the dialog created by LoadDetails; if this task ends first, it closes
			// that dialog early. It is null if that task has not reached onPreExecute yet.
			pDialog.dismiss();

		}

	}

}
