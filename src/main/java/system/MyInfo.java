package system;

import android.app.Activity;

/**
 * Das ist die MyInfo Klasse<br>
 * 
 */
public class MyInfo extends Activity {

}
