/*
 * Shows the ten top-level clothing categories as a list and opens the next screen for the one
 * tapped. onCreate checks connectivity first and either starts LoadAllProducts or hands over to
 * the no-connection screen. LoadAllProducts fills menuobjliste in the background, then
 * onPostExecute binds MyListAdapter to that list and installs the click handler. Each row's list
 * index doubles as its category id, and the click handler sends that index on, routing indices 3
 * and 7 to UnterKategorie and every other index to Items.
 */
package selvivo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import org.json.JSONArray;

import system.FontStyler;

import werbung.Werbung;

public class OberKategorie extends ListActivity {

    public ListView lv;
    
    // Progress Dialog
    private ProgressDialog pDialog;
    
    // JSON parser class
    JSONParser jParser = new JSONParser();
    
    // url with products name
    private static String                    url_all_products_name = "";
    // products JSONArray
    JSONArray                  products_name = null;
    /**
     * Static, so it is shared by all instances and outlives the activity; doInBackground appends
     * one entry per category each time it runs.
     */
    public static ArrayList<String> itemid = new ArrayList<String>();

    
    /**
     * Folder below the server image directory; doInBackground appends a file name from str_bild to
     * build each icon URL.
     */
    private static final String BILDORDNER = "kleidungicons/oberkategorie/";
    private static String id = "";
    
    LinearLayout ll;
    
    ArrayList<HashMap<String, String>> namenList;

    private Bitmapconverter myconverter;
    
    /**
     * Backing list for MyListAdapter; the adapter is only created in onPostExecute, after
     * doInBackground has filled it.
     */
    public List<BrilaroListView> menuobjliste = new ArrayList<BrilaroListView>();
    
    private Werbung adBanner = new Werbung();
    private NoConnection con;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.kleidunglistview);
        
        url_all_products_name = Config.brilaro("Brilaro","name");
        
        namenList = new ArrayList<HashMap<String, String>>();

        myconverter = new Bitmapconverter();
        
        con = new NoConnection();
        
        // This check decides the start-up path: online starts the loader, while offline records
        // this class in NoConnection.currentClass and opens the screen built by
        // IntentKeineVerbindung with request code 100.
        boolean online = con.isOnlineWorker(getApplicationContext());
        Log.v("Verbindung Status Class", getClass() + " = "+online);
        //-- IN VERBINDUNG -- 
        if ( online )
		{
        	// loading products in Background Thread
            new LoadAllProducts().execute();
        }else{
        	NoConnection.currentClass = getClass();
            startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()), 100);
        }

    } 
    
    /**
     * Returns true when there is an active network that is connected or still connecting, and
     * false when getActiveNetworkInfo reports none (null) or it is neither.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
        if (netInfo != null && netInfo.isConnectedOrConnecting() ) {
	        
        	return true;
	    }
	    return false; 
	} 
    
    /**
     * Zurück-Button wirkt nur, solange der
     * Werbung-Timer auf 0 steht
     */
    @Override
    public void onBackPressed() {
        if ( Werbung.count_timer == 0 ) {
          super.onBackPressed();
        }
    }

    /**
     * Zeigt eine lange Toast-Meldung an
     */
    public void MessageBox(String gelesen){
    	int duration = Toast.LENGTH_LONG;
    	Toast toast = Toast.makeText(getApplicationContext(), gelesen, duration);
    	toast.show(); 
	}
    
    /**
     * Row adapter over menuobjliste: each row shows the entry's id, its icon loaded from the URL
     * through Bitmapconverter.Picasso at the ImageView's maximum size, and its name in gold with
     * the beacon font.
     */
    private class MyListAdapter extends ArrayAdapter<BrilaroListView> {
  		
  		public MyListAdapter() {
  	         super(OberKategorie.this, R.layout.brilaro_main_row, menuobjliste);
  	    }
  		
  		@Override
  		public View getView(int theposition, View theconvertView, ViewGroup parent) {
  			
  			View itemView = theconvertView;
  			
  			// A recycled row is reused; a new one is inflated only when none is offered, with
  			// attachToRoot false because the ListView adds it itself.
  			if (itemView == null) {
  	            itemView = getLayoutInflater().inflate(R.layout.brilaro_main_row, parent, false);
  	        }

  			 // Finde Menuobjekt
  	         BrilaroListView currentIcon = menuobjliste.get(theposition);
  	         
  	         
  	         FontStyler fonti = new FontStyler(getContext(), "fonts/beacon.ttf");
  	         
  	         TextView idView = (TextView) itemView.findViewById(R.id.menu_icon_pid);
  	         idView.setText(currentIcon.getId_());
  	         
  	         // Image
  	         ImageView itemImage = (ImageView) itemView.findViewById(R.id.caricon);
  	        
  	         Bitmapconverter.Picasso(getApplicationContext(), currentIcon.getPic_(), itemImage.getMaxWidth(), itemImage.getMaxHeight(), itemImage);
  	         
  	         // Name
  	         TextView nameView = (TextView) itemView.findViewById(R.id.carname_row);
  	         nameView.setText(currentIcon.getName_());  
  	         nameView.setTextColor(Color.parseColor("#ffd700"));
  	         nameView.setTypeface( fonti.getFontStyle() );
  	         
  			return itemView;
  		}
  }
    
    class LoadAllProducts extends AsyncTask<String, String, String> {
        
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override 
        protected void onPreExecute() {
            super.onPreExecute();
        // Cancelable, so back can dismiss the dialog; no cancel listener is set, so the task keeps
        // running.
        pDialog = new ProgressDialog(OberKategorie.this);
            pDialog.setMessage("Brilaro wird geladen. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Baut die Liste der Oberkategorien auf
         * */
        protected String doInBackground(String... args) {
            // str_bild and capiconnames are parallel arrays pairing a picture file with a display
            // name; the loop runs to capiconnames.length, so str_bild needs at least that many
            // entries.
            final int N = 10;
        	final String[] str_bild = new String[N];
        	int i;
			
    		str_bild[0] = "brillen.png";
			str_bild[1] = "chestholster.png";			
    		str_bild[2] = "handschuhe.png";
    		str_bild[3] = "helme.png";
    		str_bild[4] = "hosen.png";
    		str_bild[5] = "jacken.png";
    		str_bild[6] = "masken.png";
    		str_bild[7] = "muetzen.png";
    		str_bild[8] = "schuhe.png";
    		str_bild[9] = "westen.png";

            final String capiconnames[] = {
  				"Brillen",
  				"Chestholster",
  				"Handschuhe",
  				"Helme",
  				"Hosen",
  				"Jacken",
  				"Masken",
  				"Muetzen",
  				"Schuhe",
  				"Westen",
  				};

   	// Example: i = 3 gives id "3", name "Helme" and URL Config.ip + Config.bilderverzeichnis +
   	// "kleidungicons/oberkategorie/helme.png". The id is the array index that the click handler
   	// and UnterKategorie rely on, so reordering the arrays changes which rows open subcategories.
   	for (i = 0; i < capiconnames.length ; i++) {
   		
   		itemid.add(id);
   		
   		String path_icon = Config.ip + Config.bilderverzeichnis + BILDORDNER + str_bild[i];

   			BrilaroListView daskleidungicon = new BrilaroListView(  String.valueOf(i), 
   					capiconnames[i],  
   					path_icon, 
   					"",
   					0);
   			
			menuobjliste.add(daskleidungicon);
   		}
  		
            return null;
        }


        /**
         * After completing background task Dismiss the progress dialog **
         * *
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	
                	// onPostExecute already runs on the UI thread, so runOnUiThread executes this
                	// Runnable at once instead of posting it.
                	lv = getListView();
                	
                	MyListAdapter kleidungadapter = new MyListAdapter();

              	  	lv.setAdapter(kleidungadapter);

              	  	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


              	  	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
          	  		
              	  		// Connectivity is checked again on each tap; offline taps only show the
              	  		// checkinternet toast.
              	  		boolean verbindung = con.isOnlineWorker(getApplicationContext());
                        
              	  		if ( verbindung )
 	        			{
              	  			Intent openKleidungsunterKategorie = new Intent(getApplicationContext(), Items.class);

          	  	            // sending id to next activity
          	  	            Bundle b = new Bundle();
          	  	            // For the Helme row this sends "3", which UnterKategorie parses to
          	  	            // choose its helmet list.
          	  	            b.putString("id", String.valueOf( position) );
          	  	            b.putString("item", BrilaroListView.getItemDescription(position,1) );
          	  	            Log.e("Ordner Positon: ", String.valueOf(position) );
          	  	            
          	  	            // "pfad" and "ordnerpfad" get the same value from
          	  	            // getPicturePathFromItem(position).
          	  	            b.putString("pfad", BrilaroListView.getPicturePathFromItem(position) );
          	  	            b.putString("ordnerpfad", BrilaroListView.getPicturePathFromItem(position) );
          	  	            
          	  	           // Index 3 is "Helme" and 7 is "Muetzen" in capiconnames; these two
          	  	           // switch the target to UnterKategorie while keeping the same extras.
          	  	           if ( position == 7 || position == 3 ) {
          	  	        	   // Helme und Muetzen haben Unterkategorien
        		            	   openKleidungsunterKategorie = new Intent(getApplicationContext(), UnterKategorie.class);
        		            	}
          	  	            
          	  	            openKleidungsunterKategorie.putExtras(b);
          	  	           
          	  	            // starting new activity and expecting some response back
          	  	        startActivityForResult(openKleidungsunterKategorie, 100);
        			}
        			else
        			{
        				// Meldung über kein Netzwerk Verfügbarkeit
        				MessageBox( getString( R.string.checkinternet ) ); 
        			}
          			
              	  	}
              	  	});
                }
              	                  
              });
        }
 
   }
}
