package brilaro;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import alnoren.BrilaroListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;
import system.FontStyler;

import werbung.Werbung;

/**
 * Lists the items of one clothing category, chosen in BrilaroMenu and passed in as the
 * "kategorieName" extra. Tapping a row opens BrilaroDetails.
 */
public class BrilaroItem extends ListActivity {

    // JSON parser class
    JSONParser jParser = new JSONParser();

    // Progress Dialog
    private ProgressDialog pDialog;

    /**
     * min and max both step by 6 on each "Load More" tap and are reset to 0 and 6 by a new search.
     * BuildParameters sends both as the window of rows to load.
     */
    private int min = 0, max = 6;
    private String hostmethode="";
    private String kategorie="";


    public ListView lv;
    private Button loadmore;
    private int anz_minus;

    private List<NameValuePair> params;

    private NoConnection con;

    private EditText searchBox;
    private ImageView srbtn;
    /**
     * Doubles as placeholder text and as the last search term. The search button compares the box
     * against it to detect an unchanged entry.
     */
    private String search_str = "Suche";


    public List<BrilaroListView> menuobjliste=new ArrayList<>();
    public View itemview;
    /**
     * Scroll offset added to the first visible position when the list is rebuilt. LoadMoreButton
     * sets it to min, the first row of the page just loaded.
     */
    private int OnClickZ = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kleidunglistviewsearch);
        Werbung.LoadBannerAd(this, this, R.id.adView);
        hostmethode= Config.brilaro("BrilaroMenu", "name");


        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // getExtras() returns null when the activity is started without extras, and this line then
        // throws. BrilaroMenu always puts "kategorieName".
        kategorie = extras.getString("kategorieName");

        // namenList is set up here but is not read anywhere else in this class.
        namenList = new ArrayList<HashMap<String, String>>();
        con = new NoConnection();
        if (con.isOnlineWorker(getApplicationContext())) {
            new LoadAllProducts().execute();
        } else {
            Allg.CallNoConnectionIntent(BrilaroItem.this,con);
        }
    }


    /**
     * Scrolls the freshly set adapter forward by OnClickZ rows, then wires row taps. Taps are
     * ignored when offline, apart from the no-connection screen.
     */
    public void OnClickOnItem(ListView lv){
        lv.setSelectionFromTop(lv.getFirstVisiblePosition()
                + OnClickZ, 0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                boolean online = con.isOnlineWorker(getApplicationContext());
                // position counts from the top of the ListView. The list has no header, so it
                // matches the menuobjliste index.
                BrilaroListView currentobj = menuobjliste.get(position);
                if (online) {
                    Intent i = new Intent(getApplicationContext(),
                            BrilaroDetails.class);
                    i.putExtra("id", currentobj.getId_());
                    i.putExtra("name", currentobj.getName_());
                    // Passes the whole image array, not only the first entry that the rows
                    // display.
                    i.putExtra("bild", currentobj.getBilderArray());
                    i.putExtra("location",currentobj.getOrt_());
                    startActivityForResult(i, 100);
                } else {
                    Allg.CallNoConnectionIntent(getApplicationContext(),con);
                }
            }
        });

    }


    public void SearchItems(final ArrayAdapter<BrilaroListView> adapter) {
        // init edittext and etc.

        searchBox = (EditText) findViewById(R.id.searchanitembox);

        searchBox.setText(search_str);
        // TYPE_NULL keeps the keyboard away while the placeholder is shown. The first tap switches
        // to text input and clears the box.
        searchBox.setInputType(InputType.TYPE_NULL);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
                searchBox.setText("");
            }
        });
        srbtn = (ImageView) findViewById(R.id.searchbutton);
        srbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An unchanged box, whether still showing "Suche" or the previous term, counts as
                // an empty search.
                if (!searchBox.getText().toString().equals(search_str)) {

                    min = 0;
                    max = 6;

                    searchBox.setInputType(InputType.TYPE_NULL);
                    // Removes the old footer and clears the adapter before reloading.
                    // LoadMoreButton adds a fresh footer once the results arrive.
                    lv.removeFooterView(loadmore);
                    // clear() empties menuobjliste itself, because the adapter is backed by that
                    // same list.
                    adapter.clear();
                    search_str = searchBox.getText().toString();
                    if (con.isOnlineWorker(
                            getApplicationContext())) {
                        new LoadAllProducts().execute();
                    } else
                        MessageBox("Bitte überprüfe deine Internet Verbindung!");
                } else {
                    MessageBox("Bitte gebe doch was in die Suche ein.");

                }
            }
        });

    }

    /**
     * anz_minus holds the server's item count when this runs (set in doInBackground), and each
     * call subtracts the current max from it, leaving the items still to come.
     */
    public void LoadMoreButton(final ListView lv) {
        loadmore = new Button(this);

        // Worked example: 10 - 6 = 4 leaves "Load More.. (4 Items)". A result of 0 or below shows
        // no footer.
        anz_minus = anz_minus - max;

        if (anz_minus > 0) {

            loadmore.setText("Load More.. (" + anz_minus + " Items)");
            loadmore.setBackgroundResource(R.drawable.red_button);

            lv.addFooterView(loadmore);

            loadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Moves the 6-item window forward, for example from 0..6 to 6..12.
                    min = min + 6;
                    max = max + 6;

                    lv.removeFooterView(loadmore);

                    if (con.isOnlineWorker(getApplicationContext())) {
                        new LoadAllProducts().execute();
                    } else
                        MessageBox(getString(R.string.checkinternet));
                }
            });

        }
        // Runs whether or not a footer was added: the next adapter shows the page just loaded,
        // from the top after the first load or a search.
        OnClickZ = min;

    }


    /**
     * Builds "func"=1 with the category name, the row window and the search term. Each call makes
     * a new list and keeps it in params.
     */
    public List<NameValuePair> BuildParameters(){
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("func", "1"));
        params.add(new BasicNameValuePair("katnm", kategorie));
        params.add(new BasicNameValuePair("min", String.valueOf(min)));
        params.add(new BasicNameValuePair("max", String.valueOf(max)));
        // While no search has been typed, the placeholder "Suche" is sent as the search term.
        params.add(new BasicNameValuePair("suche", search_str));

        return params;
    }

    public JSONObject JParserHttpRequest(String method,List<NameValuePair> param){

        // Posts to the same host that onCreate stores in hostmethode, calling Config again rather
        // than reusing the field.
        return jParser.makeURLRequest(Config.brilaro("BrilaroMenu", "name"), method, param);
    }



    ArrayList<HashMap<String, String>> namenList;


    /**
     * Appends to menuobjliste without clearing it, so a repeated load without adapter.clear()
     * duplicates rows. A missing key stops the loop, and rows added before it remain.
     */
    public void KonstruiereObjekte(JSONArray produkten) {
        try {

            for (int i = 0; i < produkten.length(); i++) {
                JSONObject c = produkten.getJSONObject(i);

                BrilaroListView currentobj = new BrilaroListView();
                currentobj.setId_(c.getString("id"));
                currentobj.setName_(c.getString("name"));
                currentobj.setBilderArray(c.getString("bild"));
                currentobj.setOrt_(c.getString("location"));
                currentobj.setAnz_(Integer.parseInt(c.getString("anzd")));
                menuobjliste.add(currentobj);

            }
            // Orders rows by the first image entry. Any item whose image array is empty throws
            // here.
            Collections.sort(menuobjliste, new Comparator<BrilaroListView>() {
                @Override
                public int compare(BrilaroListView p1, BrilaroListView p2) {
                    return (p1.getBilderArray()[0].compareTo(p2.getBilderArray()[0]));
                }
            });

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public int HoleAnzahlItems() {
        // Throws IndexOutOfBoundsException when no items were loaded.
        return menuobjliste.get(0).getAnz_();
    }



    /**
     * Background Async Task to Load all Items by making HTTP Request
     */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BrilaroItem.this);
            menuobjliste = new ArrayList<BrilaroListView>(menuobjliste);
            pDialog.setMessage("Items Loading...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until the request returns.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            JSONObject json= JParserHttpRequest("GET",BuildParameters());
            if (json == null) {
                // No reply (server unreachable or no JSON): cancelled, so onPostExecute does not
                // run, and the start screen shows the maintenance notice, as in Menu.
                cancel(true);
                Allg.InfoWartungsarbeiten(BrilaroItem.this, pDialog);
                return null;
            }
            anz_minus = 0;
            try {
                // Getting Array of Products
                JSONArray produkten = json.getJSONArray("product");

                KonstruiereObjekte(produkten);
                // Each row carries the server's item count ("anzd"); none found leaves 0.
                if (!menuobjliste.isEmpty()) {
                    anz_minus = HoleAnzahlItems();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {

            // dismiss the dialog once done
            pDialog.dismiss();

            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    /**
                     * Updating parsed JSON data into ListView
                     * */

                    MyListAdapter adapter = new MyListAdapter();


                    // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                    // block at once.
                    lv = getListView();

                    // Adds the footer before setAdapter; on older platform versions footers had to
                    // be added before the adapter was set.
                    LoadMoreButton(lv);
                    // searching items here

                    SearchItems(adapter);

                    // Each load creates a new adapter over menuobjliste, the copy that this load
                    // filled, so no shown adapter's list changes behind it.
                    lv.setAdapter(adapter);

                    // onclick item here
                    OnClickOnItem(lv);

                }
            });

        }


    }

    private class MyListAdapter extends ArrayAdapter<BrilaroListView> {
        public MyListAdapter() {
            super(BrilaroItem.this, R.layout.brilaro_item_row,
                    menuobjliste);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Every row overwrites the activity-wide itemview field, which therefore holds the
            // most recently bound row.
            itemview = view;

            if (itemview == null) {
                itemview = getLayoutInflater().inflate(
                        R.layout.brilaro_item_row, parent, false);
            }
            // fülle view
            BrilaroListView currentobj = menuobjliste.get(position);

            FontStyler fnt = new FontStyler(getContext(), "fonts/beacon.ttf");

            // icon
            ImageView icon = (ImageView) itemview
                    .findViewById(R.id.caricon);

            TextView carname = (TextView) itemview
                    .findViewById(R.id.carname_row);

           TextView location = (TextView) itemview
                    .findViewById(R.id.location);

            /****************************************/
           /* PICASSO Prepare Image */

            Bitmapconverter.Picasso(getApplicationContext(),currentobj.getBilderArray()[0],icon.getMaxWidth(),icon.getMaxHeight(),icon);

            /****************************************/
            if (currentobj.getName_().length() > 20) {
                // Names longer than 20 characters get a smaller font so they fit the row.
                carname.setTextSize(12);
            } else {
                carname.setTextSize(15);
            }


            RelativeLayout mRelativeLayout = (RelativeLayout) itemview.findViewById(R.id.backpack_rel_background);

            // SETZTE OBJEKTE

            // name bzw firmennme if kein ort angegeben
            if(currentobj.getOrt_().equals("null")){
                ImageView locationicon = (ImageView) itemview.findViewById(R.id.locationicon35);
                // A recycled row keeps GONE until the else branch shows both again.
                locationicon.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                // getHeight() is 0 before layout, so the first rows get zero top padding.
                carname.setPadding(carname.getPaddingLeft(),mRelativeLayout.getHeight() / 2,carname.getPaddingRight(),carname.getPaddingBottom());
                carname.setTextSize(15);
            }
            else
            {
                itemview.findViewById(R.id.locationicon35).setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                carname.setPadding(carname.getPaddingLeft(),mRelativeLayout.getHeight() / 2,carname.getPaddingRight(),carname.getPaddingBottom());
                location.setText(currentobj.getOrt_());
            }
            carname.setText(currentobj.getName_());

            carname.setTextColor(Color.parseColor("#ffd700"));
            carname.setTypeface(fnt.getFontStyle());

            return itemview;
        }

    }


    // Alert box Message Output
    public void MessageBox(String m) {
        // Long toast used for all user messages in this screen.
        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_LONG).show();
    }
}
