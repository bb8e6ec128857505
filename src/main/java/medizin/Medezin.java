package medizin;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import alnoren.MedizinListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werbung.Werbung;

/**
 * List screen for medicine entries loaded page by page from the server, with search, load more and
 * a detail view.
 */
public class Medezin extends ListActivity {
    // ProgressDialog
    private ProgressDialog pDialog;
    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();
    // Konstruktoren der Objekte werden in dieser ArrayListe gespeichert
    public List<MedizinListView> menuobjliste = new ArrayList<MedizinListView>();
    // DAS HEISST REFRESH BUTTON
    private Button loadmore;
    // Werbung
    private Werbung adBanner = new Werbung();
    // DIe ListView
    public ListView lv;
    // Parameter für die Anfrage
    private List<NameValuePair> params;
    // MIN/MAX Für das LoadMore Button für die nächsten files
    private int min = 0 , max = 6;
    // ID des Einträges ( z.B. AutoId )
    private static String id = "";
    // Anzahl der Elemente in der der DB
    private int anz_minus;
    // Searchung
    private String search_str = new String("Suche");
    // Search EditText
    private EditText searchBox;
    private ImageView srbtn;
    // TODO: Diesen String hier Ändern, für das Passende Objekt
    String phpname = "Medezin";
    // TODO: Um mehrere hosts zu nutzen gibt man einen Parameter @phpfiletyp in der methode "hostmethode(PhpName,PhpFileTyp)" an um den passenden host nutzen zu können
    String phpfiletyp = "name";
    /**
     * Computed at field init, before onCreate; JParserHttpRequest builds its own host and does not
     * read this field.
     */
    String hostmethode = Config.medezinhost(phpname,phpfiletyp);
    // LinearLayout für SearchBieten
    LinearLayout ll;
    // Bitmapconverter für Bitmapping
    private Bitmapconverter myconverter;
    // NameListe für die Suche
    ArrayList<HashMap<String, String>> namenList;
    private NoConnection con;
    /**
     * Replaced by "/medizin/" after the first successful load, so image paths before and after
     * that differ by a leading slash.
     */
    private static String BILDORDNER = "medizin/";
    private Class Details_Klasse = MedezinDetails.class;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medizinlistview);
        // AdMob
        adBanner.LoadBannerAd(Medezin.this,Medezin.this,R.id.adView);
        // Einen Namen Array Anlegen (SearchProcess)
        namenList = new ArrayList<HashMap<String, String>>();
        // Ein Neuen BitmapConverter Starten
        myconverter = new Bitmapconverter();
        // Falls kein Internet besteht
        con = new NoConnection();
        // CurrentClass
        boolean con_status = con.isOnlineWorker(getApplicationContext());
        Log.v("Verbindung Status Class",getClass() + " = " + con_status);
        // Without a connection the no-connection screen is started with this class as return
        // target, and nothing is loaded.
        if(!con_status)
        {
            con.currentClass = getClass();
            startActivityForResult(con.IntentKeineVerbindung(getApplicationContext()),100);
        }else{
            // Starte die Daten zu holen von der DB
            new LoadAllProducts().execute();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // TODO: Werbungs output -> Only after success load
        if(adBanner.count_timer == 0){
            super.onBackPressed();
        }
    }

    public void LoadMoreButton(final ListView lv){
        // Button erzeugen für CreateButton für Laden
        loadmore = new Button(this);
        loadmore.setBackgroundResource(R.drawable.red_button);
        // anz_minus holds the total count from the server; subtracting max gives what remains,
        // e.g. 20 total with max 6 shows 14 items.
        anz_minus = anz_minus - max;
        if(anz_minus != 0 && anz_minus > 0) {
            loadmore.setText("Load More.." + " (" + anz_minus + " Items)");
            lv.addFooterView(loadmore);

            // Refresh the Listview after more Content has been loaded
            loadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window grows by 6 at both ends, so min/max stay 6 apart: 0-6, then 6-12,
                    // and so on.
                    min = min + 6;
                    max = max + 6;
                    lv.removeFooterView(loadmore);
                    boolean con_status = con.isOnlineWorker(getApplicationContext());
                    if(con_status)
                    {
                        new LoadAllProducts().execute();
                    }else{
                        MessageBox(getString(R.string.checkinternet));
                    }
                }
            });
        }
    }

    // MyListAdapter für die ListView
    private class MyListAdapter extends ArrayAdapter<MedizinListView> {
        public MyListAdapter(){
            super(Medezin.this, R.layout.medizin_row_list,menuobjliste);
        }

        /**
         * Views are recycled via convertView; each row's fields are always overwritten so no stale
         * data remains.
         */
        public View getView(int position, View convertView, ViewGroup parent){
            View itemView = convertView;
            if(itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.medizin_row_list,parent,false);

            // Gefunden Objekt aus der ListView Objekt View
            MedizinListView currentProductObj = menuobjliste.get(position);

            // PID
            TextView pid = (TextView)itemView.findViewById(R.id.pid);
            pid.setText(currentProductObj.getId_());

            // Bild einstellen
            ImageView pic = (ImageView) itemView.findViewById(R.id.caricon);
            myconverter.Picasso(getApplicationContext(),currentProductObj.getPic_(),pic.getMaxWidth(),pic.getMaxHeight(),pic);

            // Namen einstellen
            TextView nameView = (TextView) itemView.findViewById(R.id.carname_row);
            nameView.setText(currentProductObj.getName_());

            // Ort einstellen
            TextView ortView = (TextView) itemView.findViewById(R.id.ort);
            ortView.setText(currentProductObj.getOrt_());
            return itemView;
        }
    }

    // Anzahl der files wird geholt aus der JSON Antwort
    public int HoleAnzahlItems(){
        // Every row carries the total count, so the first is read; throws if the list is empty.
        return menuobjliste.get(0).getAnz_();
    }

    // Für konstruieren der Medizin Objekte
    public void KonstruiereObjekte(JSONArray result){
        try {
            for(int i = 0; i < result.length(); i++){
                // Arrey Objekt zulegen
                JSONObject c = result.getJSONObject(i);

                // Objekt Konstruieren Medizin Listview
                MedizinListView p = new MedizinListView();
                p.setId_(c.getString("id"));p.setName_(c.getString("name"));
                p.setPic_(Config.ip + Config.bilderverzeichnis + BILDORDNER + c.getString("bild1"));
                p.setOrt_(c.getString("location"));
                p.setAnz_(Integer.parseInt(c.getString("anzd")));
                menuobjliste.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a placeholder row; its name is matched on click so it opens no details.
     */
    public void ItemNotFound(){
        MedizinListView p = new MedizinListView();
        p.setId_("0");p.setName_("Nix gefunden");p.setPic_(Config.ip + Config.bilderverzeichnis + BILDORDNER +"noimage.png");
        p.setOrt_(" ");
        p.setAnz_(0);
        menuobjliste.add(p);
    }

    // GET JObject
    public JSONObject JParserHttpRequest(String str_method,List<NameValuePair> params){
        return  jParser.makeURLRequest(Config.medezinhost("Medezin","name"), str_method, params);
    }

    public void SearchItems(final ArrayAdapter<MedizinListView> adapter){
        searchBox = (EditText) findViewById(R.id.searchanitembox);
        searchBox.setText(search_str);
        searchBox.setInputType(InputType.TYPE_NULL);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
                searchBox.setText("");
            }
        });
        // SearchButton Actions
        srbtn = (ImageView) findViewById(R.id.searchbutton);
        srbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search box still showing the last search string counts as no new input.
                if(!searchBox.getText().toString().equals(search_str)){
                    // A new search restarts paging from the first window and clears the old rows.
                    min = 0;max = 6;
                    searchBox.setInputType(InputType.TYPE_NULL);
                    // Entferne Footerview für weitere elemente
                    lv.removeFooterView(loadmore);
                    adapter.clear();
                    search_str = searchBox.getText().toString();
                    boolean con_status = con.isOnlineWorker(getApplicationContext());
                    if(con_status)
                    {
                        new LoadAllProducts().execute();
                    }else{
                        MessageBox(getString(R.string.checkinternet));
                    }
                }else{
                    MessageBox("Bitte gebe doch was in die Suche ein.");
                }
            }
        });
    }

    // BuildParameters
    public List<NameValuePair> BuildParameters(){
        params = new ArrayList<NameValuePair>();
        // id is static and never assigned here, so pid is always sent as empty.
        params.add(new BasicNameValuePair("pid",id));
        params.add(new BasicNameValuePair("min",String.valueOf(min)));
        params.add(new BasicNameValuePair("max",String.valueOf(max)));
        params.add(new BasicNameValuePair("suche",search_str));
        return params;
    }

    public void MessageBox(String str){
        Toast.makeText(getApplicationContext(),str, Toast.LENGTH_LONG).show();
    }


    public void OnClickOnItem(ListView lv){
        // Keeps the list at its current first visible row each time results are shown.
        lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menuobjliste directly; the footer button is not in that
                // list.
                MedizinListView selected = menuobjliste.get(position);
                boolean con_status = con.isOnlineWorker(getApplicationContext());
                if (con_status) {
                    if (!selected.getName_().equals("Nix gefunden")) {
                        // Details des gewählten Eintrags öffnen
                        Intent in = new Intent(getApplicationContext(),Details_Klasse);
                        Bundle b = new Bundle();
                        b.putString("id",selected.getId_());
                        in.putExtras(b);
                        startActivityForResult(in, 100);
                    }
                }else{
                    MessageBox(getString(R.string.checkinternet));
                }
            }
        });
    }

    // Lädt die Medizin-Einträge im Hintergrund
    class LoadAllProducts extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Medezin.this);
            // Rows go into a copy, which no shown adapter holds; onPostExecute's new adapter shows it.
            menuobjliste = new ArrayList<MedizinListView>(menuobjliste);
            pDialog.setMessage("Medizin wird geladen. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            JSONObject json = JParserHttpRequest("GET",BuildParameters());
            try {
                // A missing or null reply leaves success at 0, so it falls through to the
                // not-found row.
                int success = 0;
                try{
                    success = json.getInt("success");
                }catch (Exception e){}

                if (success == 1) {
                    // Objekte Konstruieren
                    KonstruiereObjekte(json.getJSONArray("product"));
                    // Speicnere Anzahl der Elemente in der anz_minus
                    anz_minus = HoleAnzahlItems();
                    // Bild Verzeichnis
                    BILDORDNER = "/medizin/";
                }else{
                    ItemNotFound();
                    anz_minus = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            // onPostExecute already runs on the UI thread; the runnable just posts the rebuild.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Adapter Objekt initalisieren
                    final ArrayAdapter<MedizinListView> adapter = new MyListAdapter();

                    // Listview instanziieren
                    lv = getListView();

                    // Lade mehr Button einbinden
                    LoadMoreButton(lv);

                    // Suche einbinden
                    SearchItems(adapter);

                    lv.setAdapter(adapter);
                    // OnClick on one Element
                    OnClickOnItem(lv);

                    // Ladedialog schließen
                    pDialog.dismiss();
                }
            });
        }
    }
}
