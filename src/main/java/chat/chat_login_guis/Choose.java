/*
 * Menu screen with two buttons: one opens the AddChat activity inside the app, and the other
 * passes a fixed web address to whatever app handles ACTION_VIEW. Both handlers are wired in
 * onCreate after setContentView, because findViewById needs the inflated layout.
 */
package chat.chat_login_guis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import chat.chat_main_guis.AddChat;

import com.sdf.test.R;

public class Choose extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_choose_activity);

        //Wechsel zur chat_choose_activity events
        Button createChat = (Button) findViewById(R.id.chat_choose_createChat);
        createChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

            // Starting from the activity rather than the application context means no new-task
            // flag is needed.
            Intent intent = new Intent(getApplicationContext(),AddChat.class);
            Choose.this.startActivity(intent);

            }
        });

        Button join = (Button)findViewById(R.id.chat_choose_join);
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("http://chatserver.example/globalchat/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

}
