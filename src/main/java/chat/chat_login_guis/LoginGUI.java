/*
 * Facebook login screen. It initializes the SDK, shows a LoginButton, and moves on to Choose
 * either at once when a cached access token exists or when a login succeeds with a token. Login
 * results come back through onActivityResult, which must pass them to the same CallbackManager the
 * button was registered with, or the FacebookCallback never fires.
 */
package chat.chat_login_guis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.sdf.test.R;

public class LoginGUI extends FragmentActivity {
    private View view;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the CallbackManager is created and before the layout holding the
        // LoginButton is inflated, since that button needs an initialized SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // With a non-null root, inflate attaches the layout to the content frame and returns that
        // root. So no setContentView call is needed, and view.findViewById searches the whole
        // screen.
        view = getLayoutInflater().inflate(R.layout.chat_login_activity, (ViewGroup) findViewById(android.R.id.content));


        // Choose is started, but onCreate carries on and this activity stays beneath it on the
        // back stack.
        if (isLoggedIn()) {
            Intent i = new Intent(getApplicationContext(), Choose.class);
            this.startActivity(i);
        }


        final LoginButton loginButton = (LoginButton) view.findViewById(R.id.login_button);
        loginButton.setReadPermissions("public_profile");

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("Face:", "LoginButton FacebookCallback onSuccess");

                // Only a result that carries a token leads on to Choose; otherwise the screen
                // stays put.
                if (loginResult.getAccessToken() != null) {
                    Log.i("Face:", "Access Token received");
                    Intent intent = new Intent(getApplicationContext(), Choose.class);
                    LoginGUI.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                Log.i("Face:", "LoginButton FacebookCallback onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.i("Face:", "LoginButton FacebookCallback onError:: " + e.getMessage());
                Log.i("Face:", "Exception:: " + e.getStackTrace());
            }
        });

    }

    public void getUserInformation() {
        // Profile.getCurrentProfile() returns null until a profile has loaded, so call this only
        // after a successful login.
        Log.e("Firstname", Profile.getCurrentProfile().getFirstName());
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {

            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
