/*
 * Shows the crafting pictures of one backpack. onCreate styles the heading, reads the "sqlid"
 * extra into pid and starts BackpackDetails. Its background step fetches that backpack's record
 * from the crafting URL and keeps it in objekt. onPostExecute then fills up to four ingredient
 * views and the main backpack view on the UI thread. If no record arrives, all five views stay as
 * the layout defines them.
 */
package backpacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.CraftingTableListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.FontStyler;

public class CraftingTable extends Activity{

    private Bitmapconverter myconverter;

    JSONParser jParser = new JSONParser();

    JSONParser jsonParser = new JSONParser();
    /**
     * Set in onCreate before the task starts, because doInBackground reads it to build the
     * request.
     */
    private static String url_all_products_name = "";

    //Intent Übergabe
    private static final String BILDORDNER= "backpacks/";

    /**
     * Written only on the background thread, and used there just long enough to read its first
     * entry.
     */
    JSONArray products_name = null;

    private static ImageView bild5, bild1, bild2, bild3, bild4;

    /**
     * Static so the inner task can read it. It must be set before execute(), or the request goes
     * out with a stale or null id.
     */
    static String pid;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.craftingbackpacklayout);
        /**
         * Label Crafting mit Zombiefont
         */

        final TextView labelg = (TextView) findViewById(R.id.craftinglabel);

        final FontStyler fs = new FontStyler(getApplicationContext(), "fonts/zomb.ttf");
        labelg.setText("Crafting");
        labelg.setTypeface(fs.getFontStyle());
        // setTextSize with a bare float uses scaled pixels, so the label grows with the user's
        // font-size setting.
        labelg.setTextSize(70);
        labelg.setTextColor(Color.parseColor("#FF0000"));

        /**
         * Im intent getExtras kann ich alles auslesen
         * Hier wird die ID aus dem Intent ermittelt
         */
        url_all_products_name = Config.backpackhost("CraftingTable", "name");
        Intent intent = getIntent();
        // The starting intent must carry extras. With none, getExtras() returns null and this line
        // throws before the task is started.
        pid = intent.getExtras().getString("sqlid");
        // The network call must not run here on the UI thread, so the fetch and the picture
        // loading are handed to the AsyncTask.
        new BackpackDetails().execute();
    }

    /**
     * Background Async Task to load the crafting pictures of a backpack
     * */
    class BackpackDetails extends AsyncTask<String, String, String> {
        //Eigenes Klassenobjekt
        private CraftingTableListView objekt;

        protected String doInBackground(String... args) {


            // The server gets only the backpack id. Unlike the list screen, there is no paging or
            // search term.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("pid", pid));

            //Verbindung zum Höst mit JSON_Object response
            JSONObject json = jParser.makeURLRequest(url_all_products_name, "GET", params);
            //Handle Erfolge
            try {
                // Only the first entry of "products" is used. No reply (request failed or no JSON)
                // or an empty array throws JSONException, which leaves objekt null.
                if (json == null) throw new JSONException("no reply");
                products_name = json.getJSONArray("products");
                JSONObject jsonson = products_name.getJSONObject(0);
                //Eigenes Klassenobjekt
                CraftingTableListView backpack = new CraftingTableListView();
                backpack.setId_(jsonson.getString("id"));
                backpack.setImg1(jsonson.getString("craftpicture1"));
                backpack.setImg2(jsonson.getString("craftpicture2"));
                backpack.setImg3(jsonson.getString("craftpicture3"));
                backpack.setImg4(jsonson.getString("craftpicture4"));
                backpack.setImg5(jsonson.getString("bild"));
                objekt = backpack;
            }
            catch ( JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task show the crafting pictures
         * **/
        protected void onPostExecute(String file_url) {
            // These locals shadow the static fields of the same names, so the static views are
            // left untouched.
            final ImageView bild5, bild1, bild2, bild3, bild4;
            bild5 = (ImageView) findViewById(R.id.craft5View);
            bild1 = (ImageView) findViewById(R.id.craft1View);
            bild2 = (ImageView) findViewById(R.id.craft2View);
            bild3 = (ImageView) findViewById(R.id.craft3View);
            bild4 = (ImageView) findViewById(R.id.craft4View);

            // objekt is null when the request failed or the reply had no usable entry. In that
            // case nothing is hidden or loaded.
            if(objekt != null) {
                //Bilder Konstruieren
                if(objekt.getImg1().equals("") || objekt.getImg1().endsWith("noimage.png") || objekt.getImg1().endsWith("nocraft.png")) {
                    bild1.setVisibility(View.INVISIBLE);
                }
                else{
                    Bitmapconverter.PicassoCrafting(getApplicationContext(), config.Config.ip + config.Config.bilderverzeichnis + BILDORDNER + objekt.getImg1(), 250, 250, bild1);
                }

                if(objekt.getImg2().equals("") || objekt.getImg2().endsWith("noimage.png") || objekt.getImg2().endsWith("nocraft.png")) {
                    bild2.setVisibility(View.INVISIBLE);
                }
                else {
                    Bitmapconverter.PicassoCrafting(getApplicationContext(), config.Config.ip + config.Config.bilderverzeichnis + BILDORDNER + objekt.getImg2(), 250, 250, bild2);
                }

                if(objekt.getImg3().equals("") || objekt.getImg3().endsWith("noimage.png") || objekt.getImg3().endsWith("nocraft.png")) {
                    bild3.setVisibility(View.INVISIBLE);
                }
                else {
                    Bitmapconverter.PicassoCrafting(getApplicationContext(), config.Config.ip + config.Config.bilderverzeichnis + BILDORDNER + objekt.getImg3(),250,250, bild3);
                }

                if(objekt.getImg4().equals("") || objekt.getImg4().endsWith("noimage.png") || objekt.getImg4().endsWith("nocraft.png")) {
                    bild4.setVisibility(View.INVISIBLE);
                }
                else {
                    Bitmapconverter.PicassoCrafting(getApplicationContext(), config.Config.ip + config.Config.bilderverzeichnis + BILDORDNER + objekt.getImg4(),250,250, bild4);
                }

                // The main picture skips the empty or placeholder checks and is loaded whenever
                // objekt exists, at a larger 350x350.
                Bitmapconverter.PicassoCrafting(getApplicationContext(), config.Config.ip + config.Config.bilderverzeichnis + BILDORDNER + objekt.getImg5(),350,350, bild5);

            }

        }
    }

}
