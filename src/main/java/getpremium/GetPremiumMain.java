/*
 * Shows the stored ad-coin balance and lets the user earn coins, watch a video interstitial or
 * open the Trader shop. onCreate configures the ad SDK, binds views and starts LoadAllProducts.
 * That task's onPostExecute writes the balance from getNORMALADCoins into txt_points and attaches
 * the button handlers. onResume requests an interstitial whenever none is held or the held one has
 * expired, and a fill stores it in myad and enables showButton. The balance lives in XmlDatabase
 * under AD/normal, which Trader also reads and lowers.
 */
package getpremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.sdf.test.R;

import brivivel.Coins;
import brivivel.DatabaseWUD;
import brivivel.XmlDatabase;

import java.util.ArrayList;
import java.util.List;

import noconnection.NoConnection;

import werbung.Werbung;

public class GetPremiumMain extends Activity
{
	private Werbung adBanner = new Werbung();
	private GetPremiumMain points_obj;
	private NoConnection con;
	private ProgressBar progress;
	private Button normalbtn;
	private Button showButton;
	private ImageButton traderbtn;
	private Button videobtn;
	private TextView txt_points;
	
	private int points = 0;
	private int adswitcher = 0;
	private Context context;
	private DatabaseWUD dataWUD;
	private List<Coins> tst;
	private LinearLayout ll;
	
	private AdColonyAdOptions adOptions;
	private AdColonyInterstitialListener listener;
	private AdColonyInterstitial myad;
	
	/**
	 * Same zone string that onCreate passes to AdColony.configure, so every request here targets
	 * the configured zone.
	 */
	final private String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getpremiumactivity);
       
        AdColony.configure(this,new AdColonyAppOptions().setUserID("unique_user_id").setKeepScreenOn(true),
    						"YOUR_ADCOLONY_APP_ID", //App_id
    						"YOUR_ADCOLONY_ZONE_ID"); //Zone_id
        
        txt_points = (TextView)findViewById(R.id.mosinammocount);
        normalbtn = (Button)findViewById(R.id.normaladbuttonlayout);
        showButton = (Button)findViewById(R.id.videoadbuttonlayout);
        traderbtn = (ImageButton)findViewById(R.id.traderbuttonlayout);
        dataWUD = new DatabaseWUD(this);
        tst = new ArrayList<Coins>();
        context = getApplicationContext();
        new LoadAllProducts().execute();
        
	}


	
	private void AD()
	{
		Log.v("AD Methode='AD'check = ", String.valueOf(false));
		normalbtn.setEnabled(false);
		MessageBox("Es gibt zurzeit keine Werbung!");
	}

	private void Video()
	{
		// Rebuilt on every LoadAllProducts run. Requests already in flight keep the listener
		// object they were given, while later requests in onResume use the new one.
		listener = new AdColonyInterstitialListener()
		{
			
			@Override
			public void onRequestFilled (AdColonyInterstitial ad)
			{
				// Keeps the filled ad for the click handler and only then enables showButton, so a
				// press made after a fill finds myad set.
				myad = ad;
				showButton.setEnabled(true);
				Log.d("Zone 2", "onRequestFilled");
			}
			
			@Override
			public void onRequestNotFilled(AdColonyZone zone)
			{
				Log.d("Zone 2", "onRequestNotFilled");
			}
			
			@Override
			public void onOpened(AdColonyInterstitial ad)
			{
				showButton.setEnabled(false);
				Log.d("Zone 2", "onOpened");
			}
			
			@Override
			public void onExpiring(AdColonyInterstitial ad)
			{
				// The expiring ad can no longer be shown, so the button is disabled and a new
				// request is made with this same listener, whose fill enables the button again.
				showButton.setEnabled(false);
				AdColony.requestInterstitial(ZONE_ID, this, adOptions);
				Log.d("Zone 2", "onExpiring");
			}
		};
		
		showButton = (Button)findViewById(R.id.videoadbuttonlayout);
		showButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				myad.show();
			}
		});
	}
	
	protected void onResume()
	{
		super.onResume();
		if(myad == null || myad.isExpired())
		{
			// The listener is already built: Video runs in onPreExecute of the task started in
			// onCreate. adOptions stays null, so the default options apply.
			AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
		}
	}

	/**
	 * Opens the Trader shop with request code 100; purchases there lower the same stored balance
	 * that txt_points shows.
	 */
	private void Trader()
	{
		Intent optionsScreen = new Intent(getApplicationContext(), Trader.class);
        startActivityForResult(optionsScreen, 100);
	}

	public void MessageBox(String transfer)
    {
		Toast.makeText(getApplicationContext(), transfer, Toast.LENGTH_LONG).show();
    }

	
	/**
	 * Each run flips adswitcher between 0 and 1, builds the ad listener, then rebinds the UI from
	 * the stored coin count.
	 */
	class LoadAllProducts extends AsyncTask<String, String, String>
	{
		@Override  
		protected void onPreExecute() 
		{
			// Flips between 0 and 1: starting at 0, the first run sets 1, the second sets 0 and
			// the third sets 1 again.
			if(adswitcher==0)
			{
				adswitcher++;
			}
			else
			{
				adswitcher--;
			}
			// Runs on the UI thread before execute returns, so onResume already finds the listener.
			Video();
		}
		
	   
		
        @Override
	    protected String doInBackground(String... args) 
	    {
			return null;
        }
		
	    @Override
	    protected void onPostExecute(String file_url) 
	    {	
	    	// onPostExecute already runs on the UI thread, so this block executes immediately
	    	// instead of being queued.
	    	runOnUiThread(new Runnable() 
		    {
		    		public void run() 
			    	{
					 	// Read fresh from XmlDatabase on each run, so the label shows whatever
					 	// value is stored at that moment.
					 	txt_points.setText(String.valueOf(getNORMALADCoins()));
	
					 	normalbtn.setOnClickListener(new View.OnClickListener()
					 	{
				 			public void onClick(View v)
				 			{
				 				Werbung.EarnCoinsAdBig(context, txt_points, 2);
				 				// A task instance can run only once, so the refresh makes a new
				 				// one. It rereads the balance, flips adswitcher and rebuilds the
				 				// listener.
				 				new LoadAllProducts().execute();
				 			}
					 	});
					 	
					 	traderbtn.setOnClickListener(new View.OnClickListener()
					 	{
				 			public void onClick(View v)
				 			{
				 				Trader();
				 			}
					 	});
			 		}
			});
	    }
	}

	/**
	 * Bumps the watchesAd counter by one (4 becomes 5) and overwrites normal with the given total
	 * instead of adding to it.
	 */
	private void writeNORMALADCoins(int neue_coins)
	{
		 XmlDatabase data = new XmlDatabase(context);
		 data.writeInXml("AD", "watchesAd", data.getDataFromXml("AD", "watchesAd") + 1);
		 data.writeInXml("AD", "normal", neue_coins);
		 
	}
	private int getNORMALADCoins()
	{
		XmlDatabase data = new XmlDatabase(context);
		return data.getDataFromXml("AD", "normal");
		
	}
}
