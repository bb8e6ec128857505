package miretia;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sdf.test.JSONParser;
import com.sdf.test.MainActivity;

import config.Config;

import brivivel.XmlDatabase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import werbung.Werbung;

/**
 * Posts the token to the server until one request gets a non-null reply. The "trust" value under
 * "ggmmcc" in XmlDatabase records that it was sent.
 */
public class RegistrationTokenInsert{

    private JSONParser jsonParser = new JSONParser();
    private String _token;
    private XmlDatabase xml;

    //Construktor
    public RegistrationTokenInsert(String token, Context context)
    {
        this._token = token;

        this.xml = new XmlDatabase(context);

        String trust = xml.getDataFromXmlBlet("ggmmcc", "trust");

        //<-- Wenn der Wert von trust = 1 ist dann will ich die trust (token) nicht 1000 mahl an den server senden
        if (trust.equals("0") && MainActivity.class.getPackage().getName().equals(Werbung.TVersion)) {

            Log.v("Insert Token", "Ist gerade im Tread");
            // Upload only when trust is exactly "0" and the package name equals Werbung.TVersion;
            // any other trust value skips it. The request runs on a background thread, so the
            // constructor returns at once.
            new MyTokenInsertInDB().execute();
        }
    }

    class MyTokenInsertInDB extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... param)
        {
            List<NameValuePair> params = new ArrayList<>();
            // The request body is the single POST field "token".
            params.add(new BasicNameValuePair("token", _token));

            //<-- null: Server nicht erreicht, das Flag bleibt 0 und der Token wird beim nächsten Start gesendet
            if (jsonParser.makeURLRequest(Config.inserthosts("InsertToken"), "POST", params) != null) {
                //<-- Token wurde zudem lokal gespeichert
                xml.writeInXml("ggmmcc","trust","1");

                // Only a non-null reply sets the flag, so a failed send is retried on the next
                // registration.
                Log.i("Insert Token","Token Flag wurde local gesetzt");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url)
        {
        }

    }//<-- class MyTokenInsertInDB END
}//<-- class RegistrationTokenInsert END
