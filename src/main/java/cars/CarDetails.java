/*
 * Shows one car, picked by the intent extra "cars_main_id". onCreate starts three AsyncTasks.
 * LoadAllProducts fetches the car into menuobjliste and fills the action bar and layout views from
 * it. RepairParts fetches each repair part by id into repairparts and lists them through
 * MyListAdapter. CarBesuchUPDATE posts the visit count plus one. The tasks share menuobjliste,
 * repairparts, pDialog and the static item and BILDORDNER fields. Tapping the main picture or a
 * repair part opens a larger view when the device is online, and KeineVerbindung otherwise.
 */
package cars;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alnoren.CarsListView;

import noconnection.KeineVerbindung;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.RamCleaner;

import werbung.Werbung;

import youtubeplayer.youtubemainactivity;

public class CarDetails extends Activity{
	
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	public  static ArrayList<String>itemid = new ArrayList<String>();
	ArrayList<HashMap<String,String>>namenList;
	/**
	 * Car id taken from the intent and read on the background thread. Being static, it is shared
	 * by every CarDetails instance.
	 */
	private static String item = "";
	/**Datamanagement**/
	JSONParser jParser = new JSONParser();
	private static String url_all_products_name = ""; 
	JSONArray products_name = null;
	/**Progress Dialog**/
	private ProgressDialog pDialog;
	
	/**Listview & Adapter & Views**/
	public List<CarsListView>menuobjliste = new ArrayList<CarsListView>();
	public List<CarsListView>repairparts = new ArrayList<CarsListView>();
	private Bitmapconverter myconverter;
	
	/**Sonstiges**/
	private Werbung werbung = new Werbung(); 
	/**
	 * Image subfolder placed between the server image directory and a file name to build picture
	 * URLs.
	 */
	private static String BILDORDNER = "cars/";
	private ActionBar actionBar;
	LinearLayout ll;
	/*Youtube button countercheck*/
	private int youtubecheck = 1;
	private ImageView youtubebutton;
	public ListView lv;
	public View itemview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardetails);
		Werbung.LoadBannerAd(this,this ,R.id.adView);
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup action = (ViewGroup) inflater.inflate(R.layout.action_bar ,null);
		
		// The starting intent must carry extras holding "cars_main_id"; getExtras returns null
		// when there are none.
		Bundle in = getIntent().getExtras();
		item = in.getString("cars_main_id");
		
		actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(action);
		
		url_all_products_name = Config.carhost("Cars" , "details");
		namenList = new ArrayList<HashMap<String,String>>();
		 myconverter = new Bitmapconverter();
		 
		 
		// All three tasks read menuobjliste.get(0), which only LoadAllProducts fills. RepairParts
		// and CarBesuchUPDATE therefore rely on the default serial AsyncTask executor running them
		// after LoadAllProducts finishes, and do nothing when it found no car.
		new LoadAllProducts().execute();
		new RepairParts().execute();
		new CarBesuchUPDATE().execute();
	
	}
	
	/**
	 * Needs LoadAllProducts to have added the car, because get(0) throws IndexOutOfBoundsException
	 * on an empty menuobjliste.
	 */
	public void grossebild(View view){
		if(isOnline()){
		// The picture URL reaches LargePictures through its static LARGE_URL field, not as an
		// intent extra.
		LargePictures.LARGE_URL = Config.ip+Config.bilderverzeichnis+BILDORDNER+menuobjliste.get(0).getBildname_();
		Intent i = new Intent(getApplicationContext() , LargePictures.class);
		startActivity(i);
		}else{
		Intent i = new Intent(getApplicationContext() , KeineVerbindung.class);
		startActivity(i);
		}
	}
	
	public boolean isOnline(){
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A connection that is still being set up already counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	
	@Override
	public void onBackPressed() {
		// The back press only leaves the screen while Werbung.count_timer is 0; otherwise it is
		// ignored.
		if(Werbung.count_timer == 0L){
		super.onBackPressed();
		}else{
		}
	}
	
	/****Background Async Task to Load all menu object by making HTTP Request*****/
	class LoadAllProducts extends AsyncTask<String , String , String>{
		/**
		 * 
		 * Before starting background thread show Prgress Dialog
		 * **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in the shared pDialog field, which CarBesuchUPDATE dismisses
			// again later.
			pDialog = new ProgressDialog(CarDetails.this);
			pDialog.setMessage("Autos werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 *  getting All products from url
		 * **/
		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair>params = new ArrayList<NameValuePair>();

			// The server receives the car id under the key "pid".
			params.add(new BasicNameValuePair("pid" , item));
			
			 JSONObject json = jParser.makeURLRequest(url_all_products_name, "GET", params);
			
			/**Check Log Cat**/
			Log.d("All ItemsNames: ", String.valueOf(json));			
			
			try {
				// No reply (server unreachable or no JSON) counts as nothing found.
				int success = json != null ? json.getInt(TAG_SUCCESS) : 0;				
				if(success ==1){
					// items found
					// getting array items
					products_name = RamCleaner.JsonArrayCleaner(products_name);
					products_name = json.getJSONArray(TAG_PRODUCTS);
					itemid.clear();
					
						// Only the first row is used. An empty array throws JSONException, which
						// is caught below and leaves menuobjliste empty.
						JSONObject c = products_name.getJSONObject(0);			
						CarsListView carsListObj = new CarsListView();
						
						/** 
						 * Speichert alle Daten in das CarsListViewItem
						 * 
						 * **/
						carsListObj.setId_(c.getString("id"));
						carsListObj.setName_(c.getString("name"));
						carsListObj.setBildname_(c.getString("bild"));
						carsListObj.setBild_(Config.ip+Config.bilderverzeichnis+BILDORDNER+c.getString("bild"));
						// Unit words are appended here, so the views can show these strings as
						// they are.
						carsListObj.setFuel_(c.getString("fuel")+" Liter");
						carsListObj.setPersonen_(c.getString("personen")+" Personen");
						carsListObj.setSlots_(c.getString("slots")+" Slots");
						carsListObj.setVclparts_(c.getString("vclparts"));
						carsListObj.setLocation_(c.getString("location"));
						carsListObj.setRepparts_(c.getString("repparts"));
						carsListObj.setSpeed_(c.getString("speed")+" Speed");
						carsListObj.setNoise_(c.getString("noise")+" (Noise)");
						// Stored as an int so that CarBesuchUPDATE can add one to it.
						carsListObj.setBesucher_(Integer.parseInt(c.getString("besucher")));
						carsListObj.setWritenby_(c.getString("writenby"));
						carsListObj.setYoutubelink_(c.getString("youtubelink"));
						
						
						//sopeiche über Listenbestimmer die Arrays ab
						menuobjliste.add(carsListObj);
						BILDORDNER = "cars/";
					}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			return null;
		}

		/**
		 * *After completing background task dismiss the progress dialog ****
		 *
		 * **/
		@Override
		protected void onPostExecute(String arg0) {
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// Without a car (nothing found or the reply could not be read) the screen stays empty.
			if(menuobjliste.isEmpty()){
				return;
			}
			final CarsListView c = menuobjliste.get(0);
					
			TextView name;
			// These views live in the custom action bar view set in onCreate, not in the content
			// layout.
			name = (TextView)actionBar.getCustomView().findViewById(R.id.actionbarnametxt);
			name.setText(c.getName_());
			
			youtubebutton = (ImageView)actionBar.getCustomView().findViewById(R.id.youtube_button);	
			
			
			// A link that parses to 0 marks "no video", for example "0" sets youtubecheck to 0. A
			// non-numeric link throws and keeps youtubecheck at 1, for example "abc".
			try {
				int youtubechecker;
				youtubechecker = Integer.parseInt(c.getYoutubelink_());
				if(youtubechecker == 0){
					youtubecheck = 0;
				}
			} catch (Exception e) {
				youtubecheck = 1;
			}
			youtubebutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(youtubecheck != 0){
					Intent i = new Intent(getApplicationContext() , youtubemainactivity.class);
					Bundle sendbundle = new Bundle();
					sendbundle.putString("url", menuobjliste.get(0).getYoutubelink_());
					sendbundle.putString("name", menuobjliste.get(0).getName_());
					i.putExtras(sendbundle);
					startActivity(i);
					youtubecheck = 1;
					}else{
					Toast.makeText(getApplicationContext(), "Für dieses Item ist zurzeit noch kein Video da, versuche es Später nochmal.", Toast.LENGTH_LONG).show();
					}
				}
			});
			
			TextView views = (TextView) findViewById(R.id.frame_besucher_text);
			views.setText(String.valueOf(c.getBesucher_()));
			
			TextView writenby = (TextView) findViewById(R.id.frame_writenby_text);
			writenby.setText(c.getWritenby_());
			
			ImageView hauptbild = (ImageView)findViewById(R.id.frame_hauptbild);
			// Passes the view's maximum size as the resize target; Bitmapconverter.Picasso only
			// ever shrinks the image.
			Bitmapconverter.Picasso(getApplicationContext(), c.getBild_(), hauptbild.getMaxWidth(), hauptbild.getMaxHeight() , hauptbild);
			
			TextView fuel = (TextView) findViewById(R.id.frame_fuel_text);
			fuel.setText(c.getFuel_());
			
			TextView persons = (TextView) findViewById(R.id.frame_personen_text);
			persons.setText(c.getPersonen_());
			
			TextView slots = (TextView) findViewById(R.id.frame_slots_text);
			slots.setText(c.getSlots_());
			
			TextView vclparts = (TextView)findViewById(R.id.frame_vehicle_text);
			vclparts.setText(c.getVclparts_());
			
			TextView loc = (TextView) findViewById(R.id.frame_location_text);
			loc.setText(c.getLocation_());
			
			TextView speed = (TextView) findViewById(R.id.speed_textView);
			speed.setText(c.getSpeed_());
			
			TextView noise = (TextView) findViewById(R.id.noise_textView);
			noise.setText(c.getNoise_());
		}
	
	};
	
	
	class RepairParts extends AsyncTask<String , String , String>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {
			JSONParser parser = new JSONParser();
			// Empty when LoadAllProducts found no car.
			if(menuobjliste.isEmpty()){
				return null;
			}
			// Sends one request per repair-part id. A part without a reply or whose JSON fails to
			// parse is skipped, and the loop continues with the next id.
			String[] repIds = CarsListView.repairPartsIds(menuobjliste.get(0).getRepparts_());
			
			for(int i = 0 ; i<repIds.length ; i++){
				List<NameValuePair>param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("repids",repIds[i]));
				
				// Each request carries a single id under "repids", and only the first row of
				// "product" is used.
				JSONObject json = parser.makeURLRequest(Config.carhost("CarsRepparts", "name"), "GET", param);
				try {
					// Treats a missing reply like unreadable JSON, so the catch below skips this
					// part.
					if (json == null) throw new JSONException("no reply");
					JSONObject part = json.getJSONArray("product").getJSONObject(0);
					Log.v("JSON CAR" , part.toString());
					CarsListView carsListObj = new CarsListView();
					
					carsListObj.setId_(part.getString("id"));
					carsListObj.setName_(part.getString("name"));
					carsListObj.setBildname_(part.getString("bild"));
					carsListObj.setBild_(Config.ip+Config.bilderverzeichnis+BILDORDNER+part.getString("bild"));
					carsListObj.setBeschID_(part.getString("besch"));
					
					repairparts.add(carsListObj);
					BILDORDNER = "cars/";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute already runs on the UI thread, where runOnUiThread runs the Runnable
			// at once.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
			 lv = (ListView)findViewById(R.id.reppartsListView);
			
			
			MyListAdapter mylista = new MyListAdapter();
			// The adapter wraps repairparts directly, so a list position is also an index into
			// repairparts.
			lv.setAdapter(mylista);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					if(isOnline()){
						CarsListView item = repairparts.get(position);
						//gesamten Absatz holen
						Intent i = new Intent(getApplicationContext(), LargeCarPictures.class);
						Bundle bu = new Bundle();
						bu.putString("besch_id" ,item.getBeschID_());
						bu.putString("name" ,item.getName_());
						// The picture URL is rebuilt from bildname and the current BILDORDNER
						// rather than taken from getBild_.
						bu.putString("bild",Config.ip+Config.bilderverzeichnis+BILDORDNER+item.getBildname_());
						i.putExtras(bu);
						startActivityForResult(i, 100);
						}else{
						Intent i = new Intent(getApplicationContext() , KeineVerbindung.class);
						startActivity(i);
						}
					
				}
				});
			// The list sits inside a scrolling parent. On press the parent is told not to
			// intercept, so the list scrolls itself, and on release the parent may intercept
			// again. Returning true marks every event as consumed after passing it to the list.
			lv.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 int action = event.getAction(); 
				        switch (action) 
				        { 
				           case MotionEvent.ACTION_DOWN: 
				              // Disallow ScrollView to intercept touch events. 
				              v.getParent().requestDisallowInterceptTouchEvent(true); 
				              break; 

				           case MotionEvent.ACTION_UP: 
				              // Allow ScrollView to intercept touch events. 
				              v.getParent().requestDisallowInterceptTouchEvent(false); 
				              break; 
				          } 

				       
				        v.onTouchEvent(event);
				        return true; 
				     } 
				 
			});
				}
			});
		}
		
	}
	
	/**Background Async Task to change Item views int Database++****/
	
	class CarBesuchUPDATE extends AsyncTask<String , String , String>{
		
		
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair>params = new ArrayList<NameValuePair>();
			if(menuobjliste.isEmpty()){
				return null;
			}
			// The new count is the value read at load time plus one, so the server receives a
			// total rather than an increment. For example, 41 visits posts "42". The reply is
			// ignored.
			params.add(new BasicNameValuePair("id" ,menuobjliste.get(0).getId_()));
			params.add(new BasicNameValuePair("besucher" ,(menuobjliste.get(0).getBesucher_()+1)+""));
	
				
			 new JSONParser().makeURLRequest(Config.updatehosts("BesucherCars"), "POST", params);
			return null;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			// dismiss the dialog after the update
			pDialog.dismiss();
		}
	};
	
	/**
	 * Builds one car_row_repparts row per entry in repairparts.
	 */
	private class MyListAdapter extends ArrayAdapter<CarsListView>{
		public MyListAdapter(){
			super(CarDetails.this,R.layout.car_row_repparts,repairparts);
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			 itemview = view;
			// Reuses the recycled row when given one; otherwise it inflates a row against parent
			// without attaching it.
			if(itemview ==null){
				//baue View falls view nicht schon gibt
				itemview = getLayoutInflater().inflate(R.layout.car_row_repparts, parent,false);
			}
			
			CarsListView currentPart = repairparts.get(position);
			
			ImageView imageView = (ImageView) itemview.findViewById(R.id.caricon);
			
			// Picasso loads each row's picture asynchronously, shrunk to the icon view's maximum
			// size.
			Bitmapconverter.Picasso(getApplicationContext(), currentPart.getBild_(), imageView.getMaxWidth(), imageView.getMaxHeight(), imageView);			
			
			TextView namenText = (TextView) itemview.findViewById(R.id.carname_row);
			namenText.setText(currentPart.getName_());
			
			return itemview;
	}
	}
	
}
