/*
 * Builds the start screen's menu from a fixed list of rows, each with a number, a label, an icon
 * and the fully qualified name of the screen to open. A custom adapter draws the icon and label
 * for each row. A tap looks up the row's class by name and starts it. The list order is the
 * display order, so the tapped position indexes straight into rows.
 */
package com.sdf.test;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import menu.MenuLeiste;

/**
 * The start: one row per top-level screen; a tap opens the class named in the row's onclick.
 */
public class MainActivity extends ListActivity {

	private final List<MenuLeiste> rows = new ArrayList<MenuLeiste>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Starts the registration service each time this screen is created.
		startService(new Intent(this, miretia.RegistrationIntentService.class));

		rows.add(new MenuLeiste(1, "Feedback", R.drawable.bessericon, "support.email"));
		rows.add(new MenuLeiste(2, "Bug report", R.drawable.fixicon, "support.MyEmail"));
		rows.add(new MenuLeiste(3, "Offline Map", R.drawable.locationicon, "map.Map"));
		rows.add(new MenuLeiste(4, "Info", R.drawable.nameicon, "system.Info"));
		rows.add(new MenuLeiste(5, "Server", R.drawable.slotsicon, "server.ServerActivity"));
		rows.add(new MenuLeiste(6, "News", R.drawable.ic_launcher, "news.NewsMain"));
		rows.add(new MenuLeiste(7, "Chat", R.drawable.bodyicon, "chat.chat_login_guis.LoginGUI"));
		rows.add(new MenuLeiste(8, "Registrieren", R.drawable.nameicon, "chat.chat_login_guis.RegisterGUI"));
		rows.add(new MenuLeiste(9, "Get fast Premium", R.drawable.traderbuttonxml, "getpremium.GetPremiumMain"));
		rows.add(new MenuLeiste(10, "Kategorien", R.drawable.variationen, "menu.Menu"));
		rows.add(new MenuLeiste(11, "Kleidung", R.drawable.bodyicon, "selvivo.OberKategorie"));

		setListAdapter(new RowAdapter());
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Class names are resolved only at tap time, so a misspelled name shows up
					// only when its row is tapped.
					startActivity(new Intent(MainActivity.this, Class.forName(rows.get(position).getOnclick_())));
				} catch (ClassNotFoundException e) {
					// A missing class ends the app with an unchecked exception instead of being
					// ignored.
					throw new IllegalStateException(e);
				}
			}
		});
	}

	private class RowAdapter extends ArrayAdapter<MenuLeiste> {

		RowAdapter() {
			// The adapter is backed by the same rows list the click handler reads, so adapter
			// positions and list indexes match.
			super(MainActivity.this, R.layout.main_row_list, rows);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row view is reused as it is; only a missing one is inflated.
			if (view == null)
				view = getLayoutInflater().inflate(R.layout.main_row_list, parent, false);
			MenuLeiste row = rows.get(position);
			((ImageView) view.findViewById(R.id.main_row_icon)).setImageResource(row.getIcon_());
			((TextView) view.findViewById(R.id.main_row_name)).setText(row.getName_());
			return view;
		}
	}
}
