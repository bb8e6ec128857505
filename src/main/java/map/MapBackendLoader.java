/*
 * Loads a map bitmap into a GestureImageView in the background with Picasso. A copy saved through
 * ImageManager under "map" is tried first. If there is no saved file, or it fails to load, the
 * image is downloaded from host, saved under the same name and shown. The caller must set host,
 * conx, bildname and the view before execute(). The progress dialog opened in onPreExecute is
 * closed by whichever load callback or failure ends the attempt.
 */
package map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import bitmapconverter.Bitmapconverter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import download.Downloader;
import download.ImageManager;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

public class MapBackendLoader extends AsyncTask {
	private String host;
	private Bitmap bitmap;
	private String bildname;
	private Activity c_activity;
	private GestureImageView gestureView;
	private boolean savedOnSD;
	private Context conx;
	private Bitmapconverter bitConv;
	private ProgressDialog progBar;
	private ImageManager im;
	public static Object LOCK = new Object();
	private RequestCreator re;
	private Downloader download;
	public MapBackendLoader(Activity activity) {
		c_activity = activity;
		download = new Downloader(c_activity);
		bitConv = new Bitmapconverter(c_activity);
		im = new ImageManager();

	}
	@Override
	protected void onPreExecute() {
		// The dialog is dismissed from the load callbacks or on connection and memory failures.
		progBar = ProgressDialog.show(c_activity, "Map loader", "Loading..");
	}

	protected void onPostExecute(String result) {

	}

	@Override
	protected Object doInBackground(Object... params) {
		File f = getLocalImage(bildname);
		if (f.isFile()) {
			// Both the local and the remote path resize to 2500×2500, so a saved copy and a
			// download look the same in the view.
			re = Picasso.with(c_activity).load(f).resize(2500, 2500).noFade();
			re.fetch(new Callback() {
				@Override
				public void onSuccess() {
					re.into(gestureView);
					progBar.dismiss();
					re = null;
					Log.v("Offline Bild", "Wurde aus Speicher geladen!");
				}
	
				@Override
				public void onError() {
					Log.v("Offline Bild", "Wurde NICHT! geladen");
					// The saved copy can't be read: download it again, off the main thread since
					// get() blocks.
					AsyncTask.execute(new Runnable() {
						@Override
						public void run() {
							downloadImage();
						}
					});
				}
			});
	
		} else {
			// This runs on the worker thread, where Picasso allows the blocking get() inside
			// downloadImage.
			downloadImage();
		}
		return null;
	}

	private void downloadImage() {
		Log.v("MAP LINKS", host);
		re = Picasso.with(c_activity).load(host).resize(2500, 2500).noFade();
		try {
			// get() blocks until the bitmap arrives. A connection failure or running out of memory
			// closes the dialog here, while other IOExceptions are only printed. Either way, fetch
			// below still runs.
			this.bitmap = re.get();
		} catch (ConnectException | OutOfMemoryError e) {
			progBar.dismiss();
		} catch (IOException e) {
			e.printStackTrace();
		}
		re.fetch(new Callback() {
			@Override
			public void onSuccess() {
				// bitmap stays null when get() failed; then there is nothing to save.
				if (bitmap != null) {
					im = new ImageManager();
					// The image is saved under the same name and folder that getLocalImage reads,
					// so the next load finds the saved file.
					im.saveImageByContext(conx, bildname, bitmap, "map", false);
					bitmap.recycle();
				}
				// The view is filled from the fetch request itself, not from the bitmap that was
				// just recycled.
				re.into(gestureView);
				progBar.dismiss();
				re = null;
				Log.v("Bild", "Wurde auf die SD herruntergeladen!");
			}
	
			@Override
			public void onError() {
				progBar.dismiss();
			}
		});
	}
	private File getLocalImage(String nameToLoad) {
		// Looks in the "map" folder through conx, so setConx must have been called first.
		return im.readImageByContext(conx, nameToLoad, "map");
	}
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getBildname() {
		return bildname;
	}

	public void setBildname(String bildname) {
		this.bildname = bildname;
	}

	public void setGestureView(GestureImageView view) {
		this.gestureView = view;
	}

	public Context getConx() {
		return conx;
	}

	public void setConx(Context conx) {
		this.conx = conx;
	}
}
