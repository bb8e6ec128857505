package cars;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alnoren.CarsListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werbung.Werbung;

/**
 * List screen that loads cars from the server in pages of six, with a search box and a "Load More"
 * footer; each load appends rows to a copy of menuobjliste, which the next list adapter then shows.
 */
public class CarItems extends ListActivity {

	JSONParser jParser = new JSONParser();
	private NoConnection con;
	private List<NameValuePair> params;
	private Bitmapconverter myconverter;

	private ProgressDialog pDialog;
	private ImageView searchButton;
	
	private EditText searchBox;
	private Button loadmore;

	/**
	 * Items still not shown: set from the "anzd" count of the first result, then reduced by max
	 * each time the footer is built.
	 */
	private int anz_minus;
	public ListView lv;

	private static String BILDORDNER = "cars/";

	// html-Dokumentinhalt beinhaltet einen Array mit einem HashMap
	// eigener Typ mit key(String) value
	ArrayList<HashMap<String, String>> namenList;

	// Hier wird unsere eigene Klasse in die Liste hinzugefuegt
	public static ArrayList<String> itemid = new ArrayList<String>();
	public List<CarsListView> menuobjliste = new ArrayList<CarsListView>();
	public View itemview;

	// Bannerwerbung
	private Werbung adBanner = new Werbung();

	/**
	 * Paging window sent to the server as "min" and "max"; both move by 6 per "Load More" click
	 * and reset to 0 and 6 on a new search.
	 */
	private int min = 0;
	private int max = 6;
	/**
	 * Placeholder text shown in the search box; a search is only sent when the box holds something
	 * other than the current search_str.
	 */
	private String search_str = new String("Suche");
	
	private Class Details_Klasse = CarDetails.class;
	LinearLayout listContainer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlistview);

		
		adBanner.LoadBannerAd(this, CarItems.this, R.id.adView);
		getIntent();
		namenList = new ArrayList<HashMap<String, String>>();

		myconverter = new Bitmapconverter();
		con = new NoConnection();
		boolean verbindungok = con.isOnlineWorker(CarItems.this
				.getApplicationContext());
		Log.v("Verbindung Status Class", this.getClass() + " = "
				+ verbindungok);
		if (verbindungok) {
			new LoadAllProducts().execute();
		} else {
			// Records which screen to come back to before the no-connection screen is started with
			// request code 100.
			con.currentClass = this.getClass();
			startActivityForResult(
					con.IntentKeineVerbindung(CarItems.this
							.getApplicationContext()), 100);
		}

	}

	
	/* click on back-button -> super() */
	@Override
	public void onBackPressed(){
	  /*
	   * Wenn die Zeit vom Banner vorbei ist
	   */
	  if(adBanner.count_timer == 0){
		  super.onBackPressed();
	  }
	  
	}
	
	/* PremiumAppVerlinkung()
     * Go's to the Premium App
     * */	
    public void PremiumAppVerlinkung(){
    	final String APP_PREMIUM = "com.sdf.test"; 
		// The market: scheme needs a store app; without one the browser link to the same package
		// is used instead.
		try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_PREMIUM)));
		} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+APP_PREMIUM)));
		}	
    	
    }

	/*
	 * Reload one click Button fuer anzeigen von weiterer 6 Elementen
	 */
	public void LoadMoreButton(final ListView lv) {
		loadmore = new Button(this);
		// Example: anzd 20 and max 6 leaves 14, so the footer reads "Load More.. (14 Items)"; at
		// zero or below no footer is added.
		this.anz_minus = this.anz_minus - this.max;

		if (this.anz_minus != 0 && this.anz_minus > 0) {
			loadmore.setText("Load More.. ("+anz_minus+" Items)"); 
			
			
			lv.addFooterView(loadmore);
			loadmore.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					// The window moves forward by one page, e.g. 0..6 becomes 6..12; new items are
					// appended to menuobjliste, not replacing it.
					CarItems.this.min = CarItems.this.min + 6;
					CarItems.this.max = CarItems.this.max + 6;
					lv.removeFooterView(loadmore);
					if (con.isOnlineWorker(CarItems.this
							.getApplicationContext())) {
						new LoadAllProducts().execute();
					} else {
						MessageBox(getString(R.string.checkinternet));
					}
				}
			});

		}

	}

	/*
	 * FUNCTION SearchItems() - Suche nach Items mit uebergabe von
	 * MyListAdapter()
	 */
	public void SearchItems(final ArrayAdapter<CarsListView> adapter) {
		searchBox = (EditText) findViewById(R.id.searchanitembox);
		searchBox.setText(search_str);
		// TYPE_NULL keeps the keyboard closed until the box is tapped, which then clears the
		// placeholder and allows typing.
		searchBox.setInputType(InputType.TYPE_NULL);
		searchBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
				searchBox.setText("");

			}
		});
		searchButton = (ImageView) findViewById(R.id.searchbutton);
		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				if (!searchBox.getText().toString().equals(search_str)) {

					// A new search starts again at the first page and drops the old items and
					// footer before loading.
					min = 0;
					max = 6;
					searchBox.setInputType(InputType.TYPE_NULL);
					lv.removeFooterView(loadmore); // remove loadmore Button
					adapter.clear(); // Ehemalige Items im Adapter loeschen um
										// neue Items anzuzeigen
					search_str = searchBox.getText().toString();

					if (con.isOnlineWorker(CarItems.this
							.getApplicationContext())) {
						new LoadAllProducts().execute();
					} else {
						MessageBox(getString(R.string.checkinternet));
					}

				} else {
					MessageBox("Bitte gebe doch was in die Suche ein.");
				}
				
			}
		});

	}
	
	
	
	/*
	 * Wenn keine Objekte gefunden wurden wegen der Suche.
	 * => Anzahl = 0 weil es gab keine gefunden
	 */
	public void ItemNotFound(){
		// Placeholder row with count 0, so HoleAnzahlItems and anz_minus see zero and no "Load
		// More" footer appears.
		CarsListView obj = new CarsListView();
		obj.setId_("0"); // Id 
		obj.setName_("Nix gefunden"); // Name
		obj.setBild_("");   // Bild
		obj.setLocation_(" ");  // Standort
		obj.setAnz_(0); // Anzahl von allem zusammen
		// Nun kommen wir zu der Liste der klasse die fuer alle gilt mit
		// Objekten
		menuobjliste.add(obj);
	}
	
	
	/*
	 * FUNCTION OnClickOnItem(Listview lv) - Click auf ein Objekt mit Intent
	 * weiterarbeiten
	 */
	public void OnClickOnItem(final ListView lv) {

		// Keeps the list at its current first visible row each time results are shown.
		lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {

					
				if (con.isOnlineWorker(CarItems.this.getApplicationContext())) {

					final CarsListView selectedFromList = (menuobjliste.get(position));
					
					// The placeholder row opens nothing; only real results start the details
					// screen with their "main" value.
					if(!selectedFromList.getName_().equals("Nix gefunden")){
						
						Intent choose_item = new Intent(
								CarItems.this.getApplicationContext(),
								Details_Klasse);
	
						
						Bundle objbunde = new Bundle();								// set the bundle for store your information
						objbunde.putString("cars_main_id",selectedFromList.getMain_());
						choose_item.putExtras(objbunde);
	
						startActivityForResult(choose_item, 100);
					
					}

				} else {
					MessageBox(getString(R.string.checkinternet));
				}

			}
		});
	}

	public int HoleAnzahlItems() {
		// Reads the count from the first list entry only, so it throws if menuobjliste is empty.
		return this.menuobjliste.get(0).getAnz_();
	}

	/*
	 * FUNCTION KonstruiereObjekte(JsonArray) - Hier werden die Objekte
	 * konstruiert und in die Liste eingefuegt
	 */
	public void KonstruiereObjekte(final JSONArray produkt) {

		try {
			int i = 0;
			for (i = 0; i < produkt.length(); i++) {
				JSONObject c = produkt.getJSONObject(i);
				CarsListView obj = new CarsListView();
			
				obj.setId_(c.getString("id")); // Id
				obj.setMain_(c.getString("main"));
				obj.setName_(c.getString("name")); // Name
				// The image URL is built as host, picture folder, "cars/" and the file name from
				// the server.
				obj.setBild_(Config.ip + Config.bilderverzeichnis + BILDORDNER
						+ c.getString("bild")); // Bild
				// "anzd" must be a decimal string; anything else throws NumberFormatException,
				// which the JSONException catch does not handle.
				obj.setAnz_(Integer.parseInt(c.getString("anzd"))); // Anzahl von
														// allem zusammen
			
				// Nun kommen wir zu der Liste der klasse die fuer alle gilt mit Objekten
				this.menuobjliste.add(obj);
			}
		} catch (final JSONException e) {
			// A bad entry stops the loop; entries added before it stay in the list.
			e.printStackTrace();
		}

	}

	/*
	 * FUNCTION JParserHttpRequest(String, List<NameValuePair>) - Nach dem ABRUF
	 * von Objekten via parameter.
	 */

	public JSONObject JParserHttpRequest(final String method,
			final List<NameValuePair> params) {
		
		return jParser.makeURLRequest(Config.carhost("Cars", "name"),
				method, params);
	}

	/*
	 * FUNCTION BuildParameters() - Parameter die angehaengt werden und dann
	 * erst geschickt
	 */
	public List<NameValuePair> BuildParameters() {

		// A new list each call, so parameters from an earlier request never pile up.
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("min", String.valueOf(this.min)));
		this.params.add(new BasicNameValuePair("max", String.valueOf(this.max)));
		this.params.add(new BasicNameValuePair("suche", this.search_str)); 
		
		return this.params;
	}

	/*
	 * FUNCTION MessageBox(String)
	 */
	public void MessageBox(final String message) {
		final int toastdauer = Toast.LENGTH_LONG;
		final Toast toast = Toast.makeText(getApplicationContext(), message,
				toastdauer);
		toast.show();
	}

	/*
	 * FUNCTION asynchron
	 */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/*
		 * Before starting background thread
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CarItems.this);
			menuobjliste = new ArrayList<CarsListView>(menuobjliste);
			pDialog.setMessage("Autos werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/*
		 * getting All products from url
		 */
		protected String doInBackground(final String... args) {
			int success=2;
			// Building Parameters

			final JSONObject json = JParserHttpRequest("GET", BuildParameters());

			// Check your log cat for JSON reponse
			Log.d("All ItemsNames: ", String.valueOf(json));

			try {
				// A missing or non-numeric "success" leaves the value at 2, which is handled as
				// "nothing found".
				try{
				 success = json.getInt("success");
				}catch(Exception e){};
				if (success == 1) {

					// products found
					// Getting Array of products
					final JSONArray produkt = json.getJSONArray("product");

					KonstruiereObjekte(produkt);
					// Taken from the first list entry, which after later pages is still the first
					// page's first item.
					anz_minus = HoleAnzahlItems();
					BILDORDNER = "cars/";
				} else {
					ItemNotFound();  // Konstruiere Objekt Nicht gefunden mit Anzahl=0
					anz_minus = 0;
				}

			} catch (final JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/*
		 * After completing background task Dismiss the progress dialog **
		 */
		@Override
		protected void onPostExecute(final String file_url) {
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					// ArrayAdapter mit der eigenen Klasse CarsListView
					MyListAdapter adapter = new MyListAdapter();

					// Runs on every load, so the footer, search handlers and click handler are
					// built again each time.
					lv = getListView();
					
					LoadMoreButton(lv); // Lade Mehr Button einfuegen
					SearchItems(adapter); // Rufe die Suche auf
					lv.setAdapter(adapter);
					OnClickOnItem(lv);
					
					
					// dismiss the dialog after getting all products
					pDialog.dismiss();
				}
			});

		}

	}

	/*
	 * class MyListAdapter - nimmt die uebergebene Liste und fuegt die Objekte
	 * ein
	 */
	private class MyListAdapter extends ArrayAdapter<CarsListView> {

		public MyListAdapter() {
			super(CarItems.this, R.layout.car_row_list, menuobjliste);
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			itemview = view;

			if (itemview == null) {
				itemview = getLayoutInflater().inflate(R.layout.car_row_list,
						parent, false);

			}
			// Reads menuobjliste directly by position; while a load runs that is its copy, which starts
			// with the same rows as the list the adapter was created with.
			final CarsListView currentCar = menuobjliste.get(position); // die aktuelle Postion in der Liste
			// FIND THE ICON/BILD
			ImageView icon = (ImageView) itemview.findViewById(R.id.caricon);
		
			Bitmapconverter.Picasso(	CarItems.this.getApplicationContext(), 
										currentCar.getBild_(),
										icon.getMaxWidth(), 
										icon.getMaxHeight(), 
										icon);

			// FIND THE NAME OF THE ITEM
			TextView nameText = (TextView) itemview
					.findViewById(R.id.carname_row);
			nameText.setText(currentCar.getName_());

			return itemview;
		}
	}
	
}
