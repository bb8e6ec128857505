package melbenor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.MelbenorListViewCrafting;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;
import system.FontStyler;

import werbung.Werbung;

public class MelbenorTabelle extends ListActivity {

	
	private String pid;
	
	private ProgressDialog pDialog;
	private ListView lv;
	private LinearLayout ll;
	private ImageView melbenorBild;	
	private String url = Config.ip+Config.bilderverzeichnis+"melbenor/";
	private static final String BILDORDNER = "melbenor/";
	private Intent i;
	JSONParser jParser = new JSONParser();
	JSONParser jsonParser = new JSONParser();
	JSONArray products_name = null;
	private Werbung adBanner= new Werbung();
	private List<MelbenorListViewCrafting> menuobjliste = new ArrayList<MelbenorListViewCrafting>();
	private MelbenorListViewCrafting objekt = new MelbenorListViewCrafting();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.waffenaufsaetze);
		
		this.melbenorBild = (ImageView) findViewById(R.id.bildwaffe);
		this.melbenorBild.setOnClickListener(new OnClickListener() {
	      @Override
			public void onClick(View v) {     
	    	  // objekt holds the default empty object until the background task replaces it, so a
	    	  // tap before loading ends passes its unset picture.
	    	  LargePictures.LARGE_URL = objekt.getBild();
	          Intent in = new Intent(getApplicationContext(), LargePictures.class);			
				  		
				// starting new activity
				startActivity(in);			
	    	  
	    	 }
		});
		
		
		// getting PRodukt ID from previous activity
		 this.i = getIntent();
							
		// Get PRoduct ID from activity
		 this.pid = i.getStringExtra("id");
		
		// Loading details in background thread
		new LoadAufsaetze().execute();
		
		ll = (LinearLayout) findViewById(R.id.linearlayout_brilaro);		
					
	}
	
	public void OnClickOnItem(ListView lv) {
    	
    	// Keeps the list at its current first visible row.
    	lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
		
		// get data from row			
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							    
			    // Each row holds only a craft picture. Tapping it opens that picture in
			    // LargePictures.
			    MelbenorListViewCrafting objekt = menuobjliste.get(position);
	        	
	        		        	
		            LargePictures.LARGE_URL = objekt.getCraftpicture();
			          			
				    Intent in = new Intent(getApplicationContext(), LargePictures.class);			
				  		
				    // starting new activity
				    startActivity(in);	   
		        	  	        		        
		   }
		});  
		
		
	}

	
	/**
	 * Background Async Task to Load complete product details
	 * */
	class LoadAufsaetze extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(MelbenorTabelle.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Getting product details in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {

				try {
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("pid", pid));

					// getting product details by making HTTP request
					JSONObject json = jParser.makeURLRequest(Config.waffenhost("Aufsaetze","name"), "GET", params);

					// No reply (server down or no JSON) is handled like an unreadable one, below.
					if (json == null) throw new JSONException("no reply");

						// Getting Array of Products
						products_name = json.getJSONArray("product");

						// Get first product object from JSON Array
						JSONObject product = products_name.getJSONObject(0);
						MelbenorListViewCrafting waffe = new MelbenorListViewCrafting();
		                
				        waffe.setBild(url+product.getString("bild"));
				         
				        objekt = waffe;
						
				        
				        // There are up to 8 slots, craftpicture1 to craftpicture8. Each slot equal
				        // to "noimage.png" is skipped; every filled slot is shown.
				        int unter=8;
				        
				        
				        for (int i=1;i<=unter;i++) {
				        	
				        	if (!product.getString("craftpicture"+i).equals("noimage.png")) {
				        		
				        		MelbenorListViewCrafting craft = new MelbenorListViewCrafting();
				        		// Picture file names from the server are prefixed with the image
				        		// base URL of the "melbenor/" folder.
				        		craft.setCraftpicture(url+product.getString("craftpicture"+i));
				        		menuobjliste.add(craft);
				      	    							    
				               }
								  
						}
					
					}
					
						
				 catch (JSONException e) {
					e.printStackTrace();
					// As in Menu: no table is shown; the screen closes and tells of maintenance work.
					cancel(true);
					Allg.InfoWartungsarbeiten(MelbenorTabelle.this, pDialog);
				}

				return null;
			}	
		
		
		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once got all details
			pDialog.dismiss();
			
			FontStyler fs= new FontStyler(getApplicationContext(),"fonts/ammo.ttf");
			
			 TextView label = (TextView) findViewById(R.id.craftingLabel);
			 label.setTypeface(fs.getFontStyle());
			 label.setText("Attachment \t Table");
			 label.setTextColor(Color.parseColor("#FF0000"));
			 label.setTextSize(50);
			 
			
			 ImageView img = (ImageView) findViewById(R.id.bildwaffe); 
				
			   // The view's current laid-out width and height are passed as the target size.
			   Bitmapconverter.Picasso
				(
				getApplicationContext(),
				objekt.getBild(),
				img.getWidth(),
				img.getHeight(),
				img
				);
				
					
			  MyListAdapter adapter = new MyListAdapter();  
			   			   			   
			   lv = getListView();
			   lv.setAdapter(adapter);
			   OnClickOnItem(lv);
		


		}

	}
	
	private class MyListAdapter extends ArrayAdapter<MelbenorListViewCrafting> {
		
		   public MyListAdapter() {
			    // The adapter shares menuobjliste, which is filled in the background before this
			    // adapter is built.
			    super(MelbenorTabelle.this, R.layout.crafting_row_list, menuobjliste);
				
		   }
		
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) 
		   {
			  View itemView = convertView;	
					   
			   if (itemView == null)
			     {
				 itemView =  getLayoutInflater().inflate(R.layout.crafting_row_list, parent, false); 				
			     }
						
			   // get current object to work with
			   MelbenorListViewCrafting currentCraft = menuobjliste.get(position); 
			   
			   //Fill the view
			   ImageView imageView = (ImageView) itemView.findViewById(R.id.craftingicon);
			   // Rows always request a fixed 100 by 100 image.
			   Bitmapconverter.Picasso
			    (
					getApplicationContext(),
					currentCraft.getCraftpicture(),
					100,
					100,
					imageView
			    );
			   
			
			 return itemView;
			
		   }			
		
         }
	
	
}
