/*
 * Fetches the clothing categories from the configured host in a background task, shows each as a
 * row with a fixed icon, and opens BrilaroItem for the row tapped. onCreate checks the connection
 * and starts LoadAllProducts. Its doInBackground fills the shared json and menuobjliste fields.
 * Its onPostExecute then logs the reply, binds MyListAdapter over menuobjliste and installs the
 * tap listener. The adapter and listener therefore rely on the list being complete before they are
 * created. Back presses are swallowed unless Werbung.count_timer is 0.
 */
package brilaro;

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

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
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
 * Top-level clothing menu. Each category row opens BrilaroItem with its name as "kategorieName".
 */
public class BrilaroMenu extends ListActivity {

    // JSON parser class
    private JSONParser jParser = new JSONParser();

    /**
     * Holds the latest reply. It is written in doInBackground and read in onPostExecute for
     * logging.
     */
    private JSONObject json;
    private String hostmethode="";
    // Progress Dialog
    private ProgressDialog pDialog;

    private NoConnection con;

    /**
     * Filled in doInBackground and read by MyListAdapter and the tap listener by position, so each
     * row's index is also its position in the ListView.
     */
    private List<BrilaroListView> menuobjliste = new ArrayList<BrilaroListView>();

    private ListView lv;

    private JSONArray products_name = null;
    private LinearLayout ll;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kleidunglistview);

        // Banner Ad Werbung
        Werbung.LoadBannerAd(this, this, R.id.adView);
        // This is the same Config entry that BrilaroItem uses for its requests; here it is the URL
        // for the single func=0 request.
        hostmethode= Config.brilaro("BrilaroMenu", "name");

        // preload Data here

        con = new NoConnection();
        if (con.isOnlineWorker(
                getApplicationContext())) {
            new LoadAllProducts().execute();
        } else {
           // When offline at start, no task runs and the list stays empty.
           Allg.CallNoConnectionIntent(BrilaroMenu.this,con);
        }


    }


    @Override
    public void onBackPressed() {
        // The back press is ignored unless the counter is 0, so the activity stays open.
        if (Werbung.count_timer == 0) {
            super.onBackPressed();

        }
    }

    private class MyListAdapter extends ArrayAdapter<BrilaroListView> {
        public MyListAdapter() {
            super(BrilaroMenu.this, R.layout.brilaro_main_row, menuobjliste);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Recycled rows are reused, and a new row is inflated only when none is given. The
            // name, colour, typeface and icon are all set below, so a reused row never shows data
            // from the row it held before.
            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.brilaro_main_row, parent, false);

            }

            // Reads the same list that was handed to super, so position maps straight to a
            // category.
            BrilaroListView currentobj = menuobjliste.get(position);

            FontStyler fnt = new FontStyler(getContext(), "fonts/beacon.ttf");

            TextView carname = (TextView) view
                    .findViewById(R.id.carname_row);

            carname.setText(currentobj.getName_());

            carname.setTextColor(Color.parseColor("#ffd700"));
            carname.setTypeface(fnt.getFontStyle());

            // give the image location to String
            ImageView icon = (ImageView) view
                    .findViewById(R.id.caricon);

            /* PICASSO */
            Bitmapconverter.Picasso(getApplicationContext(),currentobj.getIcon_(),300,300,icon);
            return view;
        }
    }

    /**
     * Background Async Task to Load all Items by making HTTP Request
     */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BrilaroMenu.this);
            pDialog.setMessage("Menu loading...");
            pDialog.setIndeterminate(false);
            // Cancelable, unlike in BrilaroItem, but cancelling only hides the dialog while the
            // task keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... args) {
            // Building Parameters

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only func=0 is sent, with no category, window or search term, unlike BrilaroItem's
            // func=1 request.
            params.add(new BasicNameValuePair("func", "0"));
            json = jParser.makeURLRequest(hostmethode, "GET", params);
            // Check your log cat for JSON reponse

            try {
                    if (json == null) {
                        // No reply (server unreachable or no JSON), handled below like a broken one.
                        throw new JSONException("no reply from " + hostmethode);
                    }
                    // Getting Array of Products
                     final JSONArray brilaro = json.getJSONArray("product");

                    // Hosen , Brillen , Schuhe , Handschuhe ,Helme , Masken , Muetzen , Westen

                    String[] arrayicons = new String[] {
                         "Hosen/BlueJeans.png",
                         "Brillen/Designer_Sunglasses.png",
                         "Schuhe/MilitaryBoots(Beige).png",
                         "Handschuhe/Beigeworkinggloves.png",
                         "Helme/WhitePatternHelmet.png",
                         "Masken/GasMaske.png",
                         "Muetzen/Soviet_Army_Hat.png",
                         "Westen/SmershWeste.png",
                    };

                    // Example: Config.ip + Config.bilderverzeichnis + "brilaro/" +
                    // "Hosen/BlueJeans.png".
                    final String Bilderverzeichnis = Config.ip + Config.bilderverzeichnis +  "brilaro/";
                    // looping through All products
                    for (int i = 0; i < brilaro.length(); i++) {
                        // The icon is chosen by position: entry i gets arrayicons[i], so entry 2
                        // gets "Schuhe/MilitaryBoots(Beige).png". The server's order must follow
                        // the eight paths, because a ninth entry indexes past the array and throws
                        // ArrayIndexOutOfBoundsException, which this catch does not take.
                        JSONObject kategorie = brilaro.getJSONObject(i);

                        BrilaroListView currentobj = new BrilaroListView();
                        // The id is just the row position as text, for example "0" for the first
                        // category.
                        currentobj.setId_(Integer.toString(i));
                        currentobj.setName_(kategorie.getString("item"));
                        currentobj.setIcon_(Bilderverzeichnis + arrayicons[i]);
                         // Rows added before a later JSONException stay in the list, but the task
                         // is then cancelled and no adapter shows them.
                         menuobjliste.add(currentobj);

                    }


            } catch (JSONException e) {
                e.printStackTrace();
                // Without the whole category list the menu can't be shown: cancelled, so
                // onPostExecute does not run, and the start screen shows the maintenance notice,
                // as in Menu.
                cancel(true);
                Allg.InfoWartungsarbeiten(BrilaroMenu.this, pDialog);
            }

            return null;
        }


        @Override
        protected void onPostExecute(final String file_url) {
            // json is set here: a request that returned null cancelled the task.
            Log.v("BrilaroJSON", json.toString());
            // The dialog is dismissed before the list is bound, so it cannot cover the finished
            // menu.
            pDialog.dismiss();
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                lv = getListView();


                    /**
                     * Updating parsed JSON data into ListView
                     * */

                    final MyListAdapter adapter = new MyListAdapter();

                    // The adapter is created only after doInBackground has filled menuobjliste, so
                    // it starts with every category.
                    lv.setAdapter(adapter);


                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                            if (con.isOnlineWorker(
                                    getApplicationContext())) {


                                BrilaroListView currentobj = menuobjliste.get(pos);
                                Intent i1 = new Intent(getApplicationContext(),
                                        BrilaroItem.class);
                                Bundle extras = new Bundle();
                                // Only the name travels. BrilaroItem reads it from its extras and
                                // sends it to the server as "katnm", and it relies on this extra
                                // being present.
                                extras.putString("kategorieName", currentobj.getName_());
                                i1.putExtras(extras);
                                startActivityForResult(i1, 100);

                            } else {
                                // An offline tap only shows a toast and stays on the menu, unlike
                                // onCreate, which opens the no-connection screen.
                                Allg.MessageBox(getApplicationContext(), getString(R.string.checkinternet));
                            }

                        }
                    });
                }
            });

        }

    }

}
