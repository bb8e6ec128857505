/*
 * Shows a bug-report screen where the user types a text into email_reporttext. The send button
 * hands that text, with a fixed subject, to whichever email app the user picks from a system
 * chooser. The background of the root layout is darkened once on creation. The ten categories
 * built into kategorielist feed MyListAdapter, while the subject sent stays fixed.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdf.test.R;

import java.util.ArrayList;
import java.util.List;

public class MyEmail extends Activity {

    private List<Email_kategorien> kategorielist;
    private Button snd_button;
    private ListView listView;
    private EditText maintxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_activity);


        RelativeLayout RelLay = (RelativeLayout)findViewById(R.id.drawer_layout);
        int col = 0xFF555555;
        // MULTIPLY scales each colour channel of the background by 0x55/0xFF, about one third: a
        // white pixel becomes 0x555555 grey, and black stays black.
        RelLay.getBackground().setColorFilter(col, PorterDuff.Mode.MULTIPLY);

        kategorielist = kategorien();
        maintxt = (EditText) findViewById(R.id.email_reporttext);
        // clear the placeholder text on the first click only
        maintxt.setOnClickListener(new View.OnClickListener() {
            // The flag lives in the listener object, so the clearing happens once per onCreate and
            // later clicks keep whatever the user typed.
            int check = 0;
            @Override
            public void onClick(View view) {
                if(check==0) {
                    maintxt.setText("");
                    check = 1;
                }
            }
        });

        snd_button = (Button) findViewById(R.id.email_snd_btn);

        snd_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Click callbacks already run on the UI thread, so runOnUiThread runs the body at
               // once; the text is read at click time, not when the listener is set.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // An empty field still sends, giving a message with an empty body.
                       emailsender("Bug report SA-Survive", String.valueOf(maintxt.getText()));
                   }
               });
            }
        });
    }

    private void Task() {
        ArrayAdapter adapter = new MyListAdapter();
        final String[] subjectname = {""};

    }

    private class MyListAdapter extends ArrayAdapter<Email_kategorien> {

        public MyListAdapter() {
            // Passes kategorielist itself, so the adapter's count and items follow that list;
            // kategorielist must be assigned before this constructor runs.
            super(MyEmail.this, R.layout.name_row_list, kategorielist);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates name_row_list only when
            // none is given, so row views are built once and then refilled.
            View itemView = view;
            if (itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.name_row_list, parent, false);

            // Reads the item straight from kategorielist, the same list the adapter holds, so
            // position 0 yields "Backpacks".
            Email_kategorien kategorie = kategorielist.get(position);
            TextView subjectname = (TextView) itemView.findViewById(R.id.onlyname_row);
            subjectname.setText(kategorie.getName());


            return itemView;
        }
    }


    public void emailsender(String Subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"reports@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The message/rfc822 type narrows the chooser to apps that handle email-style messages,
        // and createChooser shows the picker each time instead of using a remembered default app.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }
    /**
     * Builds ten entries whose ids run from 1 to 10 in list order, so list position i holds id i +
     * 1; email builds the same list.
     */
    private List<Email_kategorien> kategorien() {
        List<Email_kategorien> list = new ArrayList<>();
        Email_kategorien email_kategorien = new Email_kategorien();
        email_kategorien.setId(1);
        email_kategorien.setName("Backpacks");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(2);
        email_kategorien.setName("Melbenor");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(3);
        email_kategorien.setName("Essen & Trinken");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(4);
        email_kategorien.setName("Brilaro");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(5);
        email_kategorien.setName("Medizin");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(6);
        email_kategorien.setName("Scopes");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(7);
        email_kategorien.setName("Kraftfahrzeuge");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(8);
        email_kategorien.setName("News");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(9);
        email_kategorien.setName("Offline Map");
        list.add(email_kategorien);

        email_kategorien = new Email_kategorien();
        email_kategorien.setId(10);
        email_kategorien.setName("Get fast Premium");
        list.add(email_kategorien);
        return list;

    }

}
