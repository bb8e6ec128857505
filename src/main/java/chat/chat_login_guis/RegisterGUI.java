/*
 * Registration screen. Each click builds a fresh ChatRegisterClass from four text fields and
 * validates it. It then replaces the password with its AES encryption under a key stored in the
 * app's private XML config and, if both check flags are set, starts InsertNewUserTask. That task
 * hands the object to DBChat.InsertNewUser and, when DBChat has cancelled its request task, shows
 * DBChat.ANTWORT in a message box.
 */
package chat.chat_login_guis;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import chat.chat_classes.DB.DBChat;
import com.tozny.crypto.android.AesCbcWithIntegrity;
import chat.chat_classes.crypt.Hash;
import chat.chat_classes.login_classes.ChatRegisterClass;

import com.sdf.test.R;

import config.Config;

import brivivel.XmlDatabase;

import java.security.InvalidKeyException;

import system.Allg;

public class RegisterGUI extends Activity {


    private ChatRegisterClass  crc;
    private EditText nickname,email,passw,passw_again;
    private Button regbutton;
    /**
     * Written by checkEingabe and read by the click handler; the insert starts only when both are
     * true.
     */
    private boolean email_bool=false,passw_bool=false;
    private Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Neue ChatRegisterClass
        crc = new ChatRegisterClass();

        setContentView(R.layout.chat_register_activity);
        // Application context, used by cryptPassw to read and write the XML config.
        context = this.getApplicationContext();

        //Initialisier die einzelnen EditText bzw. Button
        email = (EditText)findViewById(R.id.txt_reg_email);
        nickname = (EditText)findViewById(R.id.txt_reg_nickname);
        passw = (EditText)findViewById(R.id.txt_reg_passw);
        passw_again = (EditText)findViewById(R.id.txt_reg_passw_again);
        regbutton = (Button)findViewById(R.id.btn_reg_button);

        //Reagiert auf OnClickEvent
        regbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //setzt in eine neue ChatRegisterClass die Werte rein (ein laufender Insert behält seine)
                crc = new ChatRegisterClass();
                crc.setId("NULL");
                crc.set_email(email.getText().toString());
                crc.set_nickname(nickname.getText().toString());
                crc.set_passw(passw.getText().toString());
                crc.set_passwagain(passw_again.getText().toString());

                // Must run before the password is encrypted, because checkpassw compares the plain
                // m_passw with passwagain.
                checkEingabe(crc);

                //Password encrypted and then Insert in String
                try {
                    // The stored value becomes cipher text, and DBChat sends it as the "hash5"
                    // parameter.
                    crc.set_passw(cryptPassw(passw.getText().toString()));
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }

                crc.setMac("Mac");
                crc.setServer("0");


               if(email_bool && passw_bool) new InsertNewUserTask().execute();


            }
        });


    }
    /**
     * Sets email_bool and passw_bool from the object's checks and shows a message box for each
     * failed check.
     */
    private void checkEingabe(ChatRegisterClass crc)
    {
        if(crc.isEmailValid())
        {

            email_bool=true;

        }
        else
        {
            Allg.MessageBox(getApplicationContext(),"Falsches Email-Format!");

            email_bool=false;
        }

        //Set Deactivate Email Filter
        email_bool=true;

        if(crc.checkpassw())
        {
            passw_bool=true;

        }
        else
        {
            passw_bool=false;

            Allg.MessageBox(getApplicationContext(),"Passwörter sind nicht identisch bitte überprüfen!");
        }
    }

    /**
     * On the first call it generates a key set, stores its text form under "hash" in the "config"
     * XML, and encrypts with it; later calls rebuild the keys from the stored text. The library
     * uses a fresh IV per call, so the same password yields different text each time.
     */
    private String cryptPassw(String passw) throws InvalidKeyException{

        //XML-DB
        String passw_xml = XmlDatabase.getDataFromXml(context,"config","hash",Context.MODE_PRIVATE);

        //Check if the xml file has no entry for the key hash --> create a new one
        if(passw_xml.equals(""))
        {
            String key = Hash.GenerateKey().toString();
            XmlDatabase.WriteInXml(context,"config","hash",key,Context.MODE_PRIVATE);
            return Hash.Encrypt(AesCbcWithIntegrity.keys(key),passw);
        }
        else
        {
            return Hash.Encrypt(AesCbcWithIntegrity.keys(passw_xml),passw);
        }

    }


    //    <--------------------------------------------------- DB Manager Insert New User -------------------------------------------------->//
    private class InsertNewUserTask extends AsyncTask<String,String,String>
    {
        /**
         * This field initializer runs when the task object is constructed on the UI thread. That
         * starts DBChat's own request task with the crc held at that moment.
         */
        AsyncTask insertTask = DBChat.InsertNewUser(getApplicationContext(),crc, Config.INSERT_SHELL);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Does no work; the request itself runs in DBChat's task.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // DBChat cancels its task when there is no JSON reply or when the "false" entry is
            // non-empty, and it leaves the message to show in ANTWORT.
            if(insertTask.isCancelled())
            {
                Allg.MessageBox(getApplicationContext(),DBChat.ANTWORT);
            }
        }
    }
}
