package system;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Google sign-in screen: Google sign-in is not available in this build, so it
 * says so and closes.
 */
public class GoogleLogin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Allg.MessageBox(this, "Google-Anmeldung ist in dieser Version nicht verfügbar.");
		// finish() in onCreate means the screen never stays open, and the user is back on the
		// previous one.
		finish();
	}
}
