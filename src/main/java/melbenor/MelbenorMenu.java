/*
 * Builds a fixed menu of Melbenor categories and shows it as a list with an icon and a styled name
 * per row. LoadAllProducts fills menuobjliste in the background from two parallel arrays. Then, on
 * the UI thread, it attaches MyListAdapter over that list and a click handler that opens
 * MelbenorNamen with the entry's id, while back only leaves while Werbung.count_timer is zero.
 */
package melbenor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.util.HashMap;
import java.util.List;

import alnoren.MelbenorListViewMenu;

import org.json.JSONArray;

import system.FontStyler;

import werbung.Werbung;

/**
 * Das ist die MelbenorMenu Klasse<br>
 * 
 */
public class MelbenorMenu extends ListActivity {

	// Progress Dialog
	private ProgressDialog pDialog;

	// JSON Parser
	JSONParser jParser = new JSONParser();

	// Alle Arrays für die Klasse
	JSONArray products_name = null;

	ArrayList<HashMap<String, String>> namenList;

	LinearLayout ll;
	public ListView lv;

	public List<MelbenorListViewMenu> menuobjliste = new ArrayList<MelbenorListViewMenu>();

	private Werbung adBanner = new Werbung();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waffenmenulistview);

		// Banner Werbung
		Werbung.LoadBannerAd(this, MelbenorMenu.this, R.id.adView);

		// Abfrage
		new LoadAllProducts().execute();

		namenList = new ArrayList<HashMap<String, String>>();
	}

	public void addobjecte() {

		// _names and _icons are index-aligned and must keep the same length. Index 0 is an empty
		// placeholder the loop skips, so ids run 1 to 10. Example: i = 4 gives id 4,
		// "Handfeuerwaffen" and url plus "Magnum.png".
		String[] _names = new String[] { "", "Stumpfe Nahkampfwaffen", "Scharfe Nahkampfwaffen", "Elektrische Melbenor", "Handfeuerwaffen",
				"Maschinenpistolen", "Granaten", "Bogen / Armbrust", "Schrotflinten", "Gewehre", "Sturmgewehre", };
		String[] _icons = new String[] { "", "craftBaseballBatNailed1.png", "FirefighterAxe.png", "ElectricCattleProd_streched.png",
				"Magnum.png", "MP5-K.png", "RDG-5ExplosiveGrenade_streched.png", "Holzbogen(PileofGuts).png", "MP-133Shotgun.png", "SVD.png",
				"Akm.png", };
		String url = Config.ip + Config.bilderverzeichnis + "melbenor/";

		for (int i = 1; i < _names.length; i++) {
			MelbenorListViewMenu obj = new MelbenorListViewMenu();
			obj.setId_(i);
			obj.setName_(_names[i]);
			obj.setIcon_(url + _icons[i]);
			menuobjliste.add(obj);

		}
	}

	// Wenn man auf den Back Button drückt
	@Override
	public void onBackPressed() {

		// While the ad timer is non-zero the back press is swallowed and the screen stays.
		if (Werbung.count_timer == 0) {
			super.onBackPressed();
		}
	}

	private class MyListAdapter extends ArrayAdapter<MelbenorListViewMenu> {

		public MyListAdapter() {
			// The adapter reads menuobjliste directly, so it must be built after addobjecte has
			// filled it.
			super(MelbenorMenu.this, R.layout.melbenor_menu_icon_row_list, menuobjliste);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View itemView = view;
			// A recycled row arrives as view and is reused; only a missing one is inflated.
			if (itemView == null) {
				itemView = getLayoutInflater().inflate(R.layout.melbenor_menu_icon_row_list, parent, false);
			}

			// Schriftart
			FontStyler fontName = new FontStyler(this.getContext(), "fonts/ammo.ttf");

			// Menü Eintrag für diese Zeile
			MelbenorListViewMenu menuobj = menuobjliste.get(position);

			// Name
			TextView name = (TextView) itemView.findViewById(R.id.namewaffen);
			// The name gets the typeface that the FontStyler above loads from fonts/ammo.ttf, once
			// per bound row.
			name.setText(menuobj.getName_());

			// Schriftart wird gesetzt
			name.setTypeface(fontName.getFontStyle());

			// Bild
			ImageView icon = (ImageView) itemView.findViewById(R.id.caricon);

			// Icons load from the server URL built in addobjecte, at a 300 by 100 target size.
			Bitmapconverter.Picasso(MelbenorMenu.this.getApplicationContext(), menuobj.getIcon_(), 300, 100, icon);

			return itemView;
		}
	}

	/**
	 * Background Async Task to build the menu entries
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MelbenorMenu.this);
			pDialog.setMessage("Menü Content wird geladen.");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {

			// The menu is fixed data, so this background step only builds the entries and fetches
			// nothing.
			addobjecte();

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			pDialog.dismiss();
			// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once.
			runOnUiThread(new Runnable() {
				public void run() {
					// Get ListView object from xml
					lv = getListView();

					// Neue Activity wird aufgerufen.
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

							// List positions start at 0 and match menuobjliste indexes one to one,
							// so position 3 opens the entry with id 4.
							MelbenorListViewMenu myobj = menuobjliste.get(position);
							Intent intent = new Intent(getApplicationContext(), MelbenorNamen.class);
							Bundle extras = new Bundle();
							// The 1-based menu id is passed as a string extra "id" to MelbenorNamen.
							extras.putString("id", String.valueOf(myobj.getId_()));
							// Starten der neuen Activity mit ID
							intent.putExtras(extras);
							startActivity(intent);

						}
					});

					// Inner Class Adapter Im View
					ArrayAdapter<MelbenorListViewMenu> adapter = new MyListAdapter();
					lv.setAdapter(adapter);
				}
			});

		}
	}
}
