package medizin;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.MedizinListView;

import noconnection.KeineVerbindung;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;

import werbung.Werbung;

import youtubeplayer.youtubemainactivity;

/**
 * Shows one medizin entry. The entry's id comes from the intent extra "id", and the server answer
 * fills objekt, which the views, the video button and the visitor update all read.
 */
public class MedezinDetails extends Activity{
	private String pid;
	private ProgressDialog pDialog;
	private MedizinListView objekt = new MedizinListView();

	private String phpname = "Medezin";
	private String phpfiletyp = "details";
	private String item_name = "medizin";
	
	private JSONArray products_name = null;
	private JSONParser jParser = new JSONParser();
	private JSONParser jsonParser = new JSONParser();
	private ActionBar actionBar;
	private String BILDORDNER = "medizin/";
	private Button gLoginbtn;
	LinearLayout ll;
	private Werbung adBanner = new Werbung();
	private ImageView youtubebutton;
	private int youtubecheck = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// main layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medizindetails);
		
		Werbung.LoadBannerAd(this, this, R.id.adView);
		
		LayoutInflater mInflater = this.getLayoutInflater();
		ViewGroup customNav = (ViewGroup) mInflater.inflate(R.layout.action_bar, null);
		
        pid = getIntent().getExtras().getString("id");
        new LoadDetails().execute();
        
        actionBar = this.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customNav);	
		
		new MedizinBesuchUPDATE().execute();
	}
	
	
	/**
	 * Click handler bound from the layout. Online, it passes the picture URL through the static
	 * LargePictures.LARGE_URL before starting that activity. Offline, it opens KeineVerbindung
	 * instead.
	 */
	public void grossebild(View view) {
		if (isOnline()){
			//Hole großes Bild
			LargePictures.LARGE_URL = objekt.getPic_();
			//Intent für großes Bild erstellen
			Intent intent = new Intent(getApplicationContext(), LargePictures.class);   
			startActivity(intent);
		}else{
			Intent intent = new Intent(getApplicationContext(), KeineVerbindung.class);
			startActivity(intent);
		}	
	}
	
	
	
	
	/**
	 * MEDIZINBESUCH UPDATEN
	 * */
	
	class MedizinBesuchUPDATE extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Besucherzahl an den Server schicken
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Hier wird die aktuell best. Besucher Zahl +1
			//hochgezählt
			int besucher = objekt.getBesucher_();
			// The server gets the loaded count plus one, for example 41 becomes "42", not an
			// increment it performs itself.
			besucher ++;
			
			//Erzeuge Parameter
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", objekt.getId_()));
			params.add(new BasicNameValuePair("besucher", String.valueOf(besucher)));
		
			//Rufe die Update Methode von jsonParse auf und schicke die Id und den wert an den PHP service
			jsonParser.makeURLRequest(Config.updatehosts("BesucherMedizin"), //schicke Besucher +1 an Server
			        "POST", params);
			return null;
		}
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// Dismisses the dialog created in LoadDetails.onPreExecute, since this task shows
			// none of its own.
			pDialog.dismiss();
		}
	}
	
	
	
	
	
	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	class LoadDetails extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MedezinDetails.this);
			pDialog.setMessage(item_name +" werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pid", pid));			  
			// The item is fetched with GET, with pid as the only parameter.
			JSONObject json = jParser.makeURLRequest(Config.medezinhost(phpname, phpfiletyp), "GET", params);
			try {
				// No reply (request failed or no JSON) is handled like an unreadable one, below.
				if (json == null) throw new JSONException("no reply");
				//Erstelle JSON Arrays mit variablen namen nach naming convetion
				products_name = json.getJSONArray("product");			
					// Only the first element of "product" is read; any further entries are
					// ignored.
					JSONObject c = products_name.getJSONObject(0);
					// Storing each json item in variable
					MedizinListView mliste = new MedizinListView();
					
					mliste.setId_(c.getString("id"));
					mliste.setName_(c.getString("name"));
					mliste.setPic_(Config.ip + Config.bilderverzeichnis + BILDORDNER + c.getString("bild1"));
					mliste.setSlots_(c.getString("slots"));
					mliste.setBlood_(c.getString("blood"));
					mliste.setLocation_(c.getString("location"));
					mliste.setBesch_(c.getString("besch"));
					// The visitor count arrives as a string. A non-numeric value throws
					// NumberFormatException, which the JSONException handler below does not catch.
					mliste.setBesucher_(Integer.parseInt(c.getString("besucher")));
					mliste.setWritenby_(c.getString("writenby"));
					mliste.setYoutubelink_(c.getString("youtubelink"));
					
					//Gliste speichern in Objekt so bleiben alle
					//Daten zusammen und sie können nicht durcheinander kommen
					objekt = mliste;
				
			} catch (JSONException e) {
				e.printStackTrace();
				// As in Menu: nothing is shown; the screen closes and tells of maintenance work.
				cancel(true);
				Allg.InfoWartungsarbeiten(MedezinDetails.this, pDialog);
			}
			return null;
		}
		
		
		protected void onPostExecute(String file_url) {
	        TextView actionbarname = (TextView)actionBar.getCustomView().findViewById(R.id.actionbarnametxt);
	        actionbarname.setText(objekt.getName_());
	        
	        youtubebutton = (ImageView) actionBar.getCustomView().findViewById(R.id.youtube_button);
	        try{
	        	// A link of "0" means no video and sets youtubecheck to 0. Any non-numeric link
	        	// throws and leaves 1, so "0" disables the button while "abc" enables it.
	        	if(Integer.parseInt(objekt.getYoutubelink_()) == 0){
	        		youtubecheck = 0;
	        	}
	        }catch(Exception e){
	        	youtubecheck = 1;
	        }
	        //YouTube Klick Events
	        youtubebutton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(youtubecheck != 0){
								Intent intent = new Intent(getApplicationContext(),youtubemainactivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("url", objekt.getYoutubelink_());
								bundle.putString("name", objekt.getName_());
								//Bundle mit dem Intent übergeben
								intent.putExtras(bundle);
								
								startActivity(intent);
								// Restores the default after launching the player.
								youtubecheck = 1;
				    }else{
				    	Toast.makeText(getApplicationContext(), "Für dieses Item ist zurzeit noch kein Video da, versuche es Später nochmal.", Toast.LENGTH_LONG).show();
				    }
				}
			});
		
		//Bild hohlen und in ImageView setzen	
		ImageView ima = (ImageView)findViewById(R.id.bild1_essen);
		// The picture is loaded at the ImageView's maximum width and height.
		Bitmapconverter.Picasso(getApplicationContext(),objekt.getPic_(),ima.getMaxWidth(), ima.getMaxHeight(),ima);
		
		TextView name = (TextView) findViewById(R.id.knametextview);
		name.setText(objekt.getName_());

		TextView slots = (TextView)findViewById(R.id.kslotstextview);
		slots.setText(objekt.getSlots_());
		
		TextView blood = (TextView)findViewById(R.id.bloodtextview);
		blood.setText(objekt.getBlood_());
		
		TextView location = (TextView)findViewById(R.id.klocationtextview);
		location.setText(objekt.getLocation_());
		
		TextView besch = (TextView)findViewById(R.id.kbeschtextview);
		besch.setText(objekt.getBesch_());
		
		TextView besucher = (TextView)findViewById(R.id.kleidungbesuchertextview);
		besucher.setText(String.valueOf(objekt.getBesucher_()));
		
		TextView writenby = (TextView)findViewById(R.id.kleidungwritenbytextview);
		writenby.setText(objekt.getWritenby_());

		// Closes the loading dialog only after all views are filled.
		pDialog.dismiss();
		}
	}
	
	 /**
	  * Also returns true while a connection is still being established.
	  */
	 public boolean isOnline() {
	        ConnectivityManager cm =
	            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	            return true;
	        }
	        return false;
	    }

}
