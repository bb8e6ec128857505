/*
 * Shows the full details of one entry, whose id arrives as the sqlid extra, and counts a visit to
 * it. onCreate stores the extras, starts KleidungDetails, installs a custom action bar view and
 * then starts KleidungBesuchUPDATE. KleidungDetails fetches the entry as JSON into objekt. Back on
 * the UI thread it fills the title, two pictures, the text fields and the video button.
 * KleidungBesuchUPDATE reads objekt and posts its id with the visitor count plus one.
 */
package selvivo;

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
import android.view.View.OnClickListener;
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

import alnoren.BrilaroListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werbung.Werbung;

import youtubeplayer.youtubemainactivity;

public class ItemsDetails  extends Activity{
	private ProgressDialog pDialog;
	private String phpname="BrilaroMenu";
	private String phpfiletyp="details";
	private String item_name="Brilaro";
	/**
	 * Id of the entry on screen, taken from the sqlid extra; being static, it keeps the last
	 * opened id across instances.
	 */
	public static String pid2="";
	private JSONArray products_name = null;
	private BrilaroListView objekt;
	private JSONParser jParser = new JSONParser();
	private JSONParser jsonParser = new JSONParser();
	private ActionBar actionBar;
	private ImageView youtubebutton;
	/**
	 * Image folder from the bildpfad extra, used for both picture URLs and set to "brilaro/" after
	 * a successful load.
	 */
	private String BILDORDNER="";
	private Werbung adBanner = new Werbung();
	private LinearLayout ll;
	/**
	 * 0 means the entry has no video, so the action bar button only shows a toast; any other value
	 * lets the button open the player.
	 */
	private int youtubecheck=1;
	private String item="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kleidungdetails);
		// objekt starts empty so the screen and the visit update have an object to read even when
		// the load fails.
		objekt = new BrilaroListView();
		LayoutInflater inflator=this.getLayoutInflater();
		View v= inflator.inflate(R.layout.action_bar,null);
		Bundle bundle = getIntent().getExtras();
		pid2=bundle.getString("sqlid");
		BILDORDNER=bundle.getString("bildpfad");
		item=bundle.getString("ordnerpfad");
		// onPostExecute reads actionBar. It runs on the UI thread only after onCreate has
		// returned, so the custom view set below is already in place.
		new ItemsDetails.KleidungDetails().execute();
		actionBar=getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(v);
		// With execute's default serial executor, this task's background step runs after the
		// details load's, so it reads the loaded objekt.
		new KleidungBesuchUPDATE().execute();
	}
	/**
	 * Click handler for the first picture: it passes the picture's URL through the static
	 * LargePictures.LARGE_URL and opens LargePictures; mediumbild1 does the same for the second
	 * picture.
	 */
	public void grossebild(View v){
		LargePictures.LARGE_URL=objekt.getPic_();
		Intent myIntent = new Intent(getApplicationContext(), LargePictures.class);
		startActivity(myIntent);
	}
	public void mediumbild1(View v){
		LargePictures.LARGE_URL=objekt.getPic2_();
		Intent myIntent = new Intent(getApplicationContext(), LargePictures.class);
		startActivity(myIntent);
	}
	/**
	 * True when an active network exists and is connected or connecting; false when there is none.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	class KleidungDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ItemsDetails.this);
			pDialog.setMessage(item_name+" werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			// Unlike the dialog on the list screen, this one can be cancelled with the back key.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Only the id is sent; only the first element of the reply's product array is read.
			params.add(new BasicNameValuePair("pid", pid2));
			JSONObject json = jParser.makeURLRequest(Config.brilaro(phpname, phpfiletyp),"GET", params);

			try {
				// If there is no reply or the array or one of its fields is missing, objekt stays the
				// empty object, which the catch below marks as "Nix gefunden".
				if (json == null) throw new JSONException("no reply");
				products_name = json.getJSONArray("product");

				JSONObject c = products_name.getJSONObject(0);
				BrilaroListView vars = new BrilaroListView();

				// Storing each json item in variable
				vars.setId_(c.getString("id"));
				vars.setName_(c.getString("name"));
				// Both picture URLs are built from Config.ip, Config.bilderverzeichnis, the
				// bildpfad folder and the file names bild1 and bild2.
				vars.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+c.getString("bild1"));
				vars.setPic2_(Config.ip+Config.bilderverzeichnis+BILDORDNER+c.getString("bild2"));
				vars.setSlots_(c.getString("slots"));
				vars.setCapacity_(c.getString("capacity"));
				vars.setBandage_(c.getString("bandage"));
				vars.setProtection_(c.getString("protection"));
				vars.setRepair_(c.getString("repair"));
				vars.setRegen_(c.getString("regen"));
				vars.setOrt_(c.getString("location"));
				vars.setBesch_(c.getString("besch"));
				// besucher is the stored visitor count; KleidungBesuchUPDATE sends it plus one.
				vars.setBesucher_(Integer.parseInt(c.getString("besucher")));
				vars.setWritenby_(c.getString("writenby"));
				vars.setYoutubelink_(c.getString("youtubelink"));
				// objekt is replaced only after every field has been read, so a missing field
				// leaves the empty object in place.
				objekt=vars;
				BILDORDNER="brilaro/";

			} catch (JSONException ex) {
				ex.printStackTrace();
				// The screen then says "Nix gefunden" and offers no video.
				objekt.setName_("Nix gefunden");
				objekt.setYoutubelink_("0");
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and
		 * show the data in UI
		 * **/
		protected void onPostExecute(String file_url) {

			// The title view comes from the action bar's custom view installed in onCreate.
			TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.actionbarnametxt);
			title.setText(objekt.getName_());
			youtubebutton=(ImageView) actionBar.getCustomView().findViewById(R.id.youtube_button);
			try{
				// A youtubelink of 0 disables the video button. A non-numeric link, such as a URL,
				// fails to parse, sets youtubecheck to 1 and is passed to the player as url. Any
				// other number keeps the initial 1.
				int link=Integer.parseInt(objekt.getYoutubelink_());
				if(link==0){
					youtubecheck=0;
				}

			}catch(Exception ex){
				youtubecheck=1;
			}
			youtubebutton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(youtubecheck!=0){
						Intent myIntent = new Intent(getApplicationContext(), youtubemainactivity.class);
						Bundle bundle = new Bundle();//per key und value
						bundle.putString("url", objekt.getYoutubelink_());
						bundle.putString("name",objekt.getName_());
						myIntent.putExtras(bundle);//benutzt bundle als verbindung um auch auf die werte auf der anderen seite zugreifen zu können
						startActivity(myIntent);
						youtubecheck=1;
					}else{
						Toast.makeText(getApplicationContext(), "Für dieses Item ist zurzeit noch kein Video da, " +
								"versuche es Später nochmal.", Toast.LENGTH_LONG).show();
					}
				}
			});
			ImageView bild= (ImageView)findViewById(R.id.bild1_essen);
			Bitmapconverter.Picasso(getApplicationContext(),objekt.getPic_(), bild.getMaxWidth(),bild.getMaxHeight(), bild); 
			// Tapping either picture opens it large through grossebild or mediumbild1.
			bild.setOnClickListener(ItemsDetails.this::grossebild);

			ImageView bild2= (ImageView)findViewById(R.id.bild2_essen);
			Bitmapconverter.Picasso(getApplicationContext(),objekt.getPic2_(), bild2.getMaxWidth(),bild2.getMaxHeight(), bild2); 
			bild2.setOnClickListener(ItemsDetails.this::mediumbild1);

			TextView name =(TextView)findViewById(R.id.knametextview);
			name.setText(objekt.getName_());

			TextView slots_s =(TextView)findViewById(R.id.kslotstextview);
			slots_s.setText(objekt.getSlots_());

			TextView capacity_s=(TextView)findViewById(R.id.capacitytextview);
			capacity_s.setText(objekt.getCapacity_());

			TextView bandage_s=(TextView)findViewById(R.id.ragstextview);
			bandage_s.setText(objekt.getBandage_());

			TextView protection_s=(TextView)findViewById(R.id.protectiontextview);
			protection_s.setText(objekt.getProtection_());

			TextView repair_s=(TextView)findViewById(R.id.repairkittextview);
			repair_s.setText(objekt.getRepair_());

			TextView regen_s=(TextView)findViewById(R.id.regentextview);
			regen_s.setText(objekt.getRegen_());

			TextView ort_s=(TextView)findViewById(R.id.klocationtextview);
			ort_s.setText(objekt.getOrt_());

			TextView besch_s=(TextView)findViewById(R.id.kbeschtextview);
			besch_s.setText(objekt.getBesch_());

			TextView besucher_s=(TextView)findViewById(R.id.kleidungbesuchertextview);
			besucher_s.setText(String.valueOf(objekt.getBesucher_()));

			TextView writenby_s=(TextView)findViewById(R.id.kleidungwritenbytextview);
			writenby_s.setText(objekt.getWritenby_());


			// The dialog is dismissed only after all views are filled.
			pDialog.dismiss();

		}
	}
	class KleidungBesuchUPDATE extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			
		}

		protected String doInBackground(String... args) {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// A stored count of 41, for example, is sent as besucher 42 for this id.
			params.add(new BasicNameValuePair("id", objekt.getId_() ));
			params.add(new BasicNameValuePair("besucher", String.valueOf(objekt.getBesucher_()+1) ));

			// The reply is not read.
			jsonParser.makeURLRequest(Config.updatehosts("BesucherBrilaro"),
					"POST", params);

			return null;
		}

		protected void onPostExecute(String file_url) {
			// This dismisses the dialog created by KleidungDetails, the one stored in pDialog.
			pDialog.dismiss();
		}
	}
}
