package menu;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backpacks.BackpackAktivity;

import bitmapconverter.Bitmapconverter;

import cars.CarItems;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import essen.essenundtrinken.EssenIconNew;

import java.util.ArrayList;
import java.util.List;

import brilaro.BrilaroMenu;

import alnoren.MenuListView;

import medizin.Medezin;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scopes.Scopes;

import system.Allg;
import system.FontStyler;

import melbenor.MelbenorMenu;

import werbung.Werbung;

/**
 * Top category list. Each row opens the activity found at the same index in menuclass.
 */
public class Menu extends ListActivity {
	private ProgressDialog pDialog;
	private static String BILDORDNER = "kategorie/";
	private static String BILDORDNER2 = "";
	private Bitmapconverter myconverter;
	private NoConnection con;
	ListView lv;
	
	// JSONParser
	JSONParser jParser = new JSONParser();
	
	// Definiere ListView List für zwischenspeichern
	public List<MenuListView> menuobjliste = new ArrayList<MenuListView>();

	//Liste für Parameter vorbereiten (Menu braucht aber keine)
	private List<NameValuePair> params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kategorielistview);
	
		Werbung.LoadBannerAd(this, this, R.id.adView);
		
		//Bitmap converter
		myconverter = new Bitmapconverter();		
		//Verbindung initialisieren
		con = new NoConnection();
		// Lade alle Produkte im Hintergrund Thread
		
		boolean erg = con.isOnlineWorker(getApplicationContext()); 
		//Übermittle Verbindungsstatus an LogCat
		Log.v("Verbindung Status Class", String.valueOf(this.getClass()) + " = " + String.valueOf(erg));
		
		if(erg){
		new LoadAllProducts().execute();
		}else{
			NoConnection.currentClass = this.getClass();
			startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()), 100);
		}
				
	}
	
	/**
	 * Clicklistener auf das Item setzen
	 * */
	public void OnClickOnItem(ListView lv){
		// Scrolls to the current first visible row at offset 0, which keeps the list where it is.
		lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  
			
			
		  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			 //Hohle das Objekt das ausgewählt wurde
			 MenuListView obj = menuobjliste.get(position);
				
				//Zielklassen in der Reihenfolge der Listenpositionen
				Class[] menuclass = {BackpackAktivity.class, MelbenorMenu.class, EssenIconNew.class, BrilaroMenu.class, Medezin.class, Scopes.class, CarItems.class};
			 String err = "Nix gefunden";
			 // This must equal the name set in ItemNotFound, so the placeholder row opens nothing.
			 if(obj.getName_().equals(err)){
				 //Platzhalter ohne Ziel, nichts tun
			 }else{
				//Zeige Banner Ad
				Werbung.LoadBannerAdBig(getApplicationContext());
				Intent i = new Intent(getApplicationContext(), menuclass[position]);
				// beginne neue aktivity	
				startActivityForResult(i, 100);
			 }
			 
		  }
		});	
		
	}	
	
	/**
	 * Erzeuge leere Parameterliste
	 * */
	public List<NameValuePair> BuildParameters() {
		//Erzeuge Parameter liste
		params = new ArrayList<NameValuePair>();
		return params;
	}
	
	/**
	 * Schicke und emfange Datensatz von PHP object
	 * Bestimme, welche Bezeichnung der ersten Spalte in der JSON Datenbank
	 * formatiert wird.
	 * */
	public JSONObject JParserHttpRequest(String method, List<NameValuePair> params){
		// Every list request goes to the "AllProducts" service with "name" as the second argument.
		return jParser.makeURLRequest(Config.mainhost("AllProducts", "name"), method, params);
	}
	
	/**
	 * Hole JSON Objekt auslese Daten erstelle eigene Codierte
	 * Liste in die Daten eingetragen werden, weiter Verarbeitung
	 * und übergabe in die ListView
	 * */
	public void KonstruiereObjekte(JSONArray products){
		try {
			
			// Loop angefangen
			for (int i = 0; i < products.length(); i++) {
				JSONObject c = products.getJSONObject(i);
		
				// Hält jeden json item des List view instanz
				MenuListView mliste = new MenuListView();
				// Fuege jeden "key" in der Objekt Liste ein
				// alle Werte werden in den String transformiert
				mliste.setId(c.getString("id"));
				mliste.setName(c.getString("name"));
				mliste.setBez(c.getString("bez"));
				// The image URL is built as server address, picture directory, "kategorie/" and
				// the file name from "pic".
				mliste.setBild(Config.ip + Config.bilderverzeichnis + BILDORDNER + c.getString("pic"));
				mliste.setAnzahl(c.getString("anzahl"));
				
				
				//Füge das Objekt der Objekt Liste hinzu
				menuobjliste.add(mliste);
			}
		} catch (JSONException e) {
			// On a parse error, rows added before the failing entry stay in the list.
			e.printStackTrace();
		}		
	}

	/**
	 * Item nicht gefunden. Füge ein Platzhalter-Objekt
	 * mit anders lautendem Namen hinzu
	 * */
	public void ItemNotFound(){
		// Hält jeden json item des List view instanz
		MenuListView mliste = new MenuListView();
		// Placeholder row shown when the server reports no success. Its name is what the click
		// handler checks.
		mliste.setId("0");
		mliste.setName("Nix gefunden");
		mliste.setBild("");
		mliste.setAnzahl("0");
		
		//Füge das Objekt der Objekt Liste hinzu
		menuobjliste.add(mliste);
	}
	
	/**
	 * Schreibe einen Text An den Benutzer
	 * */
	public void MessageBox(String text){
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Prüft ob eine Anbindung an das Internet besteht,
	 * wenn ja wird true sonst false zurückgeliefert
	 * */
	
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
	
	 /**
	 * Custom ListView Einrichten
	 * **/
	private class MyListAdapter extends ArrayAdapter<MenuListView>{
		public MyListAdapter(){
			// The adapter is backed by menuobjliste itself rather than a copy.
			super(Menu.this,R.layout.menu_list_rows,menuobjliste);
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null){
				view = getLayoutInflater().inflate(R.layout.menu_list_rows, parent, false);
			}
			//Hole aktuelles Objekt
			MenuListView currentItem = menuobjliste.get(position);
			// A FontStyler is created for every row that is drawn.
			FontStyler fs = new FontStyler(getContext(),"fonts/beacon.ttf");
			//fülle die ID mit dem aktuellen item ID
			TextView id = (TextView) view.findViewById(R.id.pid);
			id.setText(currentItem.getId_());
			
			//fülle das ImageView
			ImageView caricon = (ImageView)view.findViewById(R.id.caricon);
			Bitmapconverter.Picasso(getApplicationContext(),currentItem.getBild(),100,100,caricon);
			
			//fülle den Namen
			TextView carname = (TextView) view.findViewById(R.id.carname_row);
			carname.setText(currentItem.getName_());
			carname.setTypeface(fs.getFontStyle());
			
			//fülle die Beschreibung
			TextView besch = (TextView) view.findViewById(R.id.besch);
			besch.setText(currentItem.getBez_());
			besch.setTypeface(fs.getFontStyle());
						
			TextView anzahl = (TextView) view.findViewById(R.id.anzahl);
			anzahl.setText(currentItem.getAnzahl_());
						
			return view;
		}
		
	}
	
	
	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	
	class LoadAllProducts extends AsyncTask<String, Integer, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Menu.this);
			pDialog.setMessage(getString(R.string.loadingkat));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		@Override
		protected String doInBackground(String... args) {
			String method = "GET";		
				
			//Hohle Parameter
			List<NameValuePair> parameters = BuildParameters();			
			//Schicke sie an den Parsr
			JSONObject json = JParserHttpRequest(method, parameters);
			
			if(json !=null){
			//Schaue ob Objekt zurückgeliefert wurde wenn nicht
			//Sind Wartungsarbeiten!
			
			try {
				// Checking for SUCCESS TAG
				int success = 2;
				try{
					 success = json.getInt("success");
				}catch(Exception e){
					
				}
				if (success == 1) {
					//Konstruiere Objekte
					KonstruiereObjekte(json.getJSONArray("products"));
					BILDORDNER ="kategorie/";
				} else {
					// no products found
					// Bastle ein Objekt das weiß das es keine Items gibt
					ItemNotFound();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}else{
				// A null answer is treated as maintenance. Cancelling makes AsyncTask call
				// onCancelled instead of onPostExecute, so no adapter is set.
				cancel(true);
				Allg.InfoWartungsarbeiten(Menu.this, pDialog);
			}
			return null;
		}
		
		/** Progreß Durchlauf */
		 @Override
		    protected void onProgressUpdate(Integer... progress) {
			 // Reads two values, loaded and total, so any publishProgress call must pass both.
			 Toast.makeText(Menu.this, progress[0] + " von " +progress[1] + " geladen", Toast.LENGTH_SHORT).show();
		 }
		
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					// Aktualisiere die Liste
					 MyListAdapter adapter = new MyListAdapter(); 
					 lv =  getListView();
			         lv.setAdapter(adapter);
			         //Klicks auf die Liste verarbeiten
			         OnClickOnItem(lv);
			         // The dialog closes only after the adapter and the click listener are in
			         // place.
			         pDialog.dismiss();
				}
			});

		}

	}
	
	/**
	 * Fange BackButton ab
	 * */
	@Override
	  public void onBackPressed () {
		        // Back navigation is consumed while Werbung.count_timer is not 0.
		        if (Werbung.count_timer ==0) {
		            super.onBackPressed();
		        }
	 }
	
}
