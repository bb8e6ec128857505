package youtubeplayer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdf.test.R;

/**
 * Plays an item's video: shows its name and loads the "url" extra in a WebView, since no YouTube
 * player library is available.
 */
public class youtubemainactivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_activity);
		// Both extras are required. Without any extras getExtras() gives null and the lookups
		// throw.
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.youtube_name)).setText(extras.getString("name"));
		WebView web = (WebView) findViewById(R.id.youtube_web);
		// The page loaded here needs JavaScript for its video player to run.
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(extras.getString("url"));
	}
}
