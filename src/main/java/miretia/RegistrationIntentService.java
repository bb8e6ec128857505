/*
 * Obtains a push registration token on a worker thread and records it. onHandleIntent reads the
 * sender id from string resources, asks the instance id for a token in the cloud messaging scope,
 * and stores it under GCM_TOKEN in the default shared preferences. It then hands the token to
 * RegistrationTokenInsert for upload and sets the SENT_TOKEN_TO_SERVER flag. An IOException from
 * the token request skips storing, uploading and the flag alike.
 */
package miretia;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.sdf.test.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService
{
    private static final String TAG = "RegIntentService";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String GCM_TOKEN = "gcmToken";

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        InstanceID instanceID;
        String token;
        String senderId;
        SharedPreferences sharedPreferences;

        //InstanceID for identifier application
        instanceID = InstanceID.getInstance(this);

        //Get the SenderId from the string resources
        senderId = getResources().getString(R.string.gcm_defaultSenderId);

        // Hold all data
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        //RegistrationToken
        try {
            //Request for a RegistrationToken
            token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);

            //Save token in SharedPreferences
            sharedPreferences.edit()
                    .putString(GCM_TOKEN, token)
                    .apply();

            // Constructing the object is the whole call. Its constructor starts a background
            // upload only when the stored trust flag reads "0" and its package check passes, so
            // repeated registrations don't resend the token.
            new RegistrationTokenInsert(token, getApplicationContext());

            Log.d(TAG, "GCM Registration Token: " + token);
            // The flag is set as soon as a token is obtained, whether or not the background upload
            // has reached the server.
            sendRegistrationToServer(token);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String token)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        sharedPreferences.edit()
                .putBoolean(SENT_TOKEN_TO_SERVER, true)
                .apply();
    }
}
