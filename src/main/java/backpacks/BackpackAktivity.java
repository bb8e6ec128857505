package backpacks;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import brivivel.XmlDatabase;

import java.util.ArrayList;
import java.util.List;

import alnoren.BackpackListView;

import noconnection.KeineVerbindung;
import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.FontStyler;

import werbung.Werbung;

/**
 * Lists backpacks from the server in pages of six, with a search box and a footer button that
 * loads the next page. Each load appends rows to a copy of menuobjliste, which the next list adapter
 * then shows.
 */
public class BackpackAktivity extends ListActivity{

    JSONParser jParser = new JSONParser();
    /**
     * Shared by the adapter, the click handler and the SD save. Each load copies it first, so the
     * background thread appends rows to a list that no shown adapter holds.
     */
    public List<BackpackListView> menuobjliste = new ArrayList<BackpackListView>();
    //Intent Übergaben
    private static String BILDORDNER= "backpacks/", BILDORDNER2 = "";
    private ProgressDialog pDialog;
    private Bitmapconverter myconverter;
    private static String id = "";
    private List< NameValuePair > params;
    private int anz_minus;
    private XmlDatabase xml;
    private ImageView srbtn;
    private Button loadmore;
    private SharedPreferences preference;
    LinearLayout ll;
    private EditText searchBox;
    ListView lv;
    private NoConnection con;
    private String search_str = "Suche";
    private Werbung adBanner = new Werbung();
    /**
     * Paging window sent to the server. Both bounds move by 6 per "Load More" click, so the second
     * page is min=6, max=12.
     */
    private int min = 0, max = 6;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backpacklist);

        xml = new XmlDatabase(getApplicationContext());
        myconverter = new Bitmapconverter();

        /*Verbindungssystem*/

        con = new NoConnection();
        // When offline, no load starts and the no-connection screen opens for a result instead.
        boolean getStatus =  con.isOnlineWorker(getApplicationContext());
        Log.v("Verbindung Status Class", getClass() + " = " + getStatus);
        if(getStatus) {
            /**
             * Background Async Task to Load all backpacks
             * */
            new LoadAllProducts().execute();
        }
        else{
            // Tells the no-connection screen which activity started it.
            con.currentClass = getClass();
            Intent intent = con.IntentKeineVerbindung(getApplicationContext());
            startActivityForResult(intent, 100);
        }


    }

    public void OnClickOnItem(ListView lv){

            // Keeps the list at its current first visible row each time a load finishes.
            lv.setSelectionFromTop(lv.getFirstVisiblePosition(), 0);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long arg3) {

                    /*
                     * Hole die ID und schalte zur anderen Activity
                     */

                    if(isOnline()) {
                        // The click position indexes menuobjliste directly. A footer button sits
                        // past the last row, so it is not a valid index here.
                        final BackpackListView selectedItem = menuobjliste.get(position);
                        // The placeholder row from ItemNotFound must not open the details screen.
                        if (!selectedItem.getName_().equals("Nix gefunden")) {
                            //Start new itent aktivity
                            Intent i = new Intent(getApplicationContext(), BackpackActivityDetails.class);
                            Bundle b = new Bundle();
                            b.putString("sqlid", selectedItem.getId_());
                            // Sends BILDORDNER2, which is never assigned here and so stays empty.
                            b.putString("bildpfad", BILDORDNER2);
                            i.putExtras(b);
                            startActivityForResult(i, 100);
                        }
                    }
                    else{
                        Intent i  =new Intent(getApplicationContext(), KeineVerbindung.class);
                        startActivity(i);
                    }

                }

            });

    }

    public void SearchItems(final ArrayAdapter<BackpackListView> adapter) {
        /**
         * Fonts für den Text.
         */
        final FontStyler fs = new FontStyler(getApplicationContext(), "fonts/beacon.ttf");
        //Suche Item
        searchBox = (EditText) findViewById(R.id.searchanitembox);
        searchBox.setTypeface(fs.getFontStyle());
        searchBox.setText(search_str);
        // TYPE_NULL keeps the keyboard hidden while the box shows the placeholder text. A tap
        // switches to text input and clears the box.
        searchBox.setInputType(InputType.TYPE_NULL);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
                searchBox.setText("");
            }
        });
        srbtn = (ImageView) findViewById(R.id.searchbutton);
        srbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching for the placeholder text itself counts as an empty search and only
                // shows a hint.
                if (!searchBox.getText().toString().equals(search_str)) {
                    // A new search restarts paging at the first six items and drops the old rows
                    // and footer before loading.
                    min = 0;
                    max = 6;
                    searchBox.setInputType(InputType.TYPE_NULL);
                    lv.removeFooterView(loadmore);
                    // Clearing the adapter also empties menuobjliste, because the adapter wraps
                    // that list.
                    adapter.clear();
                    //Suche erfolgt
                    search_str = searchBox.getText().toString();
                    /**
                     * Background Async Task to Load all backpacks
                     * */
                    boolean online = con.isOnlineWorker(getApplicationContext());
                    if(online) {
                        new LoadAllProducts().execute();
                    }
                    else{
                        MessageBox("Bitte überprüfe deine Internet Verbindung!");
                    }
                }
                else{//Nichts Suche erfolgt
                    MessageBox("Bitte gebe doch was in die Suche ein.");
                }
            }
        });

    }

    public void LoadMoreButton(final ListView lv){
        loadmore = new Button(this);
        // anz_minus holds the count reported by the server and is reduced by the current max. With
        // a count of 20 and max 6 the button offers 14 more items.
        anz_minus = anz_minus - max;
        // No button is added when nothing remains or the result would be negative.
        if(anz_minus > 0) {
            loadmore.setText("Load More.. (" + anz_minus + " Items)");
            loadmore.setBackgroundResource(R.drawable.red_button);
            lv.addFooterView(loadmore);
            loadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves both window bounds by one page of six before reloading.
                    min = min + 6;
                    max = max + 6;
                    lv.removeFooterView(loadmore);

                    /**
                     * Background Async Task to Load all backpacks
                     * */
                    boolean online = con.isOnlineWorker(getApplicationContext());
                    if(online) {
                        new LoadAllProducts().execute();
                    }
                    else{
                        MessageBox("Bitte überprüfe deine Internet Verbindung!");
                    }
                }
            });
        }
    }


    /*
        Parameter auf Request eatnehmen.
     */
    public List<NameValuePair> BuildParameters() {
        // Building Parameters
        params = new ArrayList<NameValuePair>();
        // id is never assigned here, so "pid" is always sent as an empty string.
        params.add(new BasicNameValuePair("pid", id));
        //Limit
        params.add(new BasicNameValuePair("min", String.valueOf(min)));
        params.add(new BasicNameValuePair("max", String.valueOf(max)));
        //suche
        params.add(new BasicNameValuePair("suche", search_str));
        return params;
    }
    /*
     JSON-Request an Host senden.
     return JSONobjekt
     */
    public JSONObject JParserHttpRequest(String methode, List<NameValuePair> param ){
        // getting JSON string from URL
        return jParser.makeURLRequest(Config.backpackhost("AllBackpacks", "name"), methode, param);
    }

    /*
    * Konstruiere die Listobjekte
    * */
    public void KonstruiereObjekte(JSONArray products){
        // looping through All Products
        try{
            // A JSONException stops the loop, but rows built before the bad entry stay in the
            // list.
            for(int i  = 0; i < products.length(); i++){
                JSONObject jsonson = products.getJSONObject(i);
                BackpackListView backpack = new BackpackListView(getApplicationContext());
                backpack.setId_(jsonson.getString("id"));
                backpack.setName_(jsonson.getString("name"));
                backpack.setFundort_(jsonson.getString("fundort"));
                backpack.setBild_(Config.ip + Config.bilderverzeichnis + BILDORDNER + jsonson.getString("bild"));
                // "anzd" arrives as a string. A non-numeric value throws NumberFormatException,
                // which the JSONException catch does not handle.
                backpack.setAnz_(Integer.parseInt(jsonson.getString("anzd")));
                menuobjliste.add(backpack);
            }
        }
        catch ( JSONException e) {
            e.printStackTrace();
        }
    }

    public void ItemNotFound(){
        //Meldung anzeigen Nix gefunden!
        BackpackListView backpack = new BackpackListView(getApplicationContext());
        // Id "0" together with the name "Nix gefunden" marks the placeholder row, which the click
        // handler skips.
        backpack.setId_("0");//Standard Id für nichts gefunden
        backpack.setName_("Nix gefunden");
        backpack.setFundort_("Nix gefunden");
        backpack.setIcon_(myconverter.LokaleBilderConverter(getApplicationContext(), R.drawable.noimage));
        backpack.setAnz_(0);
        menuobjliste.add(backpack);
    }

    public void SaveItemOnSD(){

        int anz_min = -1;
        try{
            // Any exception leaves anz_min at -1, and then nothing is written.
            anz_min = xml.getDataFromXml("BackpackMenu", String.valueOf(menuobjliste.size()));
        }
        catch (Exception e){}

        if(anz_min != -1) {
            Log.v("Backpack Daten Laden..", " ");
            int id = 0;
            //Items auf die SD-Karte speichern..
            for (BackpackListView list : menuobjliste) {
                // Rows are keyed by their position in the list, starting at 0.
                String row_id = String.valueOf(id);
                // Stores each row as semicolon-separated key:value pairs. Values that contain ';'
                // or ':' make the record ambiguous.
                String value = "_id:" + list.getId_()
                        + ";name:" + list.getName_()
                        + ";fundort:" + list.getFundort_()
                        + ";bild:" + list.getBild_()
                        + ";anzd:" + list.getAnz_();
                xml.writeInXml("BackpackMenu", row_id, value);
                id++;
            }
            Log.v("Backpack Laden.. fertig", " ");
        }
        else{
            Log.v("Backpack hat alle Daten", " ");
        }
    }

    public int HoleAnzahlItems(){
        // The total item count is read from the first row, so the list must not be empty. An empty
        // "product" array throws IndexOutOfBoundsException here.
        return menuobjliste.get(0).getAnz_();
    }



    /**
     * Background Async Task to Load all Backpacks
     * */
    class LoadAllProducts extends AsyncTask<String, Integer, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BackpackAktivity.this);
            menuobjliste = new ArrayList<BackpackListView>(menuobjliste);
            pDialog.setMessage("Backpacks are loading!");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting All backpacks from url
         * */
        protected String doInBackground(String... args) {


            // getting JSON Object
            //Parameter und verbindung zum Höst mit JSON_Object response

            JSONObject json = JParserHttpRequest("GET", BuildParameters());
            //Handle Erfolge
            try {
                // Checking for SUCCESS TAG; a failed request returns null, which counts as
                // nothing found.
                int success = json != null ? json.getInt("success") : 0;
                // Any value other than 1 adds the single placeholder row and reports no remaining
                // items.
                if (success == 1) {
                    // Daten auf den Request
                    KonstruiereObjekte(json.getJSONArray("product"));
                    //Hole Anzahl der restlichen Items
                    anz_minus = HoleAnzahlItems();
                    BILDORDNER = "backpacks/";
                } else {
                    ItemNotFound();
                    //Setze Anzahl der restlch Items 0.
                    anz_minus = 0;
                }

            } catch (JSONException e) {
                // On a JSON error the list and anz_minus keep their earlier values.
                e.printStackTrace();
            }

            return null;
        }


        protected void onProgressUpdate(Integer... prog) {
            Toast.makeText(BackpackAktivity.this, prog[0] + " von " + prog[1] + " geladen", Toast.LENGTH_SHORT).show();

        }


        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting File_url
            pDialog.dismiss();


            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so this Runnable runs at once on
                // that thread.
                public void run() {



                    // Builds a new adapter over the same menuobjliste each time, and rebinds the
                    // search and click listeners on every load.
                    MyListAdapter adapter = new MyListAdapter();
                    lv = getListView();
                    // The button is shown only when the server reported further items.
                    // LoadMoreButton then subtracts max itself.
                    if(anz_minus != 0){
                        LoadMoreButton(lv);
                    }
                    SearchItems(adapter);
                    lv.setAdapter(adapter);
                    OnClickOnItem(lv);
                }
            });

        }

    }

    //Methoden
    /*MessgeBox für mehr Benutzerfreundlichkeit*/
    public void MessageBox(String str){
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    /*Methode um zuersehen ob man online ist*/
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while Werbung.count_timer is non-zero.
        if (Werbung.count_timer == 0) {

            super.onBackPressed();
        }
    }

    /**
     * Binds each BackpackListView row to the backpack_row_list layout and reuses recycled row
     * views.
     */
    private class MyListAdapter extends ArrayAdapter<BackpackListView> {
        public MyListAdapter(){
            super(BackpackAktivity.this, R.layout.backpack_row_list, menuobjliste);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent){

            //make sure there is a view to work with
            if(view == null){
                view = getLayoutInflater().inflate(R.layout.backpack_row_list, parent, false);
            }
            //Find the backpack to work with.
            BackpackListView currentBackpack = menuobjliste.get(position);

            // Builds a new FontStyler for every row that is bound.
            final FontStyler fs = new FontStyler(getContext(), "fonts/beacon.ttf");


            //fill the view
            TextView idname = (TextView) view.findViewById(R.id.pid);
            idname.setText(currentBackpack.getId_());

            ImageView pic = (ImageView) view.findViewById(R.id.caricon);
            //Menüpicture_row
            Bitmapconverter.Picasso(getApplicationContext(), currentBackpack.getBild_(), 200, 200, pic);

            TextView carname = (TextView) view.findViewById(R.id.carname_row);
            carname.setText(currentBackpack.getName_());
            carname.setTypeface(fs.getFontStyle());

            TextView location = (TextView) view.findViewById(R.id.location);
            location.setText(currentBackpack.getFundort_());

            return view;
        }
    }



}
