/*
 * Shows one news entry. onCreate reads the entry id from the "sqlid" extra and queues two
 * AsyncTasks. NewsDetails fetches the entry by GET, parses the first element of "product" into
 * objekt and fills the views. NewsBesuchUPDATE then posts the visit count back to the server.
 * NewsDetails creates the progress dialog, and both tasks dismiss it when they finish. grossebild
 * opens the entry's picture in LargePictures through a static URL field, or goes through the
 * no-connection screen when offline.
 */
package news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.Besucher;
import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alnoren.NewsListView;

import noconnection.KeineVerbindung;
import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.Allg;
import system.FontStyler;

import werbung.Werbung;

public class NewsMainDetails extends Activity
{
	private ProgressDialog pDialog;
	/**
	 * Entry id sent as "pid" with the detail request; it is set in onCreate before either task
	 * starts.
	 */
	private String pid = "";
	private String phpname = "News";
	private JSONParser jsonParser = new JSONParser();
	private String phpfiletyp = "details";
	/**
	 * Detail request URL, built once from the "News" script name and the "details" file type.
	 */
	private String hostmethode = Config.newshost(phpname, phpfiletyp);
	private JSONParser jParser = new JSONParser();
	private Werbung adBanner = new Werbung();
	/**
	 * Entry being shown; NewsDetails replaces it only after every field of a response has parsed,
	 * so a failed parse leaves the previous object in place.
	 */
	private NewsListView objekt = new NewsListView();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsmaindetails);
		Intent i = getIntent();
		pid = i.getExtras().getString("sqlid");
		// Both tasks run one after the other on AsyncTask's serial executor, so the visit update
		// reads objekt once the detail task is done with it.
		new NewsDetails().execute();
		new NewsBesuchUPDATE().execute();
	}

	class NewsBesuchUPDATE extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{

		}

		protected String doInBackground(String... args)
		{
			// An entry that did not load has no count, and no visit is sent for it.
			if (objekt.getBesucher_() == null)
			{
				return null;
			}
			Besucher b = new Besucher();
			b.BesucherUpdater(b.BesucherZaehler(objekt.getBesucher_()));
			String url_besucher_update = Config.updatehosts("BesucherNews");
			List params = new ArrayList();
			params.add(new BasicNameValuePair("id", objekt.getId_()));
			// Sends the stored count plus one, e.g. "41" becomes "42".
			params.add(new BasicNameValuePair("besucher", String.valueOf(Integer.parseInt(objekt.getBesucher_()) + 1)));
			jsonParser.makeURLRequest(url_besucher_update, "POST", params);
			return null;
		}

		protected void onPostExecute(String file_url)
		{
			// Dismisses the dialog created by NewsDetails.onPreExecute, so that method must
			// have run first.
			pDialog.dismiss();
		}

	}

	class NewsDetails extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(NewsMainDetails.this);
			pDialog.setMessage("News Content wird geladen!");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected String doInBackground(String... args)
		{
			List params = new ArrayList();
			params.add(new BasicNameValuePair("pid", pid));
			JSONObject json = jParser.makeURLRequest(hostmethode, "GET", params);
			if (json == null)
			{
				// Server not reachable: same notice as the news list gives
				cancel(true);
				// A cancelled AsyncTask skips onPostExecute, so the views are not filled from an
				// unloaded entry, and pDialog is handed to the notice instead.
				Allg.InfoWartungsarbeiten(NewsMainDetails.this, pDialog);
				return null;
			}
			// The date must match day.month.year hours:minutes; a value that does not match leaves
			// the date unset, and the rest of the entry still loads.
			SimpleDateFormat parser = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			try
			{

				JSONArray products = json.getJSONArray("product");
				Log.d("ItemsNames: ", json.toString());

				// Only the first element is used; an empty array throws JSONException, and objekt
				// keeps its previous value.
				JSONObject product = products.getJSONObject(0);
				NewsListView news = new NewsListView();
				news.setId_(product.getString("id"));
				// The heading always gets "..." appended to the name from the server.
				news.setName_(product.getString("name") + "...");
				news.setPic_(product.getString("bild"));

				news.setKurzbesch_(product.getString("kurzbesch"));
				news.setBesch_(product.getString("besch"));

				try
				{
					Date datum = parser.parse(product.getString("datum"));
					news.setDatum_(datum);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}

				news.setBesucher_(product.getString("besucher"));
				news.setWritenby_(product.getString("writenby"));
				objekt = news;
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url)
		{
			ImageView bild = (ImageView) findViewById(R.id.Thumbler);
			// Loads the entry picture into the Thumbler view at 300 by 300.
			Bitmapconverter.Picasso(getApplicationContext(), objekt.getPic_(), 300, 300, bild);
			// One font is applied to the heading, date, visit count and author; the description
			// keeps its default typeface.
			FontStyler fs = new FontStyler(getApplicationContext(), "fonts/dayzstandard.ttf");
			TextView text = (TextView) findViewById(R.id.ueberschrift);
			text.setText(objekt.getName_());
			text.setTypeface(fs.getFontStyle());
			text.setTextSize(30);
			text.setTextColor(Color.parseColor("#FF0000"));

			text = (TextView) findViewById(R.id.datum);
			// An entry whose date did not parse is shown without one
			text.setText(objekt.getDatum_() == null ? "" : Allg.ConvertDateTime(objekt.getDatum_()));
			text.setTypeface(fs.getFontStyle());
			text.setTextSize(20);
			text.setTextColor(Color.parseColor("#F8F8FF"));

			text = (TextView) findViewById(R.id.viewstext);
			text.setText(objekt.getBesucher_());
			text.setTypeface(fs.getFontStyle());
			text.setTextColor(Color.parseColor("#F8F8FF"));
			text.setTextSize(15);

			text = (TextView) findViewById(R.id.writenby);
			text.setText(objekt.getWritenby_());
			text.setTypeface(fs.getFontStyle());
			text.setTextSize(20);
			text.setTextColor(Color.parseColor("#F8F8FF"));

			text = (TextView) findViewById(R.id.besch1);
			text.setText(objekt.getBesch_());
			text.setTextSize(15);

			// The visit task's onPostExecute runs after this one and dismisses the same dialog
			// again.
			pDialog.dismiss();
		}

	}
	/**
	 * The picture URL travels to LargePictures through the static LARGE_URL field, not through
	 * intent extras, so it is set before the screen starts.
	 */
	public void grossebild(View view)
	{

		if (isOnline())
		{

			Intent i = new Intent(this, LargePictures.class);
			LargePictures.LARGE_URL = objekt.getPic_();
			startActivity(i);

		} else
		{
			// Once online again, the refresh there opens the picture
			LargePictures.LARGE_URL = objekt.getPic_();
			NoConnection.setCurrentClass(LargePictures.class);
			startActivity(new Intent(getApplicationContext(), KeineVerbindung.class));
		}

	}
	/**
	 * Counts a network that is still connecting as online, a looser test than
	 * NoConnection.isOnlineWorker, which needs a completed connection.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}

}
