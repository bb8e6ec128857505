/*
 * An activity that only shows the baustelle layout and holds no logic of its own.
 */
package system;

import android.app.Activity;
import android.os.Bundle;

import com.sdf.test.R;

public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baustelle);
	}

}
