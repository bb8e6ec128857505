package system;

import org.json.JSONArray;

/**
 * Internal List<br>
 * leert gefüllte JSON Listen
 * 
 */

// Gibt für eine gefüllte Liste ein neues leeres Array zurück, sonst die Eingabe selbst
public class RamCleaner {

	/**
	 * A filled array yields a fresh empty JSONArray; null or an already empty array is returned
	 * unchanged, so callers may still get null.
	 */
	public static JSONArray JsonArrayCleaner(JSONArray inarray) {
		JSONArray outarray = inarray;

		if (null != inarray && inarray.length() > 0) {
			outarray = new JSONArray();
		}
		return outarray;
	}

}
