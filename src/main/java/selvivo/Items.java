/*
 * Shows a paged, searchable list of entries fetched from a server as JSON, six at a time, and
 * opens a details screen for a tapped entry. onCreate reads the intent extras, builds the image
 * folder and starts LoadAllProducts when online. Each load sends item, min, max and the search
 * term and appends the parsed rows to menuobjliste. Then, on the UI thread, it adds a load-more
 * footer, rebinds the search and item clicks and sets a fresh adapter. The load task and the
 * button handlers share min, max, anz_minus and OnClickZ: a search resets them and load-more
 * advances them before the next load starts.
 */
package selvivo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import alnoren.BrilaroListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.FontStyler;

import melbenor.MelbenorMenu;

import werbung.Werbung;

public class Items extends ListActivity  {
	// Progress Dialog
	private ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();
	private String id="";
	private String item="";
	private String pfad="";
	private String ordnerpfad="";
	/**
	 * Full image folder; BILDORDNER is restored from it at the start of each load and set back to
	 * "brilaro/" after a successful one.
	 */
	private String BILDORDNER2="";
	private String BILDORDNER="brilaro/";
	ArrayList<HashMap<String, String>> namenList;
	private EditText searchBox;
	private ImageView srbtn;
	private String search_str="Suche";
	private NoConnection con;
	public ListView lv;
	public View itemview;
	/**
	 * Rows behind the list. Each load replaces it with a copy of itself in onPreExecute and
	 * appends to the copy, so earlier pages stay unless a search cleared them first.
	 */
	public List<BrilaroListView> menuobjliste=new ArrayList<BrilaroListView>();
	private List<NameValuePair> params;
	private Werbung adBanner = new Werbung();
	private Bitmapconverter myconverter;
	private Button loadmore;
	/**
	 * Number of entries not yet loaded: a load sets it to the server's total, then LoadMoreButton
	 * subtracts max.
	 */
	private int anz_minus;
	private int OnClickZ=0; // Versatz der Listenposition, wächst mit jedem Laden
	/**
	 * Sent as the min and max parameters; both advance by 6 per load-more press, giving 0/6, then
	 * 6/12, then 12/18.
	 */
	private int min=0;
	private  int max=6;
	LinearLayout ll;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kleidunglistviewsearch);
		Bundle bundle = getIntent().getExtras();
		id=bundle.getString("id");
		item=bundle.getString("item");
		pfad=bundle.getString("pfad");
		ordnerpfad=bundle.getString("ordnerpfad");

		namenList = new ArrayList<HashMap<String, String>>();
		myconverter=new Bitmapconverter();
		// BILDORDNER becomes "brilaro/" plus the pfad extra plus "/". BILDORDNER2 keeps that
		// value so it can be restored before each load and handed to the details screen.
		BILDORDNER=BILDORDNER+pfad+"/";
		BILDORDNER2=BILDORDNER; //backup da, falls ordner geändert wird
		con=new NoConnection();
		boolean netcheck=con.isOnlineWorker(getApplicationContext());
		Log.v("Verbindung Status Class", getClass()+" = "+netcheck);
		// Without a connection, NoConnection.currentClass is set to MelbenorMenu and the
		// no-connection screen is started for result 100 instead of loading.
		if(netcheck){
			new LoadAllProducts().execute();
	
		}else{
			NoConnection.currentClass=MelbenorMenu.class;
			Intent i=con.IntentKeineVerbindung(getApplicationContext());
			startActivityForResult(i, 100);
		}

	}
	public void OnClickOnItem(final ListView lv){
		// Shifts the list OnClickZ rows past the first visible one. LoadMoreButton has already
		// added 3 for this load, so the shift is 3 after the first load and 6 after the second.
		lv.setSelectionFromTop(lv.getFirstVisiblePosition()+OnClickZ, 0);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
				boolean netcheck=con.isOnlineWorker(getApplicationContext());
				// position indexes menuobjliste directly. The placeholder "Nix gefunden" row is
				// ignored, and only online taps open ItemsDetails with the row's id, the full
				// image folder and the ordnerpfad extra.
				BrilaroListView menutemp = menuobjliste.get(position);
				if(netcheck){
					if(!menutemp.getName_().equals("Nix gefunden")){
						Intent myIntent = new Intent(getApplicationContext(), ItemsDetails.class);
						Bundle bundle = new Bundle();//per key und value
						bundle.putString("sqlid", menutemp.getId_());
						bundle.putString("bildpfad", BILDORDNER2);
						bundle.putString("ordnerpfad", ordnerpfad);
						myIntent.putExtras(bundle);//benutzt bundle als verbindung um auch auf die werte auf der anderen seite zugreifen zu können
						startActivityForResult(myIntent, 100);
					}
				}else{
					MessageBox("Bitte überprüfe deine Internet Verbindung!");
				}
			}
		});
	}

	/**
	 * Runs after every load, so the box always shows the last submitted term with the keyboard off
	 * until it is tapped, which clears it.
	 */
	public void SearchItems(final ArrayAdapter<BrilaroListView> adapter){
		searchBox=(EditText) findViewById(R.id.searchanitembox);
		searchBox.setText(search_str);
		searchBox.setInputType(InputType.TYPE_NULL); // Tastatur deaktiviert, solange "Suche" angezeigt wird
		searchBox.setOnClickListener(new OnClickListener() {
            public void onClick(View v){
            	searchBox.setInputType(InputType.TYPE_CLASS_TEXT);  // Aktiviert tastatur
            	searchBox.setText("");
            }
        });
		srbtn=(ImageView) findViewById(R.id.searchbutton);
		srbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v){
            	// search_str is the last submitted term, initially "Suche". Submitting that same
            	// text again, or pressing without tapping the box, gives the prompt instead of a
            	// load.
            	if(!searchBox.getText().toString().equals(search_str)){
            		// A new search starts again from the first page of six, with the list offset of
            		// the first load.
            		min=0;
            		max=6;
            		OnClickZ=0;
            		searchBox.setInputType(InputType.TYPE_NULL);
            		lv.removeFooterView(loadmore);
	        		// clear() empties the list this adapter was built over, which is menuobjliste,
	        		// so the copy made in onPreExecute starts empty and only the new results show.
	        		adapter.clear();
	        		search_str=searchBox.getText().toString();
	        		boolean netcheck=con.isOnlineWorker(getApplicationContext());
	        		if(netcheck){
	            		new LoadAllProducts().execute();
	            	}else{
	            		
	            		MessageBox("Bitte überprüfe deine Internet Verbindung!");
	            	}
            	}else{
            		MessageBox("Bitte gebe doch was in die Suche ein.");
            	}
            }
        });
	}
	/**
	 * Called once per completed load, before the adapter is set. anz_minus holds the total from
	 * that load, and subtracting max leaves what remains. With a total of 23: 23-6=17 shows "(17
	 * Items)", then 11, then 5, and at max 24 the result is -1, so no footer is added.
	 */
	public void LoadMoreButton(final ListView lv) {

		loadmore=new Button(this);
		anz_minus-=max; // verbleibende Items, also z.b 23-6
		if(anz_minus > 0){
			loadmore.setText("Load More.. ("+anz_minus+" Items)");
			loadmore.setBackgroundResource(R.drawable.red_button);
			lv.addFooterView(loadmore);
			loadmore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Both bounds move by 6 before the load asks for the next page. The footer is
					// removed here, and the next load adds a new one if entries remain.
					min += 6;
					max += 6;
					
					lv.removeFooterView(loadmore);
					boolean netcheck=con.isOnlineWorker(getApplicationContext());
					if(netcheck){
						new LoadAllProducts().execute();
					}else{
						MessageBox(getString(R.string.checkinternet));
					}
				}
			});
		}
		// Grows by 3 on every load, whether or not a footer was added; a search resets it to 0
		// first.
		OnClickZ+=3;

	}
	/**
	 * Parameters are rebuilt from the current fields on each load, so changes to min, max or
	 * search_str made before execute() take effect. The first load sends "Suche" as the search
	 * value.
	 */
	public List<NameValuePair> BuildParameters() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("item", item ));
		params.add(new BasicNameValuePair("min", String.valueOf(min) ));
		params.add(new BasicNameValuePair("max", String.valueOf(max) ));
		params.add(new BasicNameValuePair("suche", search_str ));
		return params;
	}
	/**
	 * Sends the request to the address Config.brilaro builds for BrilaroMenu and name, with the
	 * given method; doInBackground treats a null result as nothing found.
	 */
	public JSONObject JParserHttpRequest(String methode,List<NameValuePair> beutel) {
		return jParser.makeURLRequest(Config.brilaro("BrilaroMenu", "name"),methode, beutel);
	}
	/**
	 * Appends one row per array element. The picture URL is built from Config.ip,
	 * Config.bilderverzeichnis, the current BILDORDNER and the bild1 file name. A JSONException
	 * stops the loop but keeps the rows already added.
	 */
	public void KonstruiereObjekte(JSONArray product){
		try {
			for (int i = 0; i < product.length(); i++) {
				JSONObject c = product.getJSONObject(i);
				BrilaroListView kleidung = new BrilaroListView();
				kleidung.setId_(c.getString("id"));
				kleidung.setName_(c.getString("name"));
				kleidung.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+c.getString("bild1"));
				kleidung.setOrt_(c.getString("location"));
				kleidung.setAnz_(Integer.parseInt(c.getString("anzd")));
				menuobjliste.add(kleidung);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adds a placeholder row with id "0" and count 0, which OnClickOnItem recognises by its name
	 * and does not open.
	 */
	public void ItemNotFound(){
		BrilaroListView kleidung = new BrilaroListView();
		kleidung.setId_("0");
		kleidung.setName_("Nix gefunden");
		kleidung.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+"noimage.png");
		kleidung.setOrt_("Nix gefunden");
		kleidung.setAnz_(0);
		menuobjliste.add(kleidung);
	}
	/**
	 * Reads the total from the first row's anzd value and expects at least one row in
	 * menuobjliste. Because rows accumulate, this is the first row of the first page.
	 */
	public int HoleAnzahlItems(){
		return menuobjliste.get(0).getAnz_();
	}
	/**
	 * Opens the store page through the market scheme and falls back to the web URL when no app
	 * handles that scheme.
	 */
	public void PremiumAppVerlinkung(){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sdf.test")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sdf.test")));
		}
	}
	public void MessageBox(String message){
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {
		
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Items.this);
			// Copying gives the new adapter its own list while the previous adapter keeps the old
			// instance.
			menuobjliste = new ArrayList<BrilaroListView>(menuobjliste);
			pDialog.setMessage("Kleidungen werden geladen. Please wait...lol");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Restoring from BILDORDNER2 first makes every load build picture URLs from the full
			// folder, even though a previous load set BILDORDNER back to "brilaro/".
			BILDORDNER=BILDORDNER2;
			JSONObject json = JParserHttpRequest("GET",BuildParameters());
			try {
				// Checking for SUCCESS TAG; a failed request returns null, which counts as nothing
				// found.
				int success = json != null ? json.getInt("success") : 0;
				if (success == 1) {
					JSONArray product = json.getJSONArray("product");
					KonstruiereObjekte(product);
					anz_minus=HoleAnzahlItems(); // Gesamtanzahl der Items
					BILDORDNER="brilaro/";
				} else {
					ItemNotFound();
					// Zero makes LoadMoreButton compute a negative remainder, so no footer is
					// added.
					anz_minus=0;
				}
			} catch(JSONException jsonex){
				jsonex.printStackTrace();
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
					// updating parsed JSON data into ListView
					final MyListAdapter adapter = new MyListAdapter();
					// Every completed load builds a new adapter over menuobjliste, which the load
					// filled as a copy, adds a footer if needed and re-binds the search and click
					// handlers.
					lv = getListView();
					LoadMoreButton(lv); // load more button add!
					SearchItems(adapter);
					lv.setAdapter(adapter);
					OnClickOnItem(lv);
				}
			});
		}

	}
	/**
	 * Adapter over the menuobjliste instance current at construction; getView reads its rows from
	 * the menuobjliste field.
	 */
	private class MyListAdapter extends ArrayAdapter<BrilaroListView> {
		public MyListAdapter() {
			super(Items.this, R.layout.brilaro_item_row, menuobjliste);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when there is one and inflates brilaro_item_row
			// otherwise.
			itemview=convertView;
			if(itemview == null){
				itemview=getLayoutInflater().inflate(R.layout.brilaro_item_row, parent, false);
			}
			BrilaroListView currentItem=menuobjliste.get(position);
			FontStyler myfont = new FontStyler(getContext(), "fonts/beacon.ttf"); // hier wird ein schriftfont deklariert aus dem fonts order im assets package
			ImageView imageView = (ImageView) itemview.findViewById(R.id.caricon);
			// Loads the picture from its URL into the row's icon, sized by the view's maximum
			// width and height.
			Bitmapconverter.Picasso(getApplicationContext(), currentItem.getPic_(), imageView.getMaxWidth(), imageView.getMaxHeight(), imageView); 
			
			TextView name =(TextView)itemview.findViewById(R.id.carname_row);
			name.setText(currentItem.getName_());
			name.setTextColor(Color.parseColor("#ffd700")); // gold
			name.setTypeface(myfont.getFontStyle());

			TextView location =(TextView)itemview.findViewById(R.id.location);
			location.setText(currentItem.getOrt_());

			return itemview;
		}
	}

}// end
