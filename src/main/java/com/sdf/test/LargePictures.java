/*
 * Shows one picture full screen under a banner ad. The address comes from the static LARGE_URL,
 * which a caller must set before starting this screen.
 */
package com.sdf.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import werbung.Werbung;

/**
 * Full-screen picture; callers set LARGE_URL before starting it.
 */
public class LargePictures extends Activity {

	public static String LARGE_URL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.largecarpictures);
		Werbung.LoadBannerAd(this, this, R.id.adView);

		ImageView image = (ImageView) findViewById(R.id.imageView);
		// A null or empty address shows the placeholder directly, and a failed download falls back
		// to the same picture.
		if (LARGE_URL == null || LARGE_URL.equals("")) {
			image.setImageResource(R.drawable.noimage);
		} else {
			Picasso.with(getApplicationContext()).load(LARGE_URL).error(R.drawable.noimage).noFade().into(image);
		}
	}
}
