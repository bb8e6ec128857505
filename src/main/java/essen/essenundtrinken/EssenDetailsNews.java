/*
 * Shows the details of one food item fetched from a server. onCreate takes the item id from the
 * launching intent and starts LoadDetails. That task requests the item as JSON in the background,
 * stores it in objekt, then fills the action bar title, video button, pictures and text fields.
 * onCreate also starts EssenBesuchUPDATE, which posts the visitor count plus one. The picture
 * handlers pass a picture URL to LargePictures through its static field and open that screen.
 */
package essen.essenundtrinken;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import alnoren.EssenListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;

import werbung.Werbung;

import youtubeplayer.youtubemainactivity;

public class EssenDetailsNews extends Activity {
    /**
     * Static, so it holds the id of the most recently opened details screen for all instances;
     * LoadDetails sends it as the pid parameter.
     */
    public static String pid2 = "";
    private ProgressDialog pDialog;
    private String phpname = "Essen";
    private String phpfiletyp = "details";
    private String item_name = "Essen";
    private JSONArray products_name = null;
    private JSONParser jParser = new JSONParser();
    private JSONParser jsonParser = new JSONParser();
    /**
     * Starts as an empty item; LoadDetails replaces it from its background thread, and the view
     * code and EssenBesuchUPDATE read it afterwards.
     */
    private EssenListView objekt = new EssenListView();
    private String BILDORDNER = "essen/";
    private LinearLayout ll;
    //Erstellung von einem Objekt der Klasse Werbung
    private Werbung adBanner = new Werbung();
    private ImageView youtubebutton;
    /**
     * 1 lets the video button open the player; 0, set when the item's video link is the number 0,
     * shows a notice instead.
     */
    private int youtubecheck=1;

    private ActionBar actionBar;

    /**
     * Creates the details view and starts loading the item data from the server
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.essendetailsnew);
        //Methodenaufruf der Klasse Werbung und der Methode für die AndroidWerbungen
        Werbung.LoadBannerAd(this, this, R.id.adView);
        final ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(
                R.layout.action_bar, null);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with the key sqlid, since getExtras returns null
        // when it has none.
        pid2 = extras.getString("sqlid");
        // execute() runs onPreExecute on this thread before returning, so pDialog exists before
        // the visitor task below is started.
        new LoadDetails().execute();

        //Setzen der Actionbar
        actionBar = getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(actionBarLayout);
        // execute() queues tasks on AsyncTask's default serial executor, so this task's background
        // work starts only after LoadDetails has finished its own.
        new EssenBesuchUPDATE().execute();
    }

    /**
     * This method responsible to zoom in the overviewpic
     *
     * @param view
     */
    public void grossebild(View view) {

        // The URL is stored before the screen starts, since the handover goes through that static
        // field rather than the intent.
        LargePictures.LARGE_URL = objekt.getPic_();
        Intent tent = new Intent(getApplicationContext(),
                LargePictures.class);
        startActivity(tent);

    }

    public void mediumbild1(View view) {

        LargePictures.LARGE_URL = objekt.getBild2_();
        Intent tent = new Intent(getApplicationContext(),
                LargePictures.class);
        startActivity(tent);

    }


    /**
     * True only while an active network exists and is connected or connecting; no network at all
     * gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    class LoadDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EssenDetailsNews.this);
            pDialog.setMessage(item_name + " werden geladen. Please wait...");
            pDialog.setIndeterminate(false);
            // Cancellable, so the back key can close the dialog while the task keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("pid", pid2));
            // Sends pid as a GET parameter to the details address built from Essen and details;
            // the reply is expected to hold a product array.
            JSONObject json = jParser.makeURLRequest(
                    Config.essentrinkenhost(phpname, phpfiletyp), "GET", params);
            try {
                // No reply (request failed or no JSON) is handled like an unreadable one, below.
                if (json == null) throw new JSONException("no reply");
                products_name = json.getJSONArray("product");
                // Only the first product is used; an empty array makes getJSONObject throw
                // JSONException, handled like a missing reply.
                JSONObject c = products_name.getJSONObject(0);
                EssenListView eintrag = new EssenListView();
                eintrag.setId_(Integer.valueOf(c.getString("id")));

                //Setzen vom Bild
                eintrag.setPic_(Config.ip + Config.bilderverzeichnis
                        + BILDORDNER + c.getString("bild"));
                // Like the first picture, this URL is the server address, picture folder, essen/
                // and the file name from the reply; onPostExecute compares it against the same
                // prefix plus noimage.png.
                eintrag.setBild2_(Config.ip + Config.bilderverzeichnis
                        + BILDORDNER + c.getString("bild2"));

                eintrag.setName_(c.getString("name"));
                eintrag.setBesch_(c.getString("besch"));
                eintrag.setSlots_(c.getString("slots"));
                eintrag.setEnergy_(c.getString("energy"));
                eintrag.setWasser_(c.getString("wasser"));
                eintrag.setMagen_(c.getString("magen"));
                eintrag.setOrt_(c.getString("ort"));
                eintrag.setBesucher_(c.getString("besucher"));
                eintrag.setWritenby_(c.getString("writenby"));
                eintrag.setYoutubelink_(c.getString("youtubelink"));
                // objekt is replaced only after every field has been read, so a failure part-way
                // leaves the previous object in place.
                objekt = eintrag;
                Log.v("Essen Bild: ",Config.ip + Config.bilderverzeichnis
                        + BILDORDNER + c.getString("bild"));
                BILDORDNER = "essen/";

            } catch (JSONException e) {
                // cancel(true) below makes AsyncTask call onCancelled instead of onPostExecute, so
                // none of the view filling runs for this load.
                e.printStackTrace();
                // As in Menu: nothing is shown; the screen closes and tells of maintenance work.
                cancel(true);
                Allg.InfoWartungsarbeiten(EssenDetailsNews.this, pDialog);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread after doInBackground, so objekt holds the loaded item here.
            pDialog.dismiss();

            //Setze den Seitentitel mit dem Namen des Item
            TextView seitentitel = (TextView) actionBar.getCustomView()
                    .findViewById(R.id.actionbarnametxt);
            seitentitel.setText(objekt.getName_());
            youtubebutton=(ImageView)actionBar.getCustomView().findViewById(R.id.youtube_button);
            try {
                // A link that parses to 0 marks a missing video; a non-numeric link such as a URL
                // throws and keeps youtubecheck at 1, and any other number leaves it at 1 too.
                if(Integer.parseInt(objekt.getYoutubelink_())==0){
                    youtubecheck=0;
                }
            } catch (Exception e) {
                youtubecheck=1;
            }
             /* Abfrage ob bei diesem Artikel schon ein Video hochgeladen worden ist. */
            youtubebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The link and item name travel to the player as the extras url and name.
                if(youtubecheck!=0){
                    Intent intent = new Intent(getApplicationContext(), youtubemainactivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", objekt.getYoutubelink_());
                    bundle.putString("name",objekt.getName_());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    youtubecheck=1;
                }else{
                    Toast.makeText(getApplicationContext(),"Für dieses Item ist zurzeit noch kein Video da, versuche es Später nochmal.",Toast.LENGTH_LONG).show();
                }
                }
            });
            //Erzeuge ImageView um das Overviewpicture anzuzeigen
            ImageView pic_1 = (ImageView) findViewById(R.id.bild1_essen);
            // Loads the picture from its URL into the view, passing the view's maximum width and
            // height.
            Bitmapconverter.Picasso(getApplicationContext(),objekt.getPic_(), pic_1.getMaxWidth(), pic_1.getMaxHeight(),pic_1);
            //Erzeuge ImageView um das Bild 2 anzuzeigen
            ImageView bild2 = (ImageView) findViewById(R.id.bild2_essen);
            String vergleich=Config.ip + Config.bilderverzeichnis
                    + BILDORDNER + "noimage.png";
            // Exact string match: if the reply named noimage.png as the second picture, that view
            // is hidden and the picture container is stretched to full width.
            if (objekt.getBild2_().equals( vergleich)
                    ){
                bild2.setVisibility(View.GONE);
                RelativeLayout rl = (RelativeLayout) findViewById(R.id.Relative_pics_clothing);
                ViewGroup.LayoutParams layout = rl.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rl.setLayoutParams(layout);
            }
            else {
                Bitmapconverter.Picasso(getApplicationContext(),objekt.getBild2_(), bild2.getMaxWidth(), bild2.getMaxHeight(),bild2);

            }

            //Anzeigen von dem Namen vom Item
            TextView name = (TextView) findViewById(R.id.knametextview);
            name.setText(objekt.getName_());
            //Anzeigen von Beschreibung vom Item
            TextView besch = (TextView) findViewById(R.id.kbeschtextview);
            besch.setText(objekt.getBesch_());
            TextView slots = (TextView) findViewById(R.id.kslotstextview);
            slots.setText(objekt.getSlots_());

            TextView energy = (TextView) findViewById(R.id.energytextview);
            energy.setText(objekt.getEnergy_());
            TextView wasser = (TextView) findViewById(R.id.wassertextview);
            wasser.setText(objekt.getWasser_());
            TextView magen = (TextView) findViewById(R.id.magentextview);
            magen.setText(objekt.getMagen_());

            TextView ort = (TextView) findViewById(R.id.klocationtextview);
            ort.setText(objekt.getOrt_());
            TextView besucher = (TextView) findViewById(R.id.essenbesuchertextview);
            besucher.setText(objekt.getBesucher_());
            TextView writenby = (TextView) findViewById(R.id.essenwritenbytextview);
            writenby.setText(objekt.getWritenby_());

        }
    }

    /**
     * Raises the item's visitor count on the server by sending back the loaded count plus one.
     */
    class EssenBesuchUPDATE extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... args) {
            // Nothing was loaded (the details task closed the screen), so there is no count to raise.
            if (objekt.getBesucher_() == null) {
                return null;
            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("id", String.valueOf(objekt
                    .getId_())));
            // Sends the count plus one, so a count of 5 is sent as "6".
            params.add(new BasicNameValuePair("besucher", String.valueOf(Integer.parseInt(objekt.getBesucher_())
                    + 1)));

            // POSTs the values to the update address for BesucherEssen; the reply is ignored.
            jsonParser.makeURLRequest(
                    Config.updatehosts("BesucherEssen"), "POST",
                    params);

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismisses the dialog made by LoadDetails; dismissing one already closed has no
            // effect.
            pDialog.dismiss();
        }

    }
}
