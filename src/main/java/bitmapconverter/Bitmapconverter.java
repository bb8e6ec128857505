/*
 * Turns images into Bitmaps from URLs, app resources or a view's rendering, and hands remote or
 * resource images to Picasso for ImageViews. decodeFile works in two passes: readDimensions
 * fetches the URL and decodes only the bounds into the shared decodeOptions field,
 * calculateInSampleSize turns those bounds into a downsampling factor, and a second fetch decodes
 * the pixels. Because decodeOptions and is are instance fields, readDimensions must run before
 * calculateInSampleSize. BitmapUrls builds image URLs from JSON rows, BitmapListe decodes a list
 * of URLs, and LoadBitmaps does the same on a background task into bitmaparray.
 */
package bitmapconverter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sdf.test.R;
import com.squareup.picasso.Picasso;

import config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bitmapconverter extends Activity{
	private Bitmap back; 
	private InputStream is;
	private List<String>urls = new ArrayList<String>();
	private List<Bitmap>bitmaparray = new ArrayList<Bitmap>();
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private Context context;
	
	public Bitmapconverter(){
		
	}
	
	public Bitmapconverter(Context con){
		this.context = con;
	}
	
	/**
	 * Decodes with inJustDecodeBounds set, so only outWidth and outHeight land in decodeOptions
	 * and no pixel memory is allocated.
	 */
	private void readDimensions(String url) throws IOException
	{
		is = null;
		is = getUrl(url);
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, decodeOptions);
		if(is != null){
			is.close();
		}
		System.gc();
	}

	
	/**
	 * Fetches the URL twice, because the bounds pass consumes the first stream. Returns null when
	 * an IOException is thrown, since back is reset first.
	 */
	public Bitmap decodeFile(String url , int width , int height)
	{
		try{
			back = null;
			readDimensions(url);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// For example, a 400x300 image requested at 50x50 gives a factor of 8.
			options.inSampleSize = calculateInSampleSize(width, height);
			is = getUrl(url);
			back = BitmapFactory.decodeStream(is, null, options);
			if(is != null){
				is.close();
			}
			System.gc();
		}catch(IOException e){
			e.printStackTrace();
		}
			return back;
	}
	
	/**
	 * Returns the response stream, or null when opening or connecting throws IOException; the
	 * caller must close it.
	 */
	public InputStream getUrl(String urlpath){
		InputStream is = null;
		URL url;
		try{	
		url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.connect();
		is = conn.getInputStream();
		System.gc();
		}catch(IOException e){
			e.printStackTrace();
		}
		return is;
	}
	
	public static Bitmap ImageViewToBitmapConverter(ImageView image) {
		 	// Builds the drawing cache first so that getDrawingCache returns the view's current
		 	// rendering.
		 	image.buildDrawingCache();
		 	return image.getDrawingCache();
		}
	
	public Bitmap LokaleBilderConverter(Context con , int id) { 
		return BitmapFactory.decodeResource(con.getResources(), id);
	}

	public Drawable BitmapToDrawable(Bitmap bitmap){
		// Uses the Context from the one-argument constructor; the no-argument constructor leaves
		// context null.
		return new BitmapDrawable(context.getResources() , bitmap);
	}
	
	/**
	 * Loads a remote image into view, showing a loading placeholder and a fallback on error. It
	 * only ever shrinks the image to width x height, never enlarges it. A null or empty URL leaves
	 * the view untouched.
	 */
	public static void Picasso(Context context , String url , Integer width  , Integer height , ImageView view){
			if(url == null || url.equals("")){
			return;
			}else{
			Picasso.with(context).load(url).placeholder(R.drawable.loading).resize(width, height).onlyScaleDown().error(R.drawable.noimage).into(view);
			}
		
	}
	
	/**
	 * Unlike Picasso(url), this has no placeholder and no onlyScaleDown, so the image is resized
	 * to exactly width x height, both up and down.
	 */
	public static void PicassoCrafting(Context context , String url , Integer width  , Integer height , ImageView view){
		if(url == null || url.equals("")){
		return;
		}else{
		Picasso.with(context).load(url).resize(width, height).error(R.drawable.noimage).into(view);
		}
}
	public static void Picasso(Context context , int id , Integer width  , Integer height , ImageView view){
			// Loads a resource id without resizing; noconnection shows while loading and noimage
			// on error.
			Picasso.with(context).load(id).error(R.drawable.noimage).placeholder(R.drawable.noconnection).into(view);
	}
	
	
	public static void PicassoLPictures(Context context , String url , Integer width  , Integer height , ImageView view){
		// Has no empty-URL check and no placeholder; on error the view shows noconnection.
		Picasso.with(context).load(url).resize(width , height).onlyScaleDown().error(R.drawable.noconnection).into(view);
	}
	
	/**
	 * Decodes every path in order at 50x50 on the calling thread. A failed decode adds null, so
	 * the result is always as long as pfade.
	 */
	public List<Bitmap> BitmapListe(List<String>pfade){	
			List<Bitmap>bitmaps = new ArrayList<Bitmap>();
			for(int d = 0 ; d<pfade.size() ; d++)
				bitmaps.add(decodeFile(pfade.get(d),50 , 50));
			return bitmaps;		
	}
	
	/**
	 * Each URL is the server address, then the image directory, then ordnername, then the row's
	 * spalte value. On a JSONException, the URLs built so far are returned.
	 */
	public List<String>BitmapUrls(JSONArray jsonarray , String ordnername , String spalte){
		JSONObject json;
		List<String>bitmapurls = new ArrayList<String>();
		try{
			for(int i = 0 ; i<jsonarray.length() ; i++){
				json = jsonarray.getJSONObject(i);
				bitmapurls.add(Config.ip+Config.bilderverzeichnis+ordnername + json.getString(spalte));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return bitmapurls;	
	}

	/**
	 * Rounds both ratios and keeps the larger one. Example: outWidth 400 and outHeight 300 at
	 * 50x50 give 8.0 and 6.0, so the result is 8. A request of 0 gives an infinite ratio, which
	 * Math.round clamps to Integer.MAX_VALUE.
	 */
	public int calculateInSampleSize(int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = decodeOptions.outHeight;
	    float widthRatio;
	    float heightRatio;
	    int inSampleSize = 1;
	    
	    widthRatio = ((float)decodeOptions.outWidth)/reqWidth;
	    heightRatio = ((float)height)/reqHeight;
	    
	    inSampleSize = Math.round(widthRatio);
	    System.gc();
	    if(Math.round(widthRatio)<=Math.round(heightRatio))
	    	inSampleSize = Math.round(heightRatio);
	    
	    return inSampleSize;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public List<Bitmap> getBitmaparray() {
		return bitmaparray;
	}

	public void setBitmaparray(List<Bitmap> bitmaparray) {
		this.bitmaparray = bitmaparray;
	}
	
	/**
	 * Returns bitmaparray at once, while BitmapLoader is still filling it on a background thread.
	 */
	public List<Bitmap> LoadBitmaps(){
		BitmapLoader load = new BitmapLoader();
		load.execute();
		return bitmaparray;
	}
	
	 /**
	  * Appends a decoded Bitmap, or null, to bitmaparray for each entry in urls.
	  */
	 class BitmapLoader extends AsyncTask<String , String , String>{
		 
		@Override
		protected String doInBackground(String... params) {
			
			for(Bitmap bitmap : BitmapListe(getUrls()))
			bitmaparray.add(bitmap);
			return null;
		}
			
	}	
}
