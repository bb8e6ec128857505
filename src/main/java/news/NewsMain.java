/*
 * Shows news in two ways. At creation a background task fetches items from the public Steam news
 * feed and renders their titles, contents and links as one HTML page in a WebView, beside a banner
 * ad. A second, paged loader asks the app's own news host for the record window min..max, turns
 * each JSON record into a NewsListView and sorts newsListe newest first. It binds the list through
 * MyListAdapter to the list view lv, where a footer button moves the window on by six and an item
 * click opens NewsMainDetails. Both tasks share the single progress dialog field pDialog, and the
 * paged loader uses the lv stored by LoadMoreNews(ListView).
 */
package news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import alnoren.NewsListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;
import system.FontStyler;

import werbung.Werbung;

public class NewsMain extends Activity
{
    private NoConnection con;
    private Button loadmore;
    private ProgressDialog pDialog;
    private ListView lv;

    private String item_name = "News";
    private String phpname = "News";
    private String phpfiletyp = "name";
    private String search_str = "Suche";
    /**
     * Built once when the activity object is created, from phpname and phpfiletyp; changing those
     * fields later does not alter the URL LoadAllProducts requests.
     */
    private String hostmethode = Config.newshost(phpname, phpfiletyp);
    /**
     * Backing list for MyListAdapter. LoadAllProducts appends each new page to it, so pages
     * accumulate on top of the earlier ones.
     */
    private List<NewsListView> newsListe = new ArrayList<NewsListView>();

    JSONParser jParser = new JSONParser();
    /**
     * Filled by LoadNewsFromSteam from appnews.newsitems and read on the main thread when the page
     * is built.
     */
    JSONArray dayzupdatearray;

    /**
     * Count of posts still to load. It is seeded from the anzd value of the newest item and
     * reduced by max in both LoadMoreNews variants.
     */
    private int anz_minus;

    /**
     * Window of records requested from the server. Both bounds move up by six together, so the
     * window stays six wide: 0..6, then 6..12, then 12..18.
     */
    private int min = 0;
    private int max = 6;

    /**
     * Scroll offset added to the first visible row in OnClickOnItem; it grows by six with each
     * page request started while online.
     */
    private int listZ = 0;

    private int preLast = 0;

    /**
     * Kept so the background tasks can pass the activity to the maintenance notice.
     */
    private Activity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newswebview);

        // The HTML feed page is started here; the paged list loader runs only from the load-more
        // paths.
        new LoadNewsFromSteam().execute();

        final RelativeLayout IconRl = findViewById(R.id.newsrelativlayout);
        // Multiplies each colour channel of the background by the grey 0x55, so a white background
        // turns into #555555.
        IconRl.getBackground().setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);

        Werbung.LoadBannerAd(this, this, R.id.adView);

    }// OnCreate()

    /**
     * Sorts newsListe in place, so the positions used by the adapter and by the item click refer
     * to the sorted order. Every item reaching this sort has a parsed date, because the loader
     * drops records whose datum fails to parse.
     */
    private void datumSortierer()
    {
        Collections.sort(newsListe, new Comparator<NewsListView>()
        {
            @Override
            public int compare(NewsListView obj1, NewsListView obj2)
            {
                // Newest date first
                Date datum = obj1.getDatum_();
                Date datum1 = obj2.getDatum_();
                return datum1.compareTo(datum);
            }
        });
    }

    /**
     * Advances the page without a button. It subtracts the current window end from the remaining
     * count and, if posts remain, shifts the window and starts another load when online. Example:
     * anz_minus 20 and max 6 leave 14, so min becomes 6, max 12 and listZ 6.
     */
    public void LoadMoreNews()
    {
        anz_minus = anz_minus - max;

        // Together the two tests require a positive remainder; zero or a negative value leaves the
        // window and the list unchanged.
        if(anz_minus != 0 && anz_minus > 0)
        {
            min = min + 6;
            max = max + 6;

            if (con.isOnlineWorker(getApplicationContext()))
            {
                //Methode wird ausgeführt
                new LoadAllProducts().execute();
                listZ = listZ + 6;
            } else
            {
                Allg.MessageBox(getApplicationContext(), "Bitte überprüfe dein Internet Verbindung");
            }
            search_str = "Suche";

        }// if(anz_minus !=0)
    }

    /**
     * Button variant of paging. It stores lv for the loader's onPostExecute and computes the
     * remainder the same way. When posts remain, it adds a red footer button whose click shifts
     * the window by six and requests the next page.
     */
    public void LoadMoreNews(final ListView lv)
    {
        this.lv = lv;
        loadmore = new Button(this);
        loadmore.setBackgroundResource(R.drawable.red_button);

        anz_minus = anz_minus - max;

        if(anz_minus != 0 && anz_minus > 0)
        {
            // Example: an anzd of 15 with max 6 leaves 9, shown as Load More.. (9 Post(s)).
            loadmore.setText("Load More.. (" + anz_minus + " Post(s))");

            lv.addFooterView(loadmore);

            loadmore.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View arg0)
                {
                    //Load next 6 elements
                    min = min + 6;
                    max = max + 6;

                    // Removing the footer before loading stops a second click from starting a
                    // parallel request for the same window.
                    lv.removeFooterView(loadmore);

                    if (con.isOnlineWorker(getApplicationContext())) {
                        //Methode wird ausgeführt
                        new LoadAllProducts().execute();
                        listZ = listZ + 6;
                    } else
                    {
                        Allg.MessageBox(getApplicationContext(), "Bitte überprüfe dein Internet Verbindung");
                    }
                    search_str = "Suche";
                }
            });// loadmore.setOnClickListener(new View.OnClickListener() END
        }// if(anz_minus !=0)
    }// LoadMoreNews()


    /**
     * Scrolls down by listZ rows from the current first visible row, then installs the handler
     * that opens details for the tapped news item.
     */
    public void OnClickOnItem(final ListView lv)
    {
        lv.setSelectionFromTop(lv.getFirstVisiblePosition() + listZ, 0);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                if (con.isOnlineWorker(getApplicationContext()))
                {
                    // position indexes newsListe directly, so the rows shown and the list must
                    // stay in the same sorted order.
                    NewsListView newsItem = newsListe.get(position);

                    // Wenn es etwas zum aufrufen gibt dann wird nur eine activity geöffnet
                    if (!newsItem.getName_().equals("Nix gefunden"))
                    {
                        // Only the record id is passed, under the key sqlid, and NewsMainDetails
                        // is started with request code 100.
                        Intent in = new Intent(getApplicationContext(), NewsMainDetails.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("sqlid", newsItem.getId_());

                        in.putExtras(bundle);
                        startActivityForResult(in, 100);
                    }
                } else
                {
                    Allg.MessageBox(getApplicationContext(), getString(R.string.checkinternet));
                }
            }
        });// lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {} END
    }// public void OnClickOnItem(final ListView lv) END

    // Custom-List basiert auf ArrayAdapter
    private class MyListAdapter extends ArrayAdapter<NewsListView>
    {
        /**
         * Binds to the newsListe object current at construction. LoadAllProducts swaps in a new
         * list object, and a fresh adapter is built after every load.
         */
        public MyListAdapter()
        {
            super(NewsMain.this, R.layout.news_list_rows, newsListe);
        }

        @Override
        public View getView(int i, View v, ViewGroup vg)
        {
            // Inflates a row only when no recycled view is passed in. A recycled row has every
            // field overwritten below, so no values from an earlier item remain.
            if(v == null)
            {
                v = getLayoutInflater().inflate(R.layout.news_list_rows, vg, false);
            }

            NewsListView currentItem = newsListe.get(i);

            // A FontStyler is created for every row that is drawn.
            FontStyler tf = new FontStyler(getApplicationContext(), "fonts/dayzstandard.ttf");

            TextView sqlid = (TextView) v.findViewById(R.id.pid);
            sqlid.setText(currentItem.getId_());

            ImageView caricon = (ImageView) v.findViewById(R.id.caricon);

            // Loads the item's image link into the icon, passing 200 and 170 as the size.
            Bitmapconverter.Picasso(getApplicationContext(), currentItem.getPic_(), 200, 170, caricon);

            TextView ueberschrift = (TextView) v.findViewById(R.id.ueberschrift);
            ueberschrift.setText(currentItem.getName_());
            ueberschrift.setTypeface(tf.getFontStyle());
            ueberschrift.setTextSize(20);
            ueberschrift.setTextColor(Color.parseColor("#FF0000"));

            TextView kurzbeschrieb = (TextView) v.findViewById(R.id.kurzbesch);
            kurzbeschrieb.setText(currentItem.getKurzbesch_());

            TextView datum = (TextView) v.findViewById(R.id.datum);
            // The parsed Date is turned back into display text by Allg.ConvertDateTime.
            datum.setText(Allg.ConvertDateTime(currentItem.getDatum_()));

            TextView besucher = (TextView) v.findViewById(R.id.besucher);
            besucher.setText(currentItem.getBesucher_());

            return v;
        }
    }

    /**
     * Background Async Task to Load all news by making HTTP Request
     * */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewsMain.this);pDialog.setMessage(getString(R.string.loadingnews));
            // Copies the current items into a new list before the background thread appends to it.
            // The adapter already on screen keeps its old list object while the next page is added
            // to the copy.
            newsListe = new ArrayList<NewsListView>(newsListe);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting All news from url
         * */
        protected String doInBackground(String... args)
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // add parameters
            params.add(new BasicNameValuePair("min", String.valueOf(min)));
            // The window bounds go to the server as GET parameters, for example min 6 and max 12
            // for the second page.
            params.add(new BasicNameValuePair("max", String.valueOf(max)));

            // request method is GET
            JSONObject json = jParser.makeURLRequest(hostmethode, "GET", params);

            if (json != null)
            {
                try
                {
                    // Checking for SUCCESS TAG
                    int success = json.getInt("success");

                    if (success == 1)
                    {
                        // news found
                        // Getting Array of news
                        JSONArray news = json.getJSONArray("product");

                        // Expects day.month.year followed by a 24-hour hour:minute time.
                        SimpleDateFormat sdfo = new SimpleDateFormat("dd.MM.yyyy HH:mm");

                        // looping through All news
                        for (int i = 0; i < news.length(); i++) {
                            JSONObject c = news.getJSONObject(i);

                            // Storing each json item in variable
                            NewsListView newsItem = new NewsListView();

                            newsItem.setId_(c.getString("id"));
                            // An ellipsis is appended to both the name and the short text for
                            // display.
                            newsItem.setName_(c.getString("name") + "...");
                            newsItem.setPic_(c.getString("bild"));
                            newsItem.setKurzbesch_(c.getString("kurzbesch") + "...");
                            try {
                                newsItem.setDatum_(sdfo.parse(c.getString("datum")));
                            } catch (ParseException e) {
                                // Without a date the news can't be sorted or shown, so it is left out
                                e.printStackTrace();
                                continue;
                            }
                            newsItem.setBesucher_(c.getString("besucher"));
                            // anzd arrives as a string and is converted with Integer.parseInt; the
                            // newest item's value becomes the remaining count.
                            newsItem.setAnz_(Integer.parseInt(c.getString("anzd")));
                            newsItem.setHide_(c.getString("hide"));

                            // adding item to list
                            newsListe.add(newsItem);
                        }

                        //For NewsListView ob neustes Date haben
                        datumSortierer();

                        // After sorting, the first item is the newest one, and its count seeds the
                        // remainder; an empty result sets 0, which stops further paging.
                        if (!newsListe.isEmpty())
                        {
                            anz_minus = newsListe.get(0).getAnz_();
                        } else {
                            anz_minus = 0;
                        }
                    } else {
                        // After cancel(true), AsyncTask calls onCancelled instead of
                        // onPostExecute, so the list view is not rebound for this request.
                        cancel(true);

                    }//else if --> "success" = 0
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else {
                // Cancelling skips onPostExecute; the activity and the open dialog are then handed
                // to Allg.InfoWartungsarbeiten from this background thread.
                cancel(true);

                Allg.InfoWartungsarbeiten(activity, pDialog);
            }// if json ist null dann ist der link nicht erreichbar bzw. es ist eine wartungsarbeit vorhanden

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url)
        {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the main thread, so runOnUiThread executes this
                // block at once.
                public void run() {
                    // dismiss the dialog after getting all news
                    pDialog.dismiss();
                    // updating listview
                    MyListAdapter adapter = new MyListAdapter();
                    // A new adapter over the current newsListe is set on lv, which must already
                    // have been assigned by LoadMoreNews(ListView).
                    lv.setAdapter(adapter);

                    // Reapplies the scroll offset and the item click handler after every rebind.
                    OnClickOnItem(lv);
                }
            });
        }

    }// class LoadAllProducts END

    //<-- Wird dazu verwendet um nur online news zu laden
    class LoadNewsFromSteam extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(NewsMain.this);pDialog.setMessage(getString(R.string.loadingnews));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting All news from url
         * */
        protected String doInBackground(String... args)
        {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The request URL is built from the Config.NEWS base with the query values count 20,
            // maxlength 1000 and JSON format, and the params list stays empty.
            String url = Config.NEWS + "ISteamNews/GetNewsForApp/v0002/?appid=221100&count=20&maxlength=1000&format=json";

            // request method is GET
            JSONObject json = jParser.makeURLRequest(url, "GET", params);

            if (json != null)
            {
                try {

                    // Expects a top-level appnews object that holds a newsitems array. If either
                    // is missing, the exception is printed and dayzupdatearray keeps its previous
                    // value.
                    JSONObject appnews = json.getJSONObject("appnews");
                    dayzupdatearray =  appnews.getJSONArray("newsitems");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else{
                cancel(true);

                Allg.InfoWartungsarbeiten(activity, pDialog);
            }

            return null;
        }// protected String doInBackground(String... arg0) END

        // Wraps every https image link (png, otherwise jpg) in a linked responsive <img>
        private String getHTMLImgByText(String content)
        {
            String imgUrl;
            String imgHtml;
            String[] contentSplit;
            String[] splitformat;

            // Because the test is indexOf > 0, a match at position 0 is not counted. When any .png
            // appears, only png links are wrapped and jpg links stay as plain text.
            if (content.indexOf(".png") > 0) {
                contentSplit = content.split("https");

                // Splitting on https makes each piece after the first begin just after a link's
                // scheme. Piece 0 is the text before any link, so the loop starts at 1.
                for(int i = 1; i < contentSplit.length; i++) {
                    splitformat = contentSplit[i].split("png");

                    // A piece splits into two or more parts only when text follows its first png.
                    // Example: for a piece ending in .png followed by text, part 0 is everything
                    // before png, and https + part 0 + png rebuilds the full link. A link at the
                    // very end of the contents yields one part, because split drops trailing empty
                    // strings, so it stays unwrapped.
                    if(splitformat.length > 1) {
                        imgUrl = "https" + splitformat[0] + "png";
                        imgHtml = "<br><" + "center><" + "a href='" + imgUrl + "'><img src=\'" + imgUrl + "' class='responsive'><" + "/a><" + "/center><" + "br>";

                        // String.replace changes every occurrence of the rebuilt link in content,
                        // not only the first.
                        content = content.replace(imgUrl, imgHtml);
                    }
                }// for(int i = 1; i < contentSplit.length; i++)

            }else if(content.indexOf(".jpg") > 0){
                contentSplit = content.split("https");

                for(int i = 1; i < contentSplit.length; i++) {
                    splitformat = contentSplit[i].split("jpg");

                    if(splitformat.length > 1) {
                        imgUrl = "https" + splitformat[0] + "jpg";
                        imgHtml = "<br><" + "center><" + "a href='" + imgUrl + "'><img src=\'" + imgUrl + "' class='responsive'><" + "/a><" + "/center><" + "br>";

                        content = content.replace(imgUrl, imgHtml);
                    }
                }
            }

            return content;
        }// private String getHTMLImgByText()

        protected void onPostExecute(String file_url)
        {
            runOnUiThread(new Runnable() {
                public void run() {

                    pDialog.dismiss();

                    String htmlcontent = "";

                    WebView webview = (WebView) findViewById(R.id.webView1);
                    // With JavaScript off, the script tag in the head does not run; the page
                    // relies on the linked stylesheet and the inline style block.
                    webview.getSettings().setJavaScriptEnabled(false);

                    try {

                        htmlcontent += "<html>";
                        htmlcontent += "<head>";
                        htmlcontent += "<link href=\"https://stackpath.bootstrapcdn.com/bootstrap/4.3.1/css/bootstrap.min.css\" rel=\"stylesheet\" integrity=\"sha384-ggOyR0iXCbMQv3Xipma34MD+dH/1fQ784/j6cY/iJTQUOhcWr7x9JvoRxT2MZw1T\" crossorigin=\"anonymous\">";
                        htmlcontent += "<script src=\"https://stackpath.bootstrapcdn.com/bootstrap/4.3.1/js/bootstrap.bundle.min.js\" integrity=\"sha384-xrRywqdh3PHs8keKZN+8zzc5TX0GRTLCcmivcbNJWm2rs5C8PRhcEn3czEjhAO9o\" crossorigin=\"anonymous\"></script>";
                        htmlcontent += "<style>";
                        htmlcontent += "h2 {color: white;} img {border-radius: 5%;} .responsive { width: 100%;  height: auto;} body {background-color: #ffffff; color: #4a4747}";
                        htmlcontent += "</style>";
                        htmlcontent += "</head>";
                        htmlcontent += "<body>";

                        htmlcontent += "<div class=\"container\">";
                        htmlcontent += "<div class=\"row\">";
                        htmlcontent += "<div class=\"col\">";

                        // Builds one block per feed item: the encoded title in a heading, then the
                        // contents with images wrapped, then a Read More button to the item's url.
                        for(int i = 0; i < dayzupdatearray.length(); i++) {

                            JSONObject c = dayzupdatearray.getJSONObject(i);

                            htmlcontent += "<div class=\"jumbotron jumbotron-fluid\" style=\"background-color:#cc3300\">";

                            htmlcontent += "<div class=\"container\">";
                            // Titles and urls go through TextUtils.htmlEncode, while the contents
                            // are inserted as given, so their markup and the image tags added by
                            // getHTMLImgByText render.
                            htmlcontent += "<h2>"+TextUtils.htmlEncode(c.getString("title"))+"</h2>";
                            htmlcontent += "</div>";

                            htmlcontent += "</div>";

                            String contents = c.getString("contents");

                            htmlcontent += getHTMLImgByText(contents);
                            htmlcontent += "<br><br>";

                            htmlcontent += "<a class='btn btn-dark btn-lg' href='" + TextUtils.htmlEncode(c.getString("url")) + "'>Read More<a>";

                            htmlcontent += "<br><hr><br>";
                        }

                        htmlcontent += "</div>";
                        htmlcontent += "</div>";
                        htmlcontent += "</div>";
                        htmlcontent += "</body>";
                        htmlcontent += "</html>";

                        // A null base URL and UTF-8 are passed. A JSONException in any item leaves
                        // the try block before this call, so nothing is loaded in that case.
                        webview.loadDataWithBaseURL(null, htmlcontent, "text/html", "UTF-8", null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }// protected void onPostExecute(String file_url)
    }// class LoadNewsFromSteam END
}// class NewsMain END
