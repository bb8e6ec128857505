/*
 * Loads a Typeface from an asset path once in the constructor and hands it out through
 * getFontStyle; it is created with new, not started as an activity.
 */
package system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

/**
 * Das ist die FontStyler Klasse
 * 
 */
public class FontStyler extends Activity {

	private Typeface m_myTypeface;

	public FontStyler(Context ctx, String filepathAndFilename) {
		setFontStyle(Typeface.createFromAsset(ctx.getAssets(), filepathAndFilename));
	}

	public Typeface getFontStyle() {
		return m_myTypeface;
	}

	public void setFontStyle(Typeface m_myTypeface) {
		this.m_myTypeface = m_myTypeface;
	}
}
