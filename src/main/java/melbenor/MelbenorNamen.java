/*
 * Shows a paged, searchable list of entries fetched as JSON for the id passed in the starting
 * intent. onCreate checks the connection and starts LoadAllProducts. Its background step sends id,
 * min, max and search_str to the "AllMelbenor" endpoint and appends the parsed rows, or one "Nix
 * gefunden" placeholder, to menuobjliste. onPostExecute then builds a new adapter over that list,
 * adds a load-more footer from the remaining count anz_minus, and binds the search box and item
 * clicks. A search resets the window to min=0, max=6 and clears the list, while load more shifts
 * both bounds by 6 and appends.
 */
package melbenor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

import alnoren.MelbenorListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.FontStyler;

import werbung.Werbung;

public class MelbenorNamen extends ListActivity {

	ArrayList<HashMap<String, String>> namenList;
	
	JSONParser jParser = new JSONParser();
	
	private List<MelbenorListView> menuobjliste = new ArrayList<MelbenorListView>();
	
	private LinearLayout ll;
	private ProgressDialog pDialog;
	private static String id = "",posit="",name;	
	private static final String TAG_NAME = "name";	
	private List<NameValuePair> params;
	private ListView lv;
	private EditText searchBox;
	private ImageView srbtn;
	/**
	 * This text is both the search box placeholder and the "suche" value sent on the first load;
	 * the search button refuses any input equal to it.
	 */
	private String search_str= new String("Suche");
	private NoConnection con;
    private Werbung adBanner= new Werbung();
	private  Button loadmore;
	private Bitmapconverter myconverter;
  	/**
  	 * min and max form the paging window sent to the server and move together in steps of 6.
  	 * anz_minus holds the count of items still to load.
  	 */
  	private int min=0,max=6,anz_minus;
    private static String BILDORDNER = "melbenor/"; 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.waffenlistview);
				    
		 Werbung.LoadBannerAd(MelbenorNamen.this, this, R.id.adView);
		
		Intent i = getIntent();	
		id = i.getExtras().getString("id");				
		posit = i.getStringExtra("position");
		
		namenList = new ArrayList<HashMap<String, String>>();
		
		this.myconverter = new Bitmapconverter();
		this.con = new NoConnection();
		
		 boolean con_status =con.isOnlineWorker(getApplicationContext()); 
	     Log.v("Verbindung Status Class",getClass()+" = "+con_status);
	                    
	    if (con_status) {              			
	    	new LoadAllProducts().execute();	    	    
		}
	    else {
	     
	    	    // The connection screen is started for a result with request code 100. MelbenorMenu
	    	    // is passed as the class to return to.
	    	    con.currentClass = MelbenorMenu.class;
	    	    startActivityForResult(con.IntentKeineVerbindung(this.getApplicationContext()),100);
	    	    
	        }
	}
	
	@Override
    public void onBackPressed () {
		
		// back navigation is blocked while the ad timer is running
		if (adBanner.count_timer==0) {
			
			super.onBackPressed();
			
		}
    	
    }
	
	/**
	 * Runs after every load, so the box text is reset to the last search and the listeners are
	 * bound again. The box stays non-editable (TYPE_NULL) until it is tapped; the tap makes it
	 * editable and clears it.
	 */
	public void SearchItems(final ArrayAdapter<MelbenorListView> adapter) {
		
		 searchBox = (EditText) findViewById(R.id.searchanitembox);
		 searchBox.setText(search_str);		 
		 searchBox.setInputType(InputType.TYPE_NULL);	 
		 
		 searchBox.setOnClickListener(new OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		        	searchBox.setInputType(InputType.TYPE_CLASS_TEXT);		        	
		        	searchBox.setText("");
		        }
	    });
		 
		 		 
		 srbtn= (ImageView)findViewById(R.id.searchbutton); 		 
		 srbtn.setOnClickListener(new OnClickListener()
		 {
			 public void onClick(View v) {
					
				// Pressing search with unchanged text, including the initial "Suche", shows a
				// toast instead of reloading.
				if (!searchBox.getText().toString().equals(search_str)) {
					
				
				     min=0;
					 max=6;
					 
					 searchBox.setInputType(InputType.TYPE_NULL);
					 
					 // The old footer is removed because LoadMoreButton adds a fresh one after the
					 // reload finishes.
					 lv.removeFooterView(loadmore);
					 
					 // The adapter is backed by menuobjliste, so clearing it also empties the list
					 // that the next load copies and appends to.
					 adapter.clear();
					
					 search_str = searchBox.getText().toString();					 
					 
			       	 boolean con_status =con.isOnlineWorker(getApplicationContext());
    			       	    
	                if (con_status) {  	
	                	
	                	new LoadAllProducts().execute();
	                	
	                } else MessageBox("Bitte überprüfe deine Internet Verbindung!");
				}
				else MessageBox("Bitte gebe doch was in die Suche ein.");
			}
			
		 });
		
	}
	
	/**
	 * Every list request goes to the "AllMelbenor" endpoint. Only the method and parameters vary.
	 */
	public JSONObject JParserHttpRequest(String method,List<NameValuePair> params) {
		    
		   return jParser.makeURLRequest(Config.waffenhost("AllMelbenor",TAG_NAME), method, params);
						
	}
	
    /**
     * Sends the intent id as "pid", the current paging window as "min"/"max" and the last
     * committed search text as "suche".
     */
    public List<NameValuePair> BuildParameters() {
    	
       // Building Parameters
	   params = new ArrayList<NameValuePair>();
		        
	   params.add(new BasicNameValuePair("pid", id));
	   params.add(new BasicNameValuePair("min", ""+this.min));
	   params.add(new BasicNameValuePair("max", ""+this.max));
	   params.add(new BasicNameValuePair("suche",search_str));
	    	
		return params;
	}
	
    public void LoadMoreButton(final ListView lv) {
    	
    	loadmore = new Button(this);
    	loadmore.setBackgroundResource(R.drawable.red_button);
    	
    	// anz_minus arrives as the total from HoleAnzahlItems and is reduced by the current max.
    	// Example with a total of 20: max=6 leaves 14, so the button reads "Load More.. (14
    	// Items)". max=12 leaves 8 and max=18 leaves 2. max=24 gives -4, so no button appears.
    	this.anz_minus=this.anz_minus-this.max;
		  
		  // The footer is added only when the remainder is positive; after a "nothing found" load
		  // anz_minus is 0 minus max, so no button appears.
		  if (this.anz_minus != 0 && this.anz_minus>0) {
			  
		       
		       loadmore.setText("Load More.. ("+anz_minus+" Items)");
		       
		       lv.addFooterView(loadmore);
		  
		       loadmore.setOnClickListener(new OnClickListener() {
			 
			
							
				@Override
				public void onClick(View v) {
					
					// Both bounds advance by 6. The first click sends min=6, max=12 and the new
					// rows are appended to the existing ones.
					min=min+6;
					max=max+6;
					         
					lv.removeFooterView(loadmore);
					                    
					boolean con_status =con.isOnlineWorker(getApplicationContext());
					             
					if (con_status) {  	
					                	
							new LoadAllProducts().execute();
					 } else MessageBox(getString(R.string.checkinternet));
					             	
					             
								
				  }
			   });
			  	 
		 }
	  }
    
    
    public void OnClickOnItem(ListView lv) {
    	
    	// Keeps the list at its current first visible row after the adapter is replaced.
    	lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
		
		// 		get data from row			
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowID) {
		      
		    	  boolean con_status =con.isOnlineWorker(getApplicationContext());            	    
					             
				  if (con_status) {  	
				                	
		    	  
			    // position indexes menuobjliste directly, so rows and list entries must stay in
			    // the same order.
			    MelbenorListView objekt = menuobjliste.get(position);
	        	
	        	String value = objekt.getName_();   
	        	
	        	// The placeholder row from ItemNotFound opens nothing.
	        	if (!value.equals("Nix gefunden")) {
	        	
		        	Intent in = new Intent(getApplicationContext(), MelbenorDetails.class);
		            
		            Bundle extras = new Bundle();			   
		            int ID = objekt.getId_();
		            
				    // MelbenorDetails receives the id as a string extra, the same way this screen
				    // receives its own.
				    extras.putString("id", String.valueOf(ID));
				    in.putExtras(extras);
				    
				    startActivity(in);
						        
	        	  }
		      
				  }  else MessageBox(getString(R.string.checkinternet));	
			 
		   }
		});  
		
		
	}
	
   /**
    * Appends one row per array element to menuobjliste. If a JSONException occurs partway through,
    * the rows parsed before it stay in the list and the error is only printed.
    */
   public void KonstruiereObjekte(JSONArray json) {
	   
		try {
		             	 
		     // looping through all weapons
		    for (int i = 0; i < json.length(); i++) {
		               	
		        JSONObject objekt = json.getJSONObject(i);
		                	   
		           MelbenorListView obj = new MelbenorListView();
		                
		           obj.setId_(Integer.parseInt(objekt.getString("id")));
		           obj.setName_(objekt.getString("name"));
		           // The icon URL is Config.ip + Config.bilderverzeichnis + "melbenor/" + the
		           // "bild" file name.
		           obj.setIcon_(Config.ip+Config.bilderverzeichnis+BILDORDNER+objekt.getString("bild"));
		           obj.setMuni_(objekt.getString("munition"));		           
		           obj.setAnz_(Integer.parseInt(objekt.getString("anzd")));
		                	   
		           menuobjliste.add(obj);
		               	 
		     }
		       
		 } catch (JSONException e) {
		      e.printStackTrace();
		        
		 }		
		    	 
	}
   
   /**
    * Reads "anzd" of the first row as the total item count; the list must not be empty, which
    * holds because it is only called after a successful parse.
    */
   public int HoleAnzahlItems() {
	   
	   return menuobjliste.get(0).getAnz_();
	     
	   }	
   
   public void MessageBox(String str) {
	
	   Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
		
	}
	
    /**
     * Adds a placeholder row with id 0 and the name "Nix gefunden", which OnClickOnItem ignores.
     */
    public void ItemNotFound() {
	
	                          MelbenorListView obj = new MelbenorListView();
		                
		                          obj.setId_(0);
		                          obj.setName_("Nix gefunden");
		                          obj.setIcon_("");
		                          obj.setMuni_(" ");		           
		                          obj.setAnz_(0);
		                
		                          menuobjliste.add(obj);
	           }
   
	class LoadAllProducts extends AsyncTask<String, String, String> {
	     
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(MelbenorNamen.this);
			// Rows go into a copy, which no shown adapter holds; onPostExecute's new adapter shows it.
			menuobjliste = new ArrayList<MelbenorListView>(menuobjliste);

			pDialog.setMessage("Melbenor werden geladen. Please wait...");

			pDialog.setIndeterminate(false);

			pDialog.setCancelable(true);

			pDialog.show();

		}

		/**
		 * getting All products from url
		 * */

		@Override
		protected String doInBackground(String... args) {
			     // Build Parameters			 
				JSONObject json = JParserHttpRequest("GET",BuildParameters());

				// Check your log cat for JSON reponse
				Log.d("All ItemsNames: ", String.valueOf(json));
				// The default of 2 treats a response without a readable "success" field, or none
				// at all, as "nothing found".
				int success=2;
				// The inner catch swallows every failure of reading "success", so this outer catch
				// only sees a JSONException from reading or parsing the "product" array.
				try {
					// Checking for SUCCESS TAG
					try {
					success = json.getInt("success");
					}catch(Exception e) {
						
					}
					
					if (success == 1) {
						// products found
						// Getting Array of Products
						KonstruiereObjekte(json.getJSONArray("product"));
						
						// Set on the background thread and read by LoadMoreButton in
						// onPostExecute.
						anz_minus = HoleAnzahlItems();
												
						BILDORDNER = "melbenor/";
						
						
					}else {
						
						ItemNotFound();
						// Zero here makes LoadMoreButton's subtraction negative, so no footer is
						// shown for an empty result.
						anz_minus = 0;
						
					}
					
					
				}catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
				
			}
			
		
     
        /**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this Runnable runs there too.
				public void run() {
					pDialog.dismiss();
					
					// The adapter wraps the list copy made in onPreExecute, so the rows appended
					// in the background appear with it.
					MyListAdapter adapter = new MyListAdapter();
					
				    lv = getListView();
				    // The footer is added before setAdapter on the next lines, an order older
				    // Android versions require for addFooterView.
				    LoadMoreButton(lv);

					SearchItems(adapter);
					
				    lv.setAdapter(adapter);
				    OnClickOnItem(lv);
				   				    				    
				    
				}
				

			});
			
		}
	
	}

	
	private class MyListAdapter extends ArrayAdapter<MelbenorListView> {
		public MyListAdapter() {
			// The adapter holds the list object menuobjliste refers to at this moment; a later
			// reassignment of the field does not change what this adapter holds.
			super(MelbenorNamen.this, R.layout.melbenor_row_list, menuobjliste);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View itemView = convertView;
			if (itemView == null)
			{
				itemView =  getLayoutInflater().inflate(R.layout.melbenor_row_list, parent, false); 				
			}
				
		   // get current object to work with
		   MelbenorListView currentMelbenor = menuobjliste.get(position); 
		   
		   // Creates a FontStyler for the fonts/ammo.ttf asset, whose typeface is applied to the
		   // ammo text below.
		   FontStyler fs= new FontStyler(getContext(),"fonts/ammo.ttf");
		   
		   
		   //Fill the view
		   ImageView imageView = (ImageView) itemView.findViewById(R.id.caricon);
		   
		   // The image view's maximum size is used as the target size for loading the icon.
		   int imgWidth =  imageView.getMaxWidth();
		   int imgHeight = imageView.getMaxHeight();
		   
		   Bitmapconverter.Picasso(getApplicationContext(),currentMelbenor.getIcon_(),imgWidth,imgHeight,imageView);			   
		   
		   TextView nameText = (TextView) itemView.findViewById(R.id.carname_row);
		   nameText.setText(currentMelbenor.getName_());
		   		   		   
		   TextView munitionText = (TextView) itemView.findViewById(R.id.ammo);
		   munitionText.setText(currentMelbenor.getAmmo_());
		   munitionText.setTypeface(fs.getFontStyle());
	       
	         
			return itemView;
			
		}				
	
	}
	
	
}
