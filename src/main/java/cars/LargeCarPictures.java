package cars;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdf.test.JSONParser;
import com.sdf.test.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import alnoren.CarsListView;

import map.GestureImageView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import werbung.Werbung;

/**
 * Full-screen picture of one car with its name in a custom action bar and a button that shows its
 * description as a toast.
 */
public class LargeCarPictures extends Activity{

	/************************************************************
	 * Ausgabe der PICS* 
	 ************************************************************/
	private RequestCreator imageRequest;
	/**
	 * Static: holds the picture URL of the screen opened last, shared by every instance.
	 */
	public static String LARGE_URL;
	private ProgressDialog pDialog;
	private GestureImageView view;
	
	private String  bild,name;
	public static Bitmap finishBitmap;
	private Bitmap convertedBitmap;

	public static String beschid;
	public List<CarsListView> beschlist = new ArrayList<CarsListView>();
	private int width = 200;
	private int height = 200;
	
	/////////// Actionbar
	private ActionBar actionBar;
	private ImageView beschbutton;
	
	public static int no_check;
	
	private Drawable currentDrawable;

	//////// Bannerwerbung
			private Werbung adBanner = new Werbung();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.largecarpictures);
		
		
		adBanner.LoadBannerAd(this, this, R.id.adView);
		/////////////////// AKTIONBAR
		
		final ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(
			R.layout.action_bar,null);
		
		// Expects the extras "name", "besch_id" and "bild"; without extras the next line throws.
		Bundle extras = getIntent().getExtras(); 
		
		
		name = extras.getString("name"); // name des aktuellen von der Klasse Items
		
		
		/////// Die Beschreibungs ID aus dem Intent
		beschid = extras.getString("besch_id"); // Die Beschreibungs ID holen
		
		//// Die URL
		LARGE_URL = extras.getString("bild"); // Bild
		
		// Both tasks start at once; the description task's onPostExecute dismisses pDialog, which
		// the picture task sets in onPreExecute.
		new LargeImagePictures().execute();
		
		actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarLayout);
		
		new HoleBeschreibung().execute();
	}
	
/* 
 * ***************************************************************************************
 * FUCKTION HoleBeschreibung() - Beschreibungsabruf
 ******************************************************************************************/	
	class HoleBeschreibung extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			
			
		}

		/**
		 * getting the description from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			
			JSONParser jParser = new JSONParser();
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("beschid", beschid));
			
			//getting JSON string from URL
			JSONObject json = jParser.makeURLRequest(Config.carhost("CarsBesch","name"), "GET", values);

			
			try {
				// No reply (server unreachable or no JSON) counts as nothing found, and a missing
				// "success" throws JSONException here: either way no description is stored and the
				// button later shows the fallback text.
				int success = json != null ? json.getInt("success") : 0;
				if(success == 1){
					// nur der erste Eintrag wird verwendet
					JSONObject objekt = json.getJSONArray("product").getJSONObject(0);
					
					CarsListView obj = new CarsListView();
					obj.setBesch_(objekt.getString("besch"));
					
					beschlist.add(obj);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					//// Hole das YoutubeICON
					ImageView button = (ImageView) actionBar.getCustomView().findViewById(R.id.youtube_button);
					button.setImageResource(R.drawable.bessericon);
					
					/////////////////////////
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// get(0) throws on an empty beschlist; that case shows the fallback
							// text instead.
							try{
							Toast.makeText(	LargeCarPictures.this.getApplicationContext(), 
											LargeCarPictures.this.beschlist.get(0).getBesch_(), 
											Toast.LENGTH_LONG).show();	
							} catch(Exception e) {
								Toast.makeText(	LargeCarPictures.this.getApplicationContext(), 
								"Zurzeit keine Beschreibung vorhanden.", 
								Toast.LENGTH_LONG).show();	
							}
						}});

				}
			});

		}

	}
	
	
/* ****************************************************************************************************
 * DECODEFILE() Hoele die Vollbild-Bilder
******************************************************************************************************* */

	public Bitmap decodeFile(String fileUri, int WIDTH, int HEIGHT) throws IOException {
		
		InputStream fis = getUrl(fileUri);
		// First pass reads only the size without keeping any pixels, so the sample rate can be
		// picked before the real decode.
		BitmapFactory.Options o = new BitmapFactory.Options(); // Ursprüngliche Breite und Höhe des Bildes anbekommen
		o.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(fis, null, o);
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		if (width_tmp > WIDTH || height_tmp > HEIGHT) {
			// Uses the smaller of the two rounded ratios, so at least one side stays near the
			// target. Example: 1600x1200 for 200x200 gives 8 and 6, so scale is 6.
			scale = Math.round((float)height_tmp/HEIGHT);
			int widthScale = Math.round((float)width_tmp/WIDTH);
			scale = (scale < widthScale) ? scale:widthScale;
		}

		// Dekodierung mit dem berechneten inSampleSize anweisen
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// Without inScaled false, density scaling would change the size again after sampling.
		o2.inScaled = false;
		
		if(fis != null){
			fis.close();
		}
		// erneut holen, da man das erste mal die InputStream "zerstoert"
		fis = getUrl(fileUri);
		Bitmap downSize = BitmapFactory.decodeStream(fis, null, o2);
		if(fis != null){
			fis.close();
		}

		return downSize;
	}
	
	
	public InputStream getUrl(String path) {
		URL url;
		InputStream input = null;
		try {
			url = new URL(path); // URL setzen
			HttpURLConnection connection = (HttpURLConnection) url.openConnection(); // URL Verbindung S
			connection.setDoInput(true);
			connection.connect(); // Verbinden
			input = connection.getInputStream(); // Bild bekommen
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the connection fails, since the IOException is only logged.
		return input;
	}

/// DECODE FILE ENDE
	
	
	/*
	 * ASYNC - Verbindungsaufbau und Datenabfrage
	 */
	class LargeImagePictures extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LargeCarPictures.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Picasso-Anfrage fuer das Bild vorbereiten, ohne Bild das Noimage
		 * */
		protected String doInBackground(String... args) {

			// An empty URL loads the bundled noimage drawable instead; a null URL throws here.
			if (!LARGE_URL.equals("")) {
				imageRequest = 
						Picasso
							.with(LargeCarPictures.this.getApplicationContext())
							.load(LARGE_URL)
							.noFade();
			} else {
				imageRequest = Picasso
									.with(LargeCarPictures.this.getApplicationContext())
									.load(R.drawable.noimage)
									.noFade();
			}
			
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			
	        
			final TextView setTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionbarnametxt);
			setTitle.setText(name);
			
			// fetch loads the picture into Picasso's cache first; into() on success then shows it
			// from there. The request is cleared afterwards so it is not reused.
			imageRequest.fetch(new Callback() {
				
				@Override
				public void onError() {
					
				}
				
				@Override
				public void onSuccess() {
					ImageView load = (ImageView) LargeCarPictures.this.findViewById(R.id.imageView);
					imageRequest.into(load);
					imageRequest = null;
					
				}
			});

		}

	}


	
}
