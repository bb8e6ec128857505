/*
 * An IntentService whose onHandleIntent is empty, so each intent it receives has no effect.
 */
package receiver;

import android.app.IntentService;
import android.content.Intent;

public class GcmIntentService extends IntentService {

    public GcmIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
