/*
 * Lists scopes from a paged server search. Each LoadAllProducts run sends min, max and the search
 * term, appends the parsed rows (or one "Nix gefunden" placeholder) to menuobjliste, and then
 * rebuilds the adapter, the "Load More" footer and the search handlers on the UI thread. The
 * footer and the search button change min, max and btnZ and start a new load, so these fields
 * carry the paging state from run to run. Each row's button either opens a second picture or shows
 * a lock, depending on the row's premium field and the Trader purchases read from XmlDatabase.
 */
package scopes;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.JSONParser;
import com.sdf.test.LargePictures;
import com.sdf.test.R;

import config.Config;

import brivivel.XmlDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alnoren.ScopesListView;

import noconnection.NoConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werbung.Werbung;

public class Scopes extends ListActivity
{
	private NoConnection con;
	private String item_name = "Scopes";
	String phpname = "Scopes";
	String phpfiletyp = "name";
	String hostmethode = Config.scopeshost(phpname, phpfiletyp);
	JSONParser jParser = new JSONParser();

	ArrayList<HashMap<String, String>> namenList;

	JSONArray products_name = null;
	public ListView lv;
	public List<ScopesListView> menuobjliste = new ArrayList<ScopesListView>();
	private Werbung adBanner = new Werbung();

	private List<NameValuePair> params;
	private String id = "";
	/**
	 * After LoadMoreButton runs, this holds the number of matching items not yet requested; zero
	 * or less means nothing is left.
	 */
	private int anz_minus;
	private String BILDORDNER = "scopes/";
	private EditText searchBox;
	private ImageView srbtn;
	/**
	 * Current search term; it starts as the box's placeholder text, so an untouched box counts as
	 * no search.
	 */
	private String search_str = "Suche";
	private Button loadmore;
	/**
	 * Number of rows to scroll past after a reload; it grows by 6 with each Load More click, so
	 * the view lands on the newly loaded page.
	 */
	private int btnZ = 0;
	/**
	 * Paging bounds sent as "min" and "max"; they start at 0 and 6 and move in steps of 6.
	 */
	private int min = 0;
	private int max = 6;
	private ImageView imgView;
	LinearLayout ll;
	private ImageButton scopemarkbutton;
	private XmlDatabase xml;
	private Bitmapconverter myconverter;

	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scopeslistview);
		Werbung.LoadBannerAd(this, this, R.id.adView);
		namenList = new ArrayList<HashMap<String, String>>();

		xml = new XmlDatabase(getApplicationContext());

		// obj zum ladne der bilder zum hosten
		myconverter = new Bitmapconverter();

		// No Connection
		con = new NoConnection();
		boolean verbindung = con.isOnlineWorker(getApplicationContext());
		Log.v("Verbindung Status Class", this.getClass() + " = " + verbindung);

		if (verbindung)
		{
			new LoadAllProducts().execute();
		} else
		{
			// The class is recorded so that the refresh button on KeineVerbindung can reopen this
			// screen once online.
			NoConnection.setCurrentClass(this.getClass());
			Intent i = con.IntentKeineVerbindung(getApplicationContext());
			startActivityForResult(i, 100);
		}

	}

	@Override
	public void onBackPressed()
	{
		// Back leaves the screen only while Werbung.count_timer is 0; otherwise the press is
		// ignored.
		if (Werbung.count_timer == 0)
		{
			super.onBackPressed();
			return;
		} else
		{
		}
	}

	public void OnClickOnItem(ListView lv)
	{
		// Places the list btnZ rows below the first visible row; after two Load More clicks btnZ
		// is 12, the first row of the third page.
		lv.setSelectionFromTop(lv.getFirstVisiblePosition() + btnZ, 0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
			{
				ScopesListView item = menuobjliste.get(position);
				if (!item.getName_().equals("Nix gefunden"))
				{

				}
			}

		});
	}

	public void SearchItems(final ArrayAdapter<ScopesListView> adapter)
	{
		searchBox = (EditText) findViewById(R.id.searchanitembox);
		searchBox.setText(search_str);
		// TYPE_NULL keeps the keyboard closed while the box shows the placeholder; the first tap
		// switches to text input and empties the box.
		searchBox.setInputType(InputType.TYPE_NULL);
		searchBox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
				searchBox.setText("");
			}
		});

		srbtn = (ImageView) findViewById(R.id.searchbutton);
		srbtn.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View view)
			{

				String text = searchBox.getText().toString();
				// A term equal to the last search, including the untouched placeholder "Suche", is
				// refused with a message.
				if (!text.equals(search_str))
				{
					// A new search restarts at the first page, at the top, and clears the current
					// rows.
					min = 0;
					max = 6;
					btnZ = 0;
					searchBox.setInputType(InputType.TYPE_NULL);
					// The adapter was built over the current menuobjliste, so clearing it empties
					// that list and the next load starts with no rows.
					lv.removeFooterView(loadmore);
					adapter.clear();
					search_str = searchBox.getText().toString();
					if (con.isOnlineWorker(getApplicationContext()))
					{
						new LoadAllProducts().execute();
					} else
					{
						MessageBox(getString(R.string.checkinternet));
					}
				} else
				{
					MessageBox("Bitte gebe doch was in die Suche ein.");
				}
			}
		});

	}

	public void MessageBox(String message)
	{
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	public void LoadMoreButton(final ListView lv)
	{
		loadmore = new Button(this);
		loadmore.setBackgroundResource(R.drawable.red_button);
		// Example with 20 matches: max 6 leaves 14 and the footer reads "Load More.. (14 Items)";
		// max 12 leaves 8, max 18 leaves 2, and max 24 gives -4, so no footer is added. This works
		// because LoadAllProducts resets anz_minus to the full count before each call.
		anz_minus = anz_minus - max;

		if (anz_minus != 0)
		{
			if (anz_minus > 0)
			{

				loadmore.setText("Load More.. (" + anz_minus + " Items)");

				lv.addFooterView(loadmore);

				loadmore.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(android.view.View v)
					{

						// Advances both bounds by one page, e.g. 0 and 6 become 6 and 12; the old
						// footer is removed because the next load adds a fresh one.
						min = min + 6;
						max = max + 6;

						lv.removeFooterView(loadmore);
						if (con.isOnlineWorker(getApplicationContext()))
						{
							new LoadAllProducts().execute();
							// btnZ grows only when a load actually starts; that load's
							// onPostExecute reads it.
							btnZ = btnZ + 6;
						} else
						{
							MessageBox(getString(R.string.checkinternet));
						}


					}
				});
			}
		}
	}

	public void ItemNotFound()
	{
		// Builds the single placeholder row shown when a load finds nothing; the click handlers
		// test its name "Nix gefunden" and then skip opening pictures.
		ScopesListView leereliste = new ScopesListView();
		leereliste.setId_("0");
		leereliste.setName_("Nix gefunden");
		leereliste.setKleinesBild_(Config.ip + Config.bilderverzeichnis + BILDORDNER + "noimage.png");
		leereliste.setWeapons_(" ");
		leereliste.setLocation_(" ");
		leereliste.setPremium_("1");
		leereliste.setSlots_(" ");
		leereliste.setAnz_(0);
		menuobjliste.add(leereliste);
	}
	/**
	 * Returns the anzd value of the first row in menuobjliste, which is used as the total number
	 * of matches; the list must hold at least one row.
	 */
	public int HoleAnzahlItems()
	{
		return menuobjliste.get(0).getAnz_();
	}
	/**
	 * Appends one row per array element; if an element lacks a field, the JSONException stops the
	 * loop and the rows already appended stay in the list.
	 */
	public void KonstruiereObjekte(JSONArray product)
	{
		try
		{
			boolean premium;
			// A buyer of Trader entry 1 or 3 gets every row as "0" (open); otherwise the server's
			// premium fields are honoured.
			int xml_premium_zapf = xml.getDataFromXml("Trader", String.valueOf(1));

			if (xml_premium_zapf > 0 || xml.getDataFromXml("Trader", String.valueOf(3)) > 0)
			{
				premium = true;
			} else
			{
				premium = false;
			}

			for (int i = 0; i < product.length(); i++)
			{
				JSONObject c = product.getJSONObject(i);
				ScopesListView menuobj = new ScopesListView();
				menuobj.setId_(c.getString("id"));
				menuobj.setName_(c.getString("name"));
				// Full URL for the small list picture; bild and bild2 are kept as bare file names
				// and joined to the host only when opened.
				menuobj.setKleinesBild_(Config.ip + Config.bilderverzeichnis + BILDORDNER + c.getString("bild"));
				menuobj.setBild_(c.getString("bild"));
				menuobj.setBild2_(c.getString("bild2"));
				menuobj.setSlots_(c.getString("slots") + " Slots");
				menuobj.setLocation_(c.getString("location"));
				menuobj.setWeapons_(c.getString("weapons"));
				if (premium == false)
				{
					menuobj.setPremium_(c.getString("premium"));
				} else
				{
					menuobj.setPremium_("0");
				}
				menuobj.setAnz_(Integer.parseInt(c.getString("anzd")));
				menuobj.setBildordner_(BILDORDNER);
				menuobjliste.add(menuobj);

			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public JSONObject JParserHttpRequest(String post_oder_get, List<NameValuePair> params)
	{
		// Builds the scopes URL on each call from the same "Scopes" and "name" parts as
		// hostmethode.
		return jParser.makeURLRequest(Config.scopeshost("Scopes", "name"), post_oder_get, params);
	}
	public List<NameValuePair> BuildParameters()
	{
		// Replaces the params field on each call, so each request gets a new list.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("min", String.valueOf(min)));
		params.add(new BasicNameValuePair("max", String.valueOf(max)));
		params.add(new BasicNameValuePair("suche", search_str));
		return params;
	}

	/**
	 * Adapter over menuobjliste; getView reuses convertView when given and sets the row's text and
	 * picture on each call.
	 */
	private class MyListAdapter extends ArrayAdapter<ScopesListView>
	{
		public MyListAdapter()
		{
			super(Scopes.this, R.layout.scopes_row_list, menuobjliste);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View itemView = convertView;
			if (itemView == null)
			{
				itemView = getLayoutInflater().inflate(R.layout.scopes_row_list, parent, false);

			}
			// The listeners below capture this row's object, so each row's clicks act on its own
			// entry even though the imgView and scopemarkbutton fields are overwritten for every
			// row.
			final ScopesListView categorie = menuobjliste.get(position);

			TextView pid = (TextView) itemView.findViewById(R.id.pid);
			pid.setText(categorie.getId_());

			TextView carname = (TextView) itemView.findViewById(R.id.carname_row);
			carname.setText(categorie.getName_());

			imgView = (ImageView) itemView.findViewById(R.id.caricon);
			Bitmapconverter.Picasso(getApplicationContext(),
					categorie.getKleinesBild(),
					imgView.getMaxWidth(),
					imgView.getMaxHeight(),
					imgView);
			imgView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if (!categorie.getName_().equals("Nix gefunden"))
					{

						LargePictures.LARGE_URL = Config.ip + Config.bilderverzeichnis + BILDORDNER
								+ categorie.getBild_();
						Intent i = new Intent(getApplicationContext(), LargePictures.class);
						startActivity(i);
					}

				}
			});
			// ALle TextViews initilisiern!!!

			TextView textview = (TextView) itemView.findViewById(R.id.scopeslots);
			textview.setText(categorie.getSlots_());
			textview = (TextView) itemView.findViewById(R.id.scopesweapons);
			textview.setText(categorie.getWeapons_());
			textview = (TextView) itemView.findViewById(R.id.scopelocation);
			textview.setText(categorie.getLocation_());

			// Button ansprechen!!!

			scopemarkbutton = (ImageButton) itemView.findViewById(R.id.scopemarkierungenbutton);
			scopemarkbutton.setBackgroundResource(R.drawable.red_button);
			// Owners of Trader entry 3 get premium rows opened, and app_user "premium" opens every
			// row. Outside this branch, a row with premium "1" gets the lock and a row with
			// premium "0" gets the view icon. The placeholder row has premium "1", so it shows the
			// lock unless this branch applies.
			if ((xml.getDataFromXml("Trader", "3") == 1
					&& Integer.parseInt(categorie.getPremium_()) == 1)
					|| "premium".equals(Werbung.app_user))
			{

				scopemarkbutton.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (con.isOnlineWorker(getApplicationContext()))
						{
							if (!categorie.getName_().equals("Nix gefunden"))
							{

								LargePictures.LARGE_URL = Config.ip + Config.bilderverzeichnis + BILDORDNER
										+ categorie.getBild2_();
								Intent i = new Intent(getApplicationContext(), LargePictures.class);
								startActivity(i);

							}
						} else
						{
							MessageBox(getString(R.string.checkinternet));
						}

					}
				});

			} else if (Integer.parseInt(categorie.getPremium_()) == 0)
			{
				scopemarkbutton.setImageResource(android.R.drawable.ic_menu_view);
				scopemarkbutton.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (con.isOnlineWorker(getApplicationContext()))
						{
							LargePictures.LARGE_URL = Config.ip + Config.bilderverzeichnis + BILDORDNER
									+ categorie.getBild2_();
							Intent i = new Intent(getApplicationContext(), LargePictures.class);
							startActivity(i);
						}
					}
				});
			} else
			{
				scopemarkbutton.setImageResource(android.R.drawable.ic_lock_idle_lock);
				scopemarkbutton.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Toast.makeText(getApplicationContext(),
								"Kaufe Premium oder 'All Scopes' beim Trader um die Markierungen von "
										+ categorie.getName_() + " zusehen! ",
								Toast.LENGTH_LONG).show();

					}
				});

			}
			return itemView;
		}
	}

	class LoadAllProducts extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Scopes.this);
			// Copies the list so that rows appended on the background thread go into a list the
			// adapter on screen does not hold; after a search the copy is empty, and after Load
			// More it keeps the earlier pages.
			menuobjliste = new ArrayList<ScopesListView>(menuobjliste);
			pDialog.setMessage(item_name + " werden geladen. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args)
		{
			JSONObject json = JParserHttpRequest("GET", BuildParameters());


			// A null response (failed request) is logged as "null" and takes the not-found branch.
			Log.d("All ItemsNames: ", String.valueOf(json));

			// Starts as 2 so that a missing success key, whose exception is swallowed, counts as
			// not found.
			int success = 2;
			try
			{
				try
				{
					success = json.getInt("success");
				} catch (Exception e1)
				{
				}
				if (success == 1)
				{
					// products found
					KonstruiereObjekte(json.getJSONArray("product"));
					// Read after the new rows are appended, so on later pages the count comes from
					// the first row of the whole list.
					anz_minus = HoleAnzahlItems();
					BILDORDNER = "/scopes/";

				} else
				{
					ItemNotFound();
					// LoadMoreButton then subtracts max from 0, which gives a negative number, so
					// no footer is added.
					anz_minus = 0;
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;

		}
		@Override
		protected void onPostExecute(String file_url)
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					ArrayAdapter<ScopesListView> adapter = new MyListAdapter();
					lv = getListView();
					// The footer is added before setAdapter, the order ListView needed on older
					// Android versions; SearchItems and OnClickOnItem run again on each load to
					// bind the new adapter and reposition the list.
					LoadMoreButton(lv);

					SearchItems(adapter);
					lv.setAdapter(adapter);
					OnClickOnItem(lv);

					pDialog.dismiss();
				}
			});
		}
	}

}
