/*
 * Sets up a screen with a toolbar and an options menu, and starts a background fetch of the server
 * list as soon as it is created. The add_server menu entry builds a Server with fixed sample
 * values and hands it to speichern. The fetched list stays inside the ServerBackend task and is
 * not read back here.
 */
package server;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sdf.test.R;

public class ServerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The toolbar has to become the action bar so that the menu built in onCreateOptionsMenu
        // appears on it.
        setSupportActionBar(toolbar);

        getAllDayZServer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.add_server)
        {
            addServer();
        }
        // Delegating to super even after handling add_server lets the base class still see the
        // item, and the return value comes from super rather than from this handler.
        return super.onOptionsItemSelected(item);
    }

    private void getAllDayZServer() {
        ServerBackend serverBackend = new ServerBackend("GETALL");
        serverBackend.execute();
    }
    private void addServer()
    {
        Server server = new Server();
        server.setIp("127.0.0.1");
        server.setPort("8080");
        server.setPhoneToken("a68s4dfa68se46as8e4a6s8e4f6a8se4");
        server.setName("Test Server");
        server.setBesch("Das ist eine Test Server!");
        server.setCountry("Germany");
        server.setMode("1st/3rd Person");
        server.setHive("Public");
        server.setMaxspieler(30);

        server.speichern();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.server_items, menu);
        return true;
    }
}
