/*
 * Shows a map page by loading inline HTML into a WebView; the HTML wraps an embedded iframe in a
 * container whose padding-bottom of 56.25% (9/16) keeps a 16:9 box that the iframe fills
 * absolutely. MapLoader is a second route to a map: it builds a zoomable GestureImageView and a
 * floating label, then hands the view to MapBackendLoader, which fills it with an image. Finally
 * it puts both views into the relative layout. The host field is only set while MapLoader builds a
 * request.
 */
package map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdf.test.R;

import config.Config;

public class Map extends Activity {
	private String host = "";
	private GestureImageView views;
	private Button waterbtn;
	private Button citynames;
	private Button crashsitebtn;
	private Button normalmap;
	private int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The window feature has to be requested before setContentView adds content, or Android
		// rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapactivity);
		
		// Loading the map in a WebView
		WebView view = (WebView) findViewById(R.id.webmapiframe);
		WebSettings webSettings = view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Passing null as the encoding leaves the decision to WebView defaults; JavaScript is
		// enabled above so the embedded page can run.
		view.loadData("<style>\n" +
 			".video-container { \n" +
 			"position: relative; \n" +
 			"padding-bottom: 56.25%; \n" +
 			"padding-top: 0px; \n" +
 			"height: 0; \n" +
 			"overflow: hidden; \n" +
 			"}\n" +
 			".video-container iframe { \n" +
 			"position: absolute; \n" +
 			"top:0; \n" +
 			"left: 0; \n" +
 			"width: 100%; \n" +
 			"height: 100%; \n" +
 			"}\n" +
 			"</style>\n" +

 			"<div class=\"video-container\">\n" +
 			    "    <iframe src=\"https://www.dayztv.com/map/\" allowfullscreen=\"\" frameborder=\"0\">\n" +
 			    "    </iframe>\n" +
 			"</div>"
			, "text/html", null);

	}

	/*
	 * Loading a map you choose
	 * 
	 * MEANING , 1. load map , 2. build listener , 3. create layout set touch
	 * listener and draw layout now waiting for action ...
	 */
	private void MapLoader(String pfad, final String filename) {
		// The backend gets its own reference to this string through setHost, so clearing host at
		// the end does not change the pending load.
		host = Config.ip + Config.bilderverzeichnis + pfad;
		final TextView label = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		views = new GestureImageView(this);
		views.setMaxScale(5000.0f);
		views.setLayoutParams(layoutParams);
		views.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The label follows the finger with an offset from the image size; for example, an
				// image width of 2500 and a rawX of 100 give 2500 - 2176.25293 + 2400 =
				// 2723.74707.
				label.setX(((views.getImageWidth() - 2176.25293f) + (2500 - event
						.getRawX())));
				label.setY(((views.getImageHeight() - 2126.48632f) + (2500 - event
						.getRawY())));

				double x = views.getImageWidth();
				// The +2500 and -2500 cancel, so the logged value is imageWidth - 2176.25293 -
				// rawX.
				Log.v("PositonX", (x - 2176.25293f - (event.getRawX() + 2500f) + 2500)
						+ "");
				double y = views.getImageHeight();
				Log.v("PositoinY", (y - 2126.486358642578 - (event.getRawY() + 2500f) + 2500)
						+ "");
				// Returning false leaves the event unconsumed, so GestureImageView still gets it
				// for panning and zooming.
				return false;
			}
		});
		// The setters must run before execute(), because doInBackground reads bildname, conx and
		// host.
		MapBackendLoader backend = new MapBackendLoader(this);
		backend.setHost(host);
		backend.setConx(getApplicationContext());
		backend.setGestureView(views);
		backend.setBildname(filename);
		backend.execute();
		
		// Layout Part
		RelativeLayout relative = (RelativeLayout) findViewById(R.id.myRelativeGesture);
		// Clears whatever a previous call added, so each call shows a single image view and label.
		relative.removeAllViewsInLayout();
		relative.addView(views);
		relative.addView(label);
		host = "";
	}
}
