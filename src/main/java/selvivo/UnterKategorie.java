/*
 * Shows the subcategories of one top-level clothing category and opens Items for the one tapped.
 * onCreate stores the "id" extra in the static pid, checks connectivity, and either starts
 * LoadAllProducts or opens the no-connection screen. The background step parses pid and fills
 * menuobjliste with helmet entries for 3, cap entries for 7, and nothing for any other value;
 * onPostExecute then binds MyListAdapter and the click handler. The static path_id and BILDORDNER
 * set while loading are read or kept for later taps and instances.
 */
package selvivo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

public class UnterKategorie extends ListActivity {

    public ListView lv;
    
    // Progress Dialog
    private ProgressDialog pDialog;
    
    // url with products name
    private static String                    url_all_products_name = "";
    // products JSONArray
    JSONArray                  products_name = null;

    /**
     * Set in doInBackground from path_id; static, so it keeps the value from the last load and is
     * shared by all instances.
     */
    private static String BILDORDNER = "";
    private static String id = "";
    /**
     * Parsed from pid in doInBackground and read again by the click handler to choose which extras
     * to send.
     */
    public static int path_id;
    public static String pid;
    
    LinearLayout ll;
    
    ArrayList<HashMap<String, String>> namenList;

    private Bitmapconverter myconverter;
    
    public List<BrilaroListView> menuobjliste = new ArrayList<BrilaroListView>();
    
    private Werbung adBanner = new Werbung();
    private NoConnection con;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.kleidunglistview);
        
        // Requires an "id" extra: getExtras returns null when the intent carries no extras, and
        // the next line would then throw a NullPointerException. OberKategorie supplies its row
        // index as this string.
        Bundle b = getIntent().getExtras();
        pid = b.getString("id");
           
        url_all_products_name = Config.brilaro("Brilaro","name");
        
        namenList = new ArrayList<HashMap<String, String>>();

        myconverter = new Bitmapconverter();
        
        con = new NoConnection();
        
        // Same start-up branch as the top-level screen: online starts the loader, offline records
        // this class in NoConnection.currentClass and opens the no-connection screen with request
        // code 100.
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
    
    private class MyListAdapter extends ArrayAdapter<BrilaroListView> {
  		
  		public MyListAdapter() {
  	         super(UnterKategorie.this, R.layout.brilaro_main_row, menuobjliste);
  	    }
  		
  		@Override
  		public View getView(int theposition, View theconvertView, ViewGroup parent) {
  			
  			View itemView = theconvertView;

  			
  			// A recycled row is reused; new rows are inflated with attachToRoot false since the
  			// ListView adds them itself.
  			if (itemView == null) {
  	            itemView = getLayoutInflater().inflate(R.layout.brilaro_main_row, parent, false);
  	        }

  			 // Finde Menuobjekt
  	         BrilaroListView currentIcon = menuobjliste.get(theposition);
  	         
  	         TextView idView = (TextView) itemView.findViewById(R.id.menu_icon_pid);
  	         idView.setText(currentIcon.getId_());
  	         
  	         ImageView itemImage = (ImageView) itemView.findViewById(R.id.caricon);
  	         
  	         Bitmapconverter.Picasso(getApplicationContext(), currentIcon.getPic_(), itemImage.getMaxWidth(), itemImage.getMaxWidth(), itemImage);
  	         
  	         // Name
  	         FontStyler fonti = new FontStyler(getContext(), "fonts/beacon.ttf");
  	         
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
        pDialog = new ProgressDialog(UnterKategorie.this);
            pDialog.setMessage("Brilaro wird geladen. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Baut die Liste der Unterkategorien auf
         * */
        protected String doInBackground(String... args) {
            int i;

        	// The picture and name arrays are parallel (11 entries each for caps, 8 each for
        	// helmets); the loop runs to the picture array's length and indexes the name array
        	// with the same i, so each pair must keep the same length and order.
        	final String[] str_bildmuetzen = {
    				"bandana.png",
    				"basballcap.png",			
    				"beanie.png",
    				"beret.png",
    				"boonie.png",
    				"cowboy.png",
    				"flatcap.png",
    				"pilotka.png",
    				"police.png",
    				"radar.png",
    				"soviet.png",
         		};
     		    
        	final String[] str_bildhelme = {
        			"balistic.png",   // 0
        			"bau.png",
        			"feuerwer.png",
        			"militaer.png",
        			"motorhelm.png",
        			"pilot.png",
        			"skaterhelm.png",
        			"tankmuetze.png", // Panzerhelme
        	
        	};
			
			// Empty defaults: when path_id is neither 3 nor 7, numberoficons stays 0, the loop
			// never runs and the list shows no rows.
			String[] str_bild = {};
    		
            final String capiconnamesmuetzen[] = {
    				
    				"Bandana",
    				"Baseball Cap",
    				"Beanie Cap",
    				"Beret",
    				"Boonie Cap",
    				"Cowboy Hat",
    				"Flat Cap",
    				"Pilotka",
    				"Police Cap",
    				"Radar Cap",
    				"Soviet Army Office Hat",
    				};
            
            final String capiconnameshelme[] = {
    				"Balistic Helme",   // 0
    				"Bauhelme",
    				"Feuerwehrhelme",
    				"Militaryhelme",
    				"Motoradhelme",
    				"Pilothelme",
    				"Skatehelme",
    				"Panzerhelme", // Panzerhelme
    				};
            
            int numberoficons = 0;
            
            // Throws NumberFormatException if pid is not a decimal integer; with pid "3", path_id
            // becomes 3 and the helmet branch below is taken.
            path_id = Integer.parseInt( pid );
            
            
            String[] str_bildnamen = {};
            
            // The outer test only groups the two inner ones; for 3 or 7 exactly one inner branch
            // applies.
            if ( path_id ==7 || path_id ==3 ) { // 7 == Mützen // 3 == Helme
                
                if (path_id == 3) {  // Helme
                	str_bild = str_bildhelme;
                	numberoficons = str_bild.length;
                    BILDORDNER = "kleidungicons/unterkategorie/helme/";
                    
                    str_bildnamen = capiconnameshelme;
	                } 
                
                if ( path_id == 7) { // Mützen
	                str_bild = str_bildmuetzen;
            	numberoficons = str_bild.length;
            	BILDORDNER = "kleidungicons/unterkategorie/muetzen/";
	
	            str_bildnamen = capiconnamesmuetzen;
	          }                
            }
            
            // Example: with path_id 3 and i = 7 the entry gets id "7", name "Panzerhelme" and URL
            // Config.ip + Config.bilderverzeichnis +
            // "kleidungicons/unterkategorie/helme/tankmuetze.png".
            for (i = 0; i < numberoficons ; i++) {
            	// 3 Helme // 7 Mützen //
            	String str_newpic = Config.ip + Config.bilderverzeichnis + BILDORDNER + str_bild[i];



                BrilaroListView daskleidungicon = new BrilaroListView( String.valueOf(i),  
	  						 str_bildnamen[i],  
	  						 str_newpic, 
	  						"",
	  						0);
           	 
				// Filled off the UI thread; the adapter is only created in onPostExecute, after
				// the list is complete.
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
                	// Runnable at once.
                	lv = getListView();
                	
                	MyListAdapter kleidungadapter = new MyListAdapter();

              	  	lv.setAdapter(kleidungadapter);

              	  	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


              	  	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                    
          	  		// getting values from selected ListItem
          	  		BrilaroListView selectedIcon = menuobjliste.get(position);
          	  		// Connectivity is checked again on every tap; offline taps only show the
          	  		// checkinternet toast and open nothing.
          	  		boolean verbindung = con.isOnlineWorker(getApplicationContext());
                    
          	  		if ( verbindung )
 	        			{
          	  			Intent openKleidungsunterKategorie = new Intent(getApplicationContext(), Items.class);

          	  	            // sending id to next activity
          	  	            Bundle b = new Bundle();
          	  	            // This id is the index inside the subcategory list, not the top-level
          	  	            // index, so the path extras below use the fixed parent indices 7 and 3
          	  	            // instead.
          	  	            b.putString("id", selectedIcon.getId_() );
          	  	            
          	  	            // Caps take "pfad" and "ordnerpfad" from parent index 7 and "item"
          	  	            // from getItemDescription with second argument 3; helmets use index 3
          	  	            // and argument 2. For any other path_id the list is empty, so no row
          	  	            // can be tapped.
          	  	            if (path_id == 7 ) {     	  	            	
          	  	            	b.putString("pfad", BrilaroListView.getPicturePathFromItem(7) );
          	  	            	b.putString("item", BrilaroListView.getItemDescription(position,3) );
                                b.putString("ordnerpfad", BrilaroListView.getPicturePathFromItem(7) );
          	  	            	
          	  	            }
          	  	            
          	  	            if (path_id == 3 ) {     	  	            	
      	  	            	b.putString("pfad", BrilaroListView.getPicturePathFromItem(3) );
      	  	            	b.putString("item", BrilaroListView.getItemDescription(position,2) );
                            b.putString("ordnerpfad", BrilaroListView.getPicturePathFromItem(3) );
      	  	            	
      	  	            }
          	  	            
          	  
          	  	           // Items receives "id" plus whichever of "pfad", "item" and "ordnerpfad"
          	  	           // the branch above set.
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
