/*
 * Collects a new chat room's name, author, type and password from four text boxes, stamps the
 * creation and last-active time, and posts all fields to the backend in a background task. The
 * click handler builds the ServerClasse object kept in the room field, and the task reads that
 * field on its worker thread, so the object must be complete before execute is called. A reply
 * with success equal to 1 closes the screen. Any other reply, or none at all, shows an error and
 * leaves the form open for another try.
 */
package chat.chat_main_guis;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import chat.chat_classes.main_classes.ServerClasse;

import com.sdf.test.JSONParser;
import com.sdf.test.R;

import config.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import system.Allg;

/**
 * Creates a chat room: the room's fields as ServerClasse holds them are posted to
 * Config.INSERT_CHAT_PHP.
 */
public class AddChat extends Activity {

    private EditText name, author, type, password;
    private ServerClasse room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_add_activity);

        name = (EditText) findViewById(R.id.chat_add_name);
        author = (EditText) findViewById(R.id.chat_add_author);
        type = (EditText) findViewById(R.id.chat_add_type);
        password = (EditText) findViewById(R.id.chat_add_password);

        Button create = (Button) findViewById(R.id.chat_add_button);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both timestamps come from one captured instant, so created and last active hold
                // the same text, formatted as year-month-day hours:minutes:seconds in 24-hour
                // form.
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(new Date());
                // Each click builds a new room object in the field the task reads.
                room = new ServerClasse();
                room.setRoom_name(name.getText().toString());
                room.setRoom_author(author.getText().toString());
                room.setRoom_type(type.getText().toString());
                room.setRoom_password(password.getText().toString());
                room.setRoom_created(now);
                room.setRoom_last_active(now);

                new InsertChatRoomTask().execute();
            }
        });
    }

    //    <--------------------------------------------------- Insert New Chat Room -------------------------------------------------->//
    private class InsertChatRoomTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("room_author", room.getRoom_author()));
            params.add(new BasicNameValuePair("room_name", room.getRoom_name()));
            params.add(new BasicNameValuePair("room_type", room.getRoom_type()));
            params.add(new BasicNameValuePair("room_password", room.getRoom_password()));
            params.add(new BasicNameValuePair("room_created", room.getRoom_created()));
            // The click handler never sets anz or room_order, so they carry whatever a new
            // ServerClasse holds by default.
            params.add(new BasicNameValuePair("anz", String.valueOf(room.getAnz())));
            params.add(new BasicNameValuePair("room_last_active", room.getRoom_last_active()));
            params.add(new BasicNameValuePair("room_order", room.getRoom_order()));

            JSONObject json = new JSONParser().makeURLRequest(Config.INSERT_CHAT_PHP, "POST", params);
            // A null reply, from an unreachable server or a body that is not JSON, counts as
            // failure; optInt gives 0 when success is absent, so that counts as failure too.
            return json != null && json.optInt("success") == 1;
        }

        @Override
        protected void onPostExecute(Boolean created) {
            if (created) {
                Allg.MessageBox(getApplicationContext(), "Chatraum wurde erstellt!");
                finish();
            } else {
                Allg.MessageBox(getApplicationContext(), "Chatraum konnte nicht erstellt werden!");
            }
        }
    }
}
