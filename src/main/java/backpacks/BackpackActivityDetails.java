/*
 * Shows one backpack, picked by the "sqlid" intent extra. onCreate checks connectivity and either
 * starts the BackpackDetails task or opens the no-connection screen with request code 100. In the
 * background the task fetches the backpack's single JSON row. Each non-empty column outside a
 * fixed set becomes an entry in objliste, and the fixed columns fill objekt. onPostExecute then
 * binds views, loads images, hides buttons according to objekt and attaches the list adapter.
 * guiReferenzen, youtubeContent, guiRemoveItems and the picture handlers read objekt, so they rely
 * on the task having finished first.
 */
package backpacks;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.FormAddItems;
import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alnoren.BackpackListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;

import werbung.Werbung;

/**
 *
 * Description: This is the activity that handles everything for a given backpack.
 *
 */

public class BackpackActivityDetails extends Activity {

    private TextView txtSlots;
    private TextView txtRepair;
    private TextView txtLocation;
    private TextView txtBeschreibung;
    private TextView txtName;
    private ImageView linkBild;
    private ImageView linkBild2;
    private ImageView linkBild3;
    private ProgressDialog pDialog;

    private ImageView youtubebutton;

    private LinearLayout ll;

    /**
     * Performs the HTTP request in doInBackground.
     */
    private com.sdf.test.JSONParser jParser = new com.sdf.test.JSONParser();
    private JSONParser jsonParser = new JSONParser();
    private JSONArray products_name = null;
    private TextView txtbesucher;
    private TextView txtwritenby;
    private TextView actionbarname;
    private ActionBar actionBar;
    private BackpackListView blv;
    private NoConnection con;

    /**
     * Backpack id from the "sqlid" extra; it is sent as "pid" to the server and passed on to
     * CraftingTable.
     */
    private String pid2 = "";
    /**
     * Folder placed between myhost and the file name when picture URLs are built.
     */
    private String BILDORDNER = "backpacks/";
    private Werbung adBanner = new Werbung();
    private int youtubecheck = 1;


    private String myhost = config.Config.ip + config.Config.bilderverzeichnis;
    /**
     * Holds the header fields: name, visitors, author, video link, crafton flag and picture URLs.
     * doInBackground replaces it on success; on a JSON failure the fallback values are set on this
     * initial object.
     */
    private BackpackListView objekt = new BackpackListView();
    /**
     * Backing list of ItemAusgabeAdapter; it is filled in doInBackground before the adapter is
     * created in onPostExecute.
     */
    public List<BackpackListView> objliste = new ArrayList<BackpackListView>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ausgabedetails);

        // The ad banner goes into the view with id adView, so it needs the layout set just above.
        adBanner.LoadBannerAd(this, BackpackActivityDetails.this, R.id.adView);

        /*
         *
         * Setup Actionbar
         *
         */
        ViewGroup customNav = (ViewGroup)getLayoutInflater().inflate(R.layout.action_bar, null);
        // Kept in a field because guiReferenzen later finds the video button and title inside this
        // custom view.
        actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customNav);

        //get the Intent Content
        pid2 = getIntent().getExtras().getString("sqlid");

        con = new NoConnection();
        if (con.isOnlineWorker(getApplicationContext()))
        {
            // The rest of the screen is filled by the task's onPostExecute once the request
            // returns.
            new BackpackDetails().execute();
        }else {
            // Stored on the NoConnection object before its intent is built.
            con.currentClass = getClass();
            startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()), 100);
        }


        // guiRemoveItems may hide this button later if the backpack reports crafton "0".
        Button craftingbutton = (Button)this.findViewById(R.id.frame_aufsaetze);
        craftingbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                craftingbutton(v);
            }
        });

        // Adminbutton
        ImageView btnAdmin = (ImageView) findViewById(R.id.frame_admin_icon);

        // button click event
        btnAdmin.setOnClickListener(new View.OnClickListener() {
            // Opens the add form without passing the backpack id.
            public void onClick(View view) {
                // Im Adminmode neuen Aufsatz hinzufügen
                Intent i = new Intent(getApplicationContext(), FormAddItems.class);
                startActivity(i);
            }
        });
    }


    /**
     * Must run after onCreate has set actionBar and after objekt is filled, because it writes
     * objekt's name, visitors and author into the views. It also binds linkBild and linkBild2 for
     * onPostExecute.
     */
    private void guiReferenzen() {
        youtubebutton = (ImageView)actionBar.getCustomView().findViewById(R.id.youtube_button);
        actionbarname = (TextView)actionBar.getCustomView().findViewById(R.id.actionbarnametxt);

        RelativeLayout rl = (RelativeLayout)this.findViewById(R.id.Relative_header);
        rl.setVisibility(View.GONE);


        actionbarname.setText(objekt.getName_()); //Title
        txtbesucher = (TextView)findViewById(R.id.frame_besucher_text);
        txtwritenby = (TextView)findViewById(R.id.frame_writenby_text);

        txtbesucher.setText(objekt.getBesucher_());
        txtwritenby.setText(objekt.getWritenby_());

        linkBild = (ImageView)findViewById(R.id.frame_hauptbild);
        linkBild2 = (ImageView)findViewById(R.id.frame_hauptbild2);
    }



    // Get full picture on Click
    public void grossebild(View v) {
        // The URL goes to LargePictures through its static LARGE_URL field, not through an intent
        // extra, so it must be set before startActivity.
        Intent i = new Intent(this, LargePictures.class);

        LargePictures.LARGE_URL = objekt.getBild_();
        startActivity(i);
    }
    // Get full picture on Click
    public void mediumbild1(View v) {
        Intent i = new Intent(this, LargePictures.class);
        // bild2 is an empty string when the server reported "noimage.png".
        LargePictures.LARGE_URL = objekt.getBild2_();
        startActivity(i);
    }
    // Get full picture on Click
    public void mediumbild2(View v) {
        Intent i = new Intent(this, LargePictures.class);
        // Same as mediumbild1 but with the third picture's URL.
        LargePictures.LARGE_URL = objekt.getBild3_();
        startActivity(i);
    }

    // Open the crafting table
    public void craftingbutton(View v) {

        // The crafting table receives the same id under the key "sqlid".
        Intent i = new Intent(getApplicationContext(), CraftingTable.class);

        Bundle bundleData = new Bundle();
        bundleData.putString("sqlid", pid2);
        i.putExtras(bundleData);

        startActivityForResult(i, 100);
    }



    // GUI-Elements based on content
    private void guiRemoveItems () {
        // Expects crafton to be a numeric string. For example "1" keeps the crafting button and
        // "0" hides it; the failure path in doInBackground sets "0".
        int viewState = Integer.parseInt(objekt.getCrafton_());


        if (viewState == 0) {
            Button craftingbutton = (Button)this.findViewById(R.id.frame_aufsaetze);
            craftingbutton.setVisibility(View.GONE);
        }

    }

    // Youtubecontent
    private void youtubeContent () {
        // Passes the button, link and title to Allg.Youtube; after a failed load the link is "0".
        Allg.Youtube(this, youtubebutton, objekt.getYoutubelink_(), objekt.getName_());


    }




    /**
     * Backed by objliste, so the list shows one row per entry in that list.
     */
    private class ItemAusgabeAdapter extends ArrayAdapter<BackpackListView> {

        public ItemAusgabeAdapter() {
            super(BackpackActivityDetails.this, R.layout.ausgabe_row_list, objliste);
        }

        public View getView(int position, View view, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.ausgabe_row_list, parent, false);
            }

            BackpackListView currentItem = objliste.get(position);

            TextView text = (TextView) view.findViewById(R.id.carname_row);
            text.setText((currentItem.getName_()));

            ImageView icons = (ImageView) view.findViewById(R.id.caricon);

            Resources res = getResources();
            // Only a positive resource id is drawn; with zero or below a recycled row view drops
            // the icon it showed before.
            if (currentItem.getRessid_() > 0) {
                Drawable tempdraw = res.getDrawable(currentItem.getRessid_());
                icons.setImageDrawable(tempdraw);
            } else {
                icons.setImageDrawable(null);
            }

            return view;
        }

    }


    /**
     * Background Async Task to Load content by making HTTP Request
     * */
    class BackpackDetails extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here and dismissed at the end of onPostExecute; the user can cancel it with
            // back.
            pDialog = new ProgressDialog(BackpackActivityDetails.this);
            pDialog.setMessage("Loading Backpack Content.");
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting All Products from backpack
         * */
        protected String doInBackground(String... args) {

            // Build Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The server receives the backpack id and the configured language.
            params.add(new BasicNameValuePair("pid", pid2));
            params.add(new BasicNameValuePair("lang", config.Config.language));

            // getting JSON string from URL
            JSONObject json = jParser.makeURLRequest(config.Config.backpackhost("AllBackpacks", "details"), "GET", params);


            try {
                // No reply (request failed or no JSON) is handled like an unreadable one, below.
                if (json == null) throw new JSONException("no reply");
                //Getting Backpack Content from Table
                products_name = json.getJSONArray("products");

                //only 1 row
                JSONObject c = products_name.getJSONObject(0);


                // Walks every key of the row so extra columns become list entries without code
                // changes.
                JSONArray arr = c.names();
                for(int i = 0; i < arr.length(); i++){
                    String jstring = arr.get(i).toString();
                    // Keys in rowArray feed objekt below and are skipped here. For the other keys,
                    // those in extraArray show only their value. Any other key gets its
                    // upper-cased name as a prefix; for example a key "slots" with "12" becomes
                    // "SLOTS:\n12".
                    String[] rowArray = {"id","name","bild","bild2","bild3","craftpicture1","craftpicture2"
                                       ,"craftpicture3","craftpicture4","youtubelink","crafton","writenby","besucher"}; //ignoriere
                    String[] extraArray = {"beschreib","bild","fundort"};

                    if (!Arrays.asList(rowArray).contains(jstring)){

                        // Empty values add no row.
                        if (!c.getString(jstring).equals(""))
                        {
                            blv = new BackpackListView();
                            blv.setId_(c.getString("id"));
                            if (!Arrays.asList(extraArray).contains(jstring))
                            {
                                blv.setName_(jstring.toUpperCase() + ":\n" + c.getString(jstring));                              //Title
                            } else {
                                blv.setName_(c.getString(jstring));
                            }

                            // Finds the key's position in Allg.itemNamesArray and takes the icon
                            // at the same index of itemIconArray. An unknown key leaves the
                            // resource unset.
                            Integer itemid = Arrays.asList(Allg.itemNamesArray).indexOf(jstring);
                            if (itemid > -1) {
                                blv.setRessource(Allg.itemIconArray[itemid]);
                            }

                            objliste.add(blv);
                        }
                    }

                }

                // Ad Last the title
                blv = new BackpackListView();
                // These getString calls throw if a key is absent. objekt is then never replaced,
                // and entries already added to objliste stay.
                blv.setId_(c.getString("id"));
                blv.setName_(c.getString("name"));                                  //Title
                blv.setBesucher_(c.getString("besucher"));
                blv.setWritenby_(c.getString("writenby"));
                blv.setYoutubelink_(c.getString("youtubelink"));
                blv.setCrafton_(c.getString("crafton"));
                // Main picture URL is myhost, then "backpacks/", then the file name from the row.
                blv.setBild_(myhost + BILDORDNER + c.getString("bild"));            //Main-Picture

                // "noimage.png" becomes an empty URL, and the same rule applies to bild3.
                if (!c.getString("bild2").equals("noimage.png"))
                {
                    blv.setBild2_(myhost + BILDORDNER + c.getString("bild2"));
                } else {
                    blv.setBild2_("");
                }

                if (!c.getString("bild3").equals("noimage.png"))
                {
                    blv.setBild3_(myhost + BILDORDNER + c.getString("bild3"));
                } else {
                    blv.setBild3_("");
                }

                objekt = blv;
                BILDORDNER = "backpacks/";
            } catch (JSONException e) {
                e.printStackTrace();
                // Without the backpack's fields the screen says "Nix gefunden" and hides the
                // video and crafting buttons.
                objekt.setName_("Nix gefunden");
                objekt.setYoutubelink_("0");
                objekt.setCrafton_("0");
            }


            // The result is unused; onPostExecute reads the fields set above.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // Runs first because youtubeContent needs youtubebutton and the image calls need
            // linkBild and linkBild2.
            guiReferenzen();
            youtubeContent();
            //NetworkImage
            Bitmapconverter.Picasso(getApplicationContext(),objekt.getBild_(),250,250,linkBild);
            // A tap opens the main picture full-size through grossebild.
            linkBild.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    grossebild(v);
                }
            });

            // Loads the second picture, which may be an empty URL, into linkBild2 at 250 by 250.
            Bitmapconverter.Picasso(getApplicationContext(),objekt.getBild2_(),250,250,linkBild2);
            linkBild2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mediumbild1(v);
                }
            });

            // Runs after objekt is final so the crafton flag reflects the loaded row.
            guiRemoveItems();

            ListView listView = (ListView) findViewById(R.id.itemausgabe);
            // The adapter is created only now, after doInBackground has finished filling objliste.
            listView.setAdapter(new ItemAusgabeAdapter());

            // Closes the dialog opened in onPreExecute once the screen is filled.
            pDialog.dismiss();
        }

    }

}
