/*
 * Turns each incoming cloud message into a device notification: onMessageReceived reads the
 * "message" entry from the data bundle, and createNotification shows it with the sender id as the
 * title. Every notification uses the same fixed id, so a new message replaces the one still on
 * screen instead of stacking beside it.
 */
package miretia;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.sdf.test.R;

public class MyGcmMessageHandler extends GcmListenerService
{
    public static final int MESSAGE_NOTIFICATION_ID = 435345;

    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        String message = data.getString("message");
        createNotification(from, message);
    }

    // Creates notification based on title and body received
    private void createNotification(String title, String body) {
        Context context = getBaseContext();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(body);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }
}
