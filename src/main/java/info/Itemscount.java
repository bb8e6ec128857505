package info;

import android.util.Log;

import com.sdf.test.JSONParser;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Itemscount {

	private String _backpackcount;
	private String _waffencount;
	private String _medezincount;
	private String _kleidungcount;
	private String _essencount;

	/**
	 * Fetches a JSON list from the host built by Config.mainhost and walks its entries; the
	 * "anzahl" values read here are kept in a local only, so none of the count fields are set.
	 */
	private void JSON_INFO_CON(String pfad, String funktion, String jsonobjectname) {

		String host = Config.mainhost(pfad, funktion);

		JSONParser jParser = new JSONParser();

		JSONArray products_name = null;

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// getting JSON string from URL
		JSONObject json = jParser.makeURLRequest(host, "GET", params);

		// Check your log cat for JSON reponse
		Log.d("Info: ", json.toString());

		try {
			// Checking for SUCCESS TAG
			int success = json.getInt("Success");

			// Any "Success" value other than 1 leaves the array unread; a missing key throws and
			// is swallowed by the empty catch.
			if (success == 1) {
				// products found
				// Getting Array of Products
				products_name = json.getJSONArray(jsonobjectname);

				// looping through All Products
				for (int i = 0; i < products_name.length(); i++) {
					JSONObject c = products_name.getJSONObject(i);
					String anzahl = c.getString("anzahl");

				}

			}
		} catch (JSONException e) {
		}
	}

}
