/*
 * Shows the no-connection screen. Its refresh button checks connectivity through NoConnection and,
 * once online, starts whatever class NoConnection.currentClass holds, which the sending screen set
 * before coming here. While still offline, a press does nothing.
 */
package noconnection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sdf.test.R;

public class KeineVerbindung extends Activity
{
	private NoConnection con;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noconnect_layout);

		con = new NoConnection();
		Button no_connection_button = (Button) findViewById(R.id.ConRefreshButton);
		no_connection_button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				boolean verbindung = con.isOnlineWorker(getApplicationContext());
				if (verbindung)
				{
					Intent i = new Intent(getApplicationContext(), con.getCurrentClass());
					startActivityForResult(i, 100);
				}

			}
		});
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
}
