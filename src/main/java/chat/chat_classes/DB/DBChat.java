package chat.chat_classes.DB;

import android.content.Context;
import android.os.AsyncTask;

import chat.chat_classes.login_classes.ChatRegisterClass;

import com.sdf.test.JSONParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds SQL text from the "m_" fields of any object by reflection and starts the registration
 * request. All state lives in static fields, so every caller shares it.
 */
public class DBChat {

    /**
     * Inserted unquoted and unescaped after `m_id` = in the UPDATE's WHERE clause. Set it before
     * calling generateCommand with UPDATE.
     */
    public static String UPDATE_WHERE_ID = "0";
    private static Context context;
    private static String hostname;
    private static Object object;
    private static String command = "";
    public static String INSERT = "INSERT INTO";
    public static String UPDATE="UPDATE";


    /**
     * Set by the registration task only when it cancels itself. Callers read it after seeing the
     * task cancelled. The latest refused call overwrites it.
     */
    public static String ANTWORT="";

    /**
     * type must equal INSERT or UPDATE by String.equals. Any other type returns "". Only fields
     * whose names start with "m_" are used. A null obj throws NullPointerException.
     */
    public static String generateCommand(String type,String db, String table, Object obj)
    {
        //start with an empty command for every call
        command = "";

        //need Fields first of all
        List<String> values = new ArrayList<String>();
        // Only fields declared on obj's own class, not inherited ones. Java gives no fixed order,
        // so column order follows whatever this array holds.
        Field[] f = obj.getClass().getDeclaredFields();


        if(type.equals(INSERT)) {


            command = Insert(command,db,table,obj,values,f);

        }
        else if(type.equals(UPDATE))
        {
            command = Update(command,db,table,obj,values,f);
           }

        return command;
    }

    //escape quotes and backslashes so the content can't break out of the SQL string literal
    private static String escapeValue(String value)
    {
        // Example: O'Br\x becomes O''Br\\x.
        return value.replace("\\", "\\\\").replace("'", "''");
    }


    private static String Update(String command,String db,String table,Object obj,List<String> values,Field[] f)
    {

        command += UPDATE +" `" + db + "`.`" + table + "`";
        command += " SET ";

        List<String> variable_content = new ArrayList<String>();

        // Names and contents come from two passes over the same array, so values[i] pairs with
        // variable_content[i].
        for(Field m : f)
        {
            //Check if it is a database field format m_x
            if(m.getName().startsWith("m_"))values.add(m.getName());
        }

        for(Field m : f)
        {
            m.setAccessible(true);
            try {
                //Check if it is a database field format m_x
                if(m.getName().startsWith("m_")) variable_content.add(m.get(obj).toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        for(int i=0;i<values.size();i++)
        {
            command += "`";
            command += values.get(i);
            command += "`";
            command += " = ";
            command += " '"+escapeValue(variable_content.get(i));
            // The last pair closes its quote without a comma. Example: m_a="x", m_b="y" gives
            // `m_a` =  'x', `m_b` =  'y'.
            if(variable_content.size()-1==i) command += "'";
            else command +="', ";
        }

        command += " WHERE ";
        // Example: table users with UPDATE_WHERE_ID "5" gives WHERE `users`.`m_id` =5;
        command += "`"+table+"`.`m_id` ="+UPDATE_WHERE_ID+";";

        return command;
    }

    private static String Insert(String command,String db,String table,Object obj,List<String> values,Field[] f)
    {
        //OPEN
        command += INSERT +"`" + db + "`.`" + table + "`";
        command += " (";

        //generate field names
        for(Field m : f)
        {
            //Check if it is a database field format m_x
            if(m.getName().startsWith("m_"))values.add(m.getName());
        }

        for(int i=0;i<values.size();i++)
        {
            command += "`";
            command += values.get(i);
            if(values.size()-1==i) command += "`";
            else command +="`,";

        }
        command += ") VALUES (";
        // The list of names is reused for contents. It is cleared once the column list is written.
        values.clear();

        //generate values with the "m_..." member content from the object
        for(Field m : f)
        {
            m.setAccessible(true);
            try {
                //Check if it is a database field format m_x
                if(m.getName().startsWith("m_")) values.add(m.get(obj).toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        for(int i=0;i<values.size();i++)
        {
            command += "'";
            command += escapeValue(values.get(i));
            if(values.size()-1==i) command += "'";
            else command +="',";

        }
        command+=");";
        return command;

    }

    // <--------------------------------------------------------- Insert New User ------------------------------------------------------------> //

    /*
         Schreibe Neuen User in Datenbank mit Username, Passwort und Email vom Input Feld
     */
    public static AsyncTask InsertNewUser(Context con,Object user,String url)
    {
        context = con;
        object = user;
        hostname = url;
        // The task copies object and hostname when it is constructed, which happens here before
        // execute. A later call cannot change this task. The returned task lets callers check
        // isCancelled.
        return new InsertNewUserTask().execute();
    }
    private static class InsertNewUserTask extends AsyncTask<String, String, String> {

        //each task keeps the user and address of its own call, the next call overwrites the static fields
        private final Object object = DBChat.object;
        private final String hostname = DBChat.hostname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            // object must be a ChatRegisterClass, otherwise ClassCastException is thrown in the
            // background.
            ChatRegisterClass user = (ChatRegisterClass) object;



            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user", user.get_nickname()));
            // Sends whatever get_passw returns. RegisterGUI replaces it with the encrypted
            // password first.
            params.add(new BasicNameValuePair("hash5", user.get_passw()));
            params.add(new BasicNameValuePair("email", user.get_email()));

            JSONObject json = new JSONParser().makeURLRequest(hostname, "GET", params);
            try {
                //no reply (server unreachable or no JSON): refused with the app's notice for a server that is down
                if (json == null) {
                    ANTWORT = "Es werden Wartungsarbeiten am Server durchgeführt wird bitten um Verständnis..";
                    // Cancelling is the failure signal: onPostExecute is skipped and isCancelled()
                    // turns true.
                    this.cancel(true);
                } else if (!json.getString("false").equals("")) {
                    ANTWORT = json.getString("false");
                    this.cancel(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
        }
    }
}
