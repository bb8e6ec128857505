package com.sdf.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import alnoren.BackpackListView;

/**
 * The admin's form for a new item: the widgets of BackpackListView.BackpackViewArray, in order.
 * No backend script stores items, so it sends nothing.
 */
public class FormAddItems extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		// The form's texts are white.
		form.setBackgroundColor(Color.DKGRAY);
		// Every element is cast to View. The array's order is the order on screen.
		for (Object widget : new BackpackListView(this).BackpackViewArray(this)) {
			form.addView((View) widget);
		}
		// The scroll view wraps the form so all fields stay reachable on short screens.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(form);
		setContentView(scroll);
	}
}
