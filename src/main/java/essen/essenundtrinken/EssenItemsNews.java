/*
 * Lists the food items of one category page by page, with a search box and a load-more footer, and
 * opens a detail screen for a tapped item. onCreate reads "id" and "item" from the launching
 * intent and, when online, runs LoadAllProducts. Its doInBackground sends a GET with item, min,
 * max and suche and turns the "product" array into EssenListView rows, or adds one "Nix gefunden"
 * row. Its onPostExecute builds a fresh MyListAdapter over menuobjliste, adds the footer when
 * items remain and wires up search and clicks. The fields min, max, search_str and anz_minus are
 * shared by these steps and the listeners, which reset or advance them before each reload.
 */
package essen.essenundtrinken;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import alnoren.EssenListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.FontStyler;

import werbung.Werbung;

public class EssenItemsNews extends ListActivity {

  /**
   * Items still to show: set from the server count, then reduced by max in LoadMoreButton; zero
   * means no footer.
   */
  private int anz_minus;
  private Button loadmore;
  private ProgressDialog pDialog;
  
  JSONParser jParser = new JSONParser();
  private Bitmapconverter myconverter;
  private String id = "";
  private String item = "";
  /**
   * Picture subfolder used for item images and for the noimage placeholder.
   */
  private String BILDORDNER = "essen/";
  private String BILDORDNER2 = "";
  
  public ListView lv; 
  public View itemview;
  
  public List<EssenListView> menuobjliste = new ArrayList<EssenListView>();
  ArrayList<HashMap<String, String>> namenList;

  private NoConnection con;
  LinearLayout ll;
  private Werbung adBanner = new Werbung();
  private EditText searchBox;
  private ImageView srbtn;
  
  /**
   * Current search term, sent as "suche"; it starts as the placeholder "Suche", which the search
   * button treats as no input.
   */
  private String search_str = new String("Suche");
  /**
   * Page bounds sent as min and max; each load more moves both up by 6, and a new search puts them
   * back to 0 and 6.
   */
  private int min = 0;
  private int max = 6;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.essenlistview);
    adBanner.LoadBannerAd(this, this, R.id.adView);
    
    Bundle extras = getIntent().getExtras();
    // Expects extras on the launching intent; EssenIconNew sets both "id" and "item", and a start
    // without extras leaves extras null here.
    id = extras.getString("id");
    item = extras.getString("item");
    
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
      con.currentClass = getClass();
      startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()), 100); 
    }  
  }
  
public boolean isOnline() 
{
  // True when an active network exists and is connected or connecting; false when there is no
  // active network.
  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  NetworkInfo netInfo = cm.getActiveNetworkInfo();
  if (netInfo != null && netInfo.isConnectedOrConnecting()) {
    return true;
  }
  return false;
}

@Override
public void onBackPressed() {
    if( adBanner.count_timer==0)
    {
      super.onBackPressed();
    }
}
public void PremiumAppVerlinkung()
{
  try
  {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sdf.test")));
  }
  catch (ActivityNotFoundException anfe)
  {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sdf.test")));
  }
}

public void KonstruiereObjekte(JSONArray ob)
{
  try
  {
    // Appends one row per JSON object; each needs id, name, bild, ort and anzd. A JSONException
    // ends the loop but keeps the rows already added.
    for(int i=0;i<ob.length();i++)
    {
      JSONObject c = ob.getJSONObject(i);
        
      EssenListView obj = new EssenListView();
      obj.setId_(Integer.parseInt(c.getString("id")));
      obj.setName_(c.getString("name"));
      obj.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+c.getString("bild"));
      obj.setOrt_(c.getString("ort"));
      obj.setAnz_(Integer.valueOf(c.getString("anzd")));
      
      menuobjliste.add(obj);
    }
  } catch (JSONException e) {
    e.printStackTrace();
  }
}

public int HoleAnzahlItems()
{
  // Reads the count from the first row of the list, which holds every page loaded since the last
  // search; with no rows, get(0) throws IndexOutOfBoundsException.
  return menuobjliste.get(0).getAnz_();
}

public void MessageBox(String message)
{
  Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
}

class LoadAllProducts extends AsyncTask<String, Integer, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(EssenItemsNews.this);
        // Rows go into a copy, which no shown adapter holds; onPostExecute's new adapter shows it.
        menuobjliste = new ArrayList<EssenListView>(menuobjliste);
        pDialog.setMessage("Essen wird geladen. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }
    protected String doInBackground(String... args) {
        
      // A failed request returns null, which counts as nothing found.
      JSONObject json = JParserHttpRequest("GET",BuildParameters());
      try {
        // Only a success value of exactly 1 leads to parsing; any other value, or no response,
        // adds the not-found row.
        int success = json != null ? json.getInt("success") : 0;
            
          if(success == 1)
            {
              KonstruiereObjekte(json.getJSONArray("product"));
              
              anz_minus = HoleAnzahlItems();
              BILDORDNER = "essen/";     
            }
            else
            {
              ItemNotFound();
              // Zero keeps onPostExecute from adding a footer.
              anz_minus = 0;
            }
       } catch (JSONException e) {
            e.printStackTrace();
       }
      return null;
    }
    			@Override
    			protected void onProgressUpdate(Integer... progress) {
    				// Expects two values, loaded and total, and shows them as "x von y geladen".
    				Toast.makeText(EssenItemsNews.this, progress[0] + " von "+ progress[1]+" geladen",  Toast.LENGTH_SHORT).show();
    			}
    			
    protected void onPostExecute(String file_url) {
      pDialog.dismiss();
      runOnUiThread(new Runnable() {
      public void run() {
        ArrayAdapter<EssenListView> adapter = new MyListAdapter();
        lv = getListView();
        // The footer is added before setAdapter; LoadMoreButton itself decides whether to show it.
        if(anz_minus!=0)
        {
          LoadMoreButton(lv);
        }
        SearchItems(adapter);
        lv.setAdapter(adapter);
        OnClickOnItem(lv);
      }
    });
  }
}

public void SearchItems(final ArrayAdapter<EssenListView> adapter)
{
  searchBox = (EditText)findViewById(R.id.searchanitembox);      
  srbtn = (ImageView)findViewById(R.id.searchbutton);
    
  // The field shows the placeholder "Suche" with input type TYPE_NULL, so no keyboard opens until the
  // field is tapped.
  searchBox.setText(search_str); 
  searchBox.setInputType(InputType.TYPE_NULL);
   
  searchBox.setOnClickListener(new View.OnClickListener() {
  public void onClick(View v) {
    // Tapping enables typing and clears the placeholder.
    searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
    searchBox.setText("");
  }
  });
      
  srbtn.setOnClickListener(new View.OnClickListener() {
  public void onClick(View v) {
      
  // Text equal to search_str means the placeholder is still there or the term has not changed;
  // e.g. after a search for "Apfel", pressing again with "Apfel" only shows the prompt.
  if(!searchBox.getText().toString().equals(search_str))
  {
    min = 0;
    max = 6;
    searchBox.setInputType(InputType.TYPE_NULL);
    // The old footer is removed and the rows cleared first, so the new search starts from an empty
    // list with no stale button.
    lv.removeFooterView(loadmore);
    adapter.clear();
    search_str = searchBox.getText().toString();

    boolean conntype = con.isOnlineWorker(getApplicationContext());
    if(conntype)
    {
      new LoadAllProducts().execute();
    }
    else
    {
      MessageBox(getString(R.string.checkinternet));
    }
          
   }
   else
   {
     MessageBox("Bitte gebe doch was in die Suche ein.");
   }
   }});
}

public void LoadMoreButton(final ListView lv)
{
  loadmore = new Button(this);
  loadmore.setBackgroundResource(R.drawable.red_button);
              
  // Worked trace with 20 items: max 6 leaves 14 and shows "Load More.. (14:Items)"; after a click
  // max 12 leaves 8, then 2, then max 24 gives -4 and no button.
  anz_minus = anz_minus - max;
    
  if(anz_minus!=0)
  {       
  if(anz_minus>0)
  {
    loadmore.setText("Load More.. ("+anz_minus+":Items)");
    lv.addFooterView(loadmore);
    
    loadmore.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
      
      // Moves the page window forward; the copy made in onPreExecute keeps earlier rows, so the
      // next page is appended.
      min = min + 6;
      max = max + 6;
      lv.removeFooterView(loadmore);
    
      boolean conntype = con.isOnlineWorker(getApplicationContext());
      if(conntype)
      {
        new LoadAllProducts().execute();
      }
      else
      {
        MessageBox(getString(R.string.checkinternet));
      }
              
      }});  
    }
  } 
}

public void ItemNotFound()
{
  EssenListView obj = new EssenListView();
  obj.setId_(0);
  obj.setName_("Nix gefunden");
  obj.setOrt_("Nix gefunden");
  // Uses whatever BILDORDNER holds when the not-found row is built.
  obj.setPic_(Config.ip+Config.bilderverzeichnis+BILDORDNER+"noimage.png");
  obj.setAnz_(0);
  menuobjliste.add(obj);       
}

public List<NameValuePair> BuildParameters()
{
  List<NameValuePair> params = new ArrayList<NameValuePair>(); 
  params.add(new BasicNameValuePair("item",item));
  params.add(new BasicNameValuePair("min",String.valueOf(min)));
  params.add(new BasicNameValuePair("max",String.valueOf(max)));
  params.add(new BasicNameValuePair("suche",search_str));
  
  return params;
}

public JSONObject JParserHttpRequest(String type, List<NameValuePair> params)
{
  // The host comes from Config.essentrinkenhost; the request type and parameters are passed
  // through to jParser unchanged.
  return jParser.makeURLRequest(Config.essentrinkenhost("Essen","name"),type,params);
}

public void OnClickOnItem(ListView lv)
{
  // Keeps the list at its current first visible row.
  lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
  lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
  { 
    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view,
        final int position, final long id)
    {      
      if(con.isOnlineWorker(getApplicationContext()))
      {
         EssenListView selected = menuobjliste.get(position);
         // The not-found placeholder is matched by its name, so tapping it does nothing.
         if(!selected.getName_().equals("Nix gefunden"))
         {
           Intent in  = new Intent(getApplicationContext(), EssenDetailsNews.class);
           Bundle extras = new Bundle();
                    
           // The detail screen gets the server id of the row, not its position, and BILDORDNER2,
           // which is empty in the code shown.
           extras.putString("sqlid",String.valueOf(selected.getId_()));
           extras.putString("bildpfad",BILDORDNER2);
                    
           in.putExtras(extras);
           startActivityForResult(in, 100);
         }
      }
      else
      {
        MessageBox(getString(R.string.checkinternet));   
      }
    }
  });
}

private class MyListAdapter extends ArrayAdapter<EssenListView>
{
  public MyListAdapter()
  {
    super(EssenItemsNews.this, R.layout.brilaro_item_row, menuobjliste);
  }
  
  @Override
  public View getView(int position, View itemview, ViewGroup parent)
  {
    // Each row passes through the activity field itemview, so after drawing it holds the last row
    // built.
    EssenItemsNews.this.itemview = itemview;
    
    if (EssenItemsNews.this.itemview == null)
      EssenItemsNews.this.itemview = getLayoutInflater().inflate(R.layout.brilaro_item_row, parent, false);
    FontStyler fs = new FontStyler(getContext(),"fonts/beacon.ttf"); 
    EssenListView currentEssen = menuobjliste.get(position);
      
    ImageView caricon = (ImageView) EssenItemsNews.this.itemview.findViewById(R.id.caricon);
    // Unlike EssenIconNew, caricon is not checked for null, so brilaro_item_row has to contain
    // caricon, carname_row and location.
    int w = caricon.getMaxWidth();
    int h = caricon.getMaxHeight();
      
    myconverter.Picasso(getApplicationContext(), currentEssen.getPic_(),w, h, caricon);
  
    TextView nameText = (TextView) EssenItemsNews.this.itemview.findViewById(R.id.carname_row);  
    nameText.setText(currentEssen.getName_());
    nameText.setTypeface(fs.getFontStyle());
    
    TextView ortText = (TextView) EssenItemsNews.this.itemview.findViewById(R.id.location);
    ortText.setText(currentEssen.getOrt_());   
    return EssenItemsNews.this.itemview;
  }
}


} // End of Main Class
