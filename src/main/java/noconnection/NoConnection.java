/*
 * Holds shared no-connection state. The static currentClass records which screen KeineVerbindung
 * should start once back online, and isOnlineWorker reports whether the active network is fully
 * connected. The connection flag is a separate holder that isOnlineWorker does not set.
 */
package noconnection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NoConnection extends Activity
{
	private boolean connection;
	/**
	 * Static and public, so one value is shared by all screens and the last caller to set it wins.
	 */
	public static Class currentClass;

	public static Class getCurrentClass()
	{
		return currentClass;
	}

	public static void setCurrentClass(Class currentClass)
	{
		NoConnection.currentClass = currentClass;
	}

	public NoConnection()
	{

	}

	public NoConnection(Context context)
	{

		isOnlineWorker(context);
	}

	public boolean isOnlineWorker(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{

			return true;
		}
		return false;
	}

	public Intent IntentKeineVerbindung(Context context)
	{
		return new Intent(context, KeineVerbindung.class);
	}

	public boolean isConnection()
	{
		return connection;
	}

	public void setConnection(boolean connection)
	{
		this.connection = connection;
	}

}
