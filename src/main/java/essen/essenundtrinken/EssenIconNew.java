/*
 * Shows a fixed list of seven food categories and opens the item list for the one tapped. onCreate
 * checks the connection and, when online, starts LoadAllProducts. Its doInBackground fills
 * menuobjliste from two parallel arrays. Its onPostExecute wraps that list in MyListAdapter, which
 * draws each row by position, and sets the click handler. A tap, if still online, starts
 * EssenItemsNews with the row position as "id" and the text from EssenListView.getItemDescription
 * as "item".
 */
package essen.essenundtrinken;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import alnoren.EssenListView;

import noconnection.NoConnection;

import org.json.JSONArray;

import system.FontStyler;

import werbung.Werbung;

public class EssenIconNew extends ListActivity{

	JSONParser jParser = new JSONParser();
	private Bitmapconverter myconverter;
	private ProgressDialog pDialog;
	
	/**
	 * Filled in onCreate from Config.brilaro; nothing in this class reads it afterwards.
	 */
	private static String url_all_products_name = "";
	
	
	JSONArray products_name = null;
	public ListView lv;
	/**
	 * Rows drawn by MyListAdapter; in this class they are added only in doInBackground and read by
	 * index in getView.
	 */
	public List<EssenListView> menuobjliste = new ArrayList<EssenListView>();
	ArrayList<HashMap<String, String>> namenList;
	private NoConnection con;
	LinearLayout ll;
	private Werbung adBanner = new Werbung();
	/**
	 * Subfolder appended to Config.ip and Config.bilderverzeichnis to form each category picture
	 * URL.
	 */
	private static final String BILDORDNER = "essenicons/";
	public static ArrayList<String> itemid = new ArrayList<String>();
	private static String id = "";
	
@Override
public void onCreate(final Bundle savedInstanceState)
{
  super.onCreate(savedInstanceState);
  setContentView(R.layout.essenlistviewicon);
  adBanner.LoadBannerAd(this, this, R.id.adView);
  url_all_products_name = Config.brilaro("Brilaro", "name");
  namenList = new ArrayList<HashMap<String, String>>();
  myconverter = new Bitmapconverter();
  con = new NoConnection();
  boolean conntype = con.isOnlineWorker(getApplicationContext());
  Log.v("Verbindung Status Class", getClass()+" = "+String.valueOf(conntype));
  if(conntype)
  {
	new LoadAllProducts().execute();
  }
  else
  {
    // Offline at start, nothing loads: con.currentClass is set to this class, then the screen from
    // con.IntentKeineVerbindung opens with request code 100.
    con.currentClass = getClass();
    startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()), 100);
  }
}

@Override
public void onBackPressed() {
    // Back is ignored while adBanner.count_timer is not zero; the activity closes on back only
    // when it is zero.
    if( adBanner.count_timer==0)
    {
      super.onBackPressed();
    }
}

public void PremiumAppVerlinkung()
{
  try
  {
    // Tries the market: link first; if no activity handles it, the ActivityNotFoundException
    // branch opens the same store page over https.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sdf.test")));
  }
  catch (ActivityNotFoundException anfe)
  {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sdf.test")));
  }
}

public void MessageBox(String message)
{ 
  Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
}

class LoadAllProducts extends AsyncTask<String, String, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog stays up from here until onPostExecute dismisses it; the user may cancel it
        // with back.
        pDialog = new ProgressDialog(EssenIconNew.this);
        pDialog.setMessage("Essen wird geladen. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }


    @Override
    protected String doInBackground(String... args) {
        
      // bilderName and essenName are matched by index, so both arrays must keep the same length
      // and order.
      String[] bilderName = 
      {
        "dosen_button.png",
        "trockenessen_button.png",
        "fruechte_button.png",
        "gemuese_button.png",
        "bearen_button.png",
        "getranke_button.png",
        "fleisch_button.png"
      };
      
      String[] essenName = 
      {
        "Dosen Essen",
        "Trocken Essen",  
        "Obst",
        "Gemuse",
        "Strauchbaeren",
        "Getranke",
        "Fleisch"
      };
        
      // One row per category, with id equal to its index 0 to 6, so row position and id match;
      // e.g. i = 2 gives "Obst" with picture Config.ip + Config.bilderverzeichnis +
      // "essenicons/fruechte_button.png".
      for(int i=0;i<essenName.length;i++)
      {
        EssenListView obj = new EssenListView();
        obj.setId_(i);
        obj.setName_(essenName[i]);
        obj.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+bilderName[i]);
        // getView never reads ort, so a single space is enough here.
        obj.setOrt_(" ");
        menuobjliste.add(obj);
      }
      return null;
    }

    @Override
    protected void onPostExecute(String file_url) {
        pDialog.dismiss();
        runOnUiThread(new Runnable() {
              public void run() {
                lv = getListView();
                ArrayAdapter<EssenListView> adapter = new MyListAdapter();
                adapter.setNotifyOnChange(true);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                { 
                  @Override
                  public void onItemClick(final AdapterView<?> arg0, final View view,
                      final int position, final long id)
                  {      
                    // The connection is checked again at tap time, since it may have dropped after
                    // the list loaded.
                    if(con.isOnlineWorker(getApplicationContext()))
                    {
                      Intent in = new Intent(getApplicationContext(), EssenItemsNews.class);
                      Bundle extras = new Bundle();
                      // The position is sent as text; because ids equal indices, it also equals
                      // the row's id.
                      extras.putString("id",String.valueOf(position));
                      extras.putString("item", EssenListView.getItemDescription(position,1));
                                    
                      in.putExtras(extras);
                      startActivityForResult(in, 100);
                    }
                    else
                    {
                      MessageBox(getString(R.string.checkinternet));   
                    }
                  }
                });
              }
        });
    }

}

private class MyListAdapter extends ArrayAdapter<EssenListView>
{
  public MyListAdapter()
  {
    // The super call names brilaro_main_row, but getView inflates essen_row_list for new rows.
    super(EssenIconNew.this, R.layout.brilaro_main_row, menuobjliste);
  }

  @Override
  public View getView(int position, View itemview, ViewGroup parent)
  {
    if (itemview == null)
      itemview = getLayoutInflater().inflate(R.layout.essen_row_list, parent, false);
  
    // A new FontStyler is built on every getView call, for recycled rows as well.
    FontStyler fs = new FontStyler(getContext(),"fonts/beacon.ttf");  
    EssenListView currentEssen = menuobjliste.get(position);
      
    ImageView caricon = (ImageView) itemview.findViewById(R.id.caricon);
    // Only the icon is checked for null; nameText is used unchecked, so essen_row_list has to
    // contain carname_row.
    if(caricon!=null)
    {
      int w = caricon.getMaxWidth();
      int h = caricon.getMaxHeight();
        
      // The icon's max width and height go to myconverter.Picasso together with the picture URL
      // and the target view.
      myconverter.Picasso(getApplicationContext(), currentEssen.getPic_(),w, h, caricon);
    }
  
    TextView nameText = (TextView) itemview.findViewById(R.id.carname_row);  
    nameText.setText(currentEssen.getName_());
    nameText.setTextColor(Color.parseColor("#ffd700"));
    nameText.setTypeface(fs.getFontStyle());
 
    return itemview;
  }
}

}
