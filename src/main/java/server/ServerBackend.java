/*
 * Runs one network job off the UI thread, chosen by the modul string given to the constructor.
 * "GETALL" posts a request and turns the JSON reply into Server objects collected in serverList,
 * while "Insert" posts the fields of the given Server; any other modul value does nothing. Both
 * jobs send a POST of name/value pairs through JSONParser.makeURLRequest to URLs taken from
 * Config.
 */
package server;

import android.os.AsyncTask;
import android.util.Log;

import com.sdf.test.JSONParser;

import config.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerBackend extends AsyncTask {

    /**
     * Read only by the Insert job, so that job needs the two-argument constructor.
     */
    private Server server;
    private String modul = "";
    private JSONParser jParser = new JSONParser();
    /**
     * Filled on the background thread by the GETALL job; entries are appended and never cleared.
     */
    private List<Server> serverList = new ArrayList<>();

    public ServerBackend (String modul) {
        this.modul = modul;
    }


    public ServerBackend(Server server, String modul) {
        this.server = server;
        this.modul = modul;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The match is exact and case-sensitive, so "insert" or "getAll" falls through and returns
        // null without sending a request.
        if(modul.equals("Insert"))
        {
            insertServerInfo();
        }
        else if(modul.equals("GETALL")) {
            getAllDayzServers();
            for (Server item : serverList) {
                Log.v("DayZ Servers: ", item.toString());
            }
        }
        // The task hands no result on; the fetched servers are reached through getServerList
        // instead.
        return null;
    }

    private void getAllDayzServers()
    {
        List<NameValuePair> params = new ArrayList<>();
        // The single flag getAll=1 is the whole request body.
        params.add(new BasicNameValuePair("getAll", "1"));
        JSONObject json = jParser.makeURLRequest(Config.DAYZ_SERVER_GET, "POST", params);

        // Any missing key or wrong type stops the loop, keeping the servers parsed so far and
        // dropping the rest; no reply (server unreachable or no JSON) keeps none.
        try {
            if (json == null) throw new JSONException("no reply");
            JSONArray servers = json.getJSONArray("product");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject object = servers.getJSONObject(i);
                Server entry = new Server();
                entry.setId(object.getString("id"));
                entry.setIp(object.getString("ip"));
                entry.setPort(object.getString("port"));
                entry.setPhoneToken(object.getString("token"));

                entry.setName(object.getString("name"));
                entry.setBesch(object.getString("besch"));
                entry.setCountry(object.getString("contry"));

                entry.setMode(object.getString("mode"));
                entry.setHive(object.getString("hive"));

                // getInt accepts a number or a numeric string such as "30", but a non-numeric
                // value throws and ends the loop.
                entry.setMaxspieler(object.getInt("maxplayer"));
                serverList.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void insertServerInfo()
    {
        List<NameValuePair> params = new ArrayList<>();
        // Keys mirror those read back in getAllDayzServers, including the spelling "contry"; id is
        // not sent.
        params.add(new BasicNameValuePair("ip",server.getIp()));
        params.add(new BasicNameValuePair("port", server.getPort()));
        params.add(new BasicNameValuePair("token", server.getPhoneToken()));

        params.add(new BasicNameValuePair("name", server.getName()));
        params.add(new BasicNameValuePair("besch",server.getBesch()));
        params.add(new BasicNameValuePair("contry",server.getCountry()));

        params.add(new BasicNameValuePair("mode", server.getMode()));
        params.add(new BasicNameValuePair("hive", server.getHive()));

        // Sent as its decimal text, e.g. 30 becomes "30", under the same maxplayer key that the
        // GETALL parser reads with getInt.
        params.add(new BasicNameValuePair("maxplayer", String.valueOf(server.getMaxspieler())));

        jParser.makeURLRequest(Config.DAYZ_SERVER_INSERT, "POST", params);
    }


    /**
     * Returns the live list, not a copy, and it is complete only after doInBackground has
     * finished.
     */
    public List<Server> getServerList() {
        return serverList;
    }

    public void setServerList(List<Server> serverList) {
        this.serverList = serverList;
    }
}
