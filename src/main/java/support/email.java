/*
 * Lets the user pick one category from a list, then type a text and send both through an email app
 * chosen from a system chooser. The send button stays disabled until a category is clicked. That
 * click stores the category name in a one-element array shared with the send handler, hides and
 * disables the list, and enables the button. The list and all its listeners are set up inside
 * Task, which onCreate calls after looking up the views.
 */
package support;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdf.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ListActivity, getListView finds the ListView with the android:id/list id, so setContentView
 * must run before Task asks for it.
 */
public class email extends ListActivity {

    private List<Email_kategorien> kategorielist;
    private Button snd_button;
    private ListView listView;
    private EditText maintxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_activity);

        kategorielist = kategorien();
        maintxt = (EditText) findViewById(R.id.email_reporttext);
        // clear the placeholder text on the first click only
        maintxt.setOnClickListener(new View.OnClickListener() {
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
        // Disabled here so no message goes out without a subject; onItemClick enables it.
        snd_button.setEnabled(false);
        Task();

    }

    private void Task() {
        ArrayAdapter adapter = new MyListAdapter();
        // A one-element array lets the anonymous listeners share a mutable value: onItemClick
        // writes index 0 and the send handler reads it later. It holds an empty string until a
        // category is clicked.
        final String[] subjectname = {""};
        // Task is called from onCreate on the UI thread, so the runnable runs straight away and
        // the listeners are in place before the activity is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView = getListView();
                listView.setAdapter(adapter);
                // Keeps the list at its first visible row, so a fresh list starts with the first
                // category.
                listView.setSelectionFromTop(listView.getFirstVisiblePosition(), 0);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                        // The position maps directly into kategorielist because the adapter shows
                        // that list in order, e.g. i = 7 gives "News".
                        Email_kategorien kategorie = kategorielist.get(i);
                        subjectname[0] =  kategorie.getName();
                        listView.setItemChecked(i,true);
                        // getCheckedItemPosition returns i only when the list is in single-choice
                        // mode; otherwise the background change is skipped.
                        if (listView.getCheckedItemPosition() == i) {

                            // The lookup runs over the activity's whole view tree, so it returns
                            // the first view with this id, not necessarily the row that was
                            // clicked.
                            RelativeLayout layout = (RelativeLayout) findViewById(R.id.name_rowlaoyut);
                            layout.setBackgroundColor(Color.WHITE);
                        }
                        // Hiding and disabling the list makes the first pick final, since nothing
                        // here shows the list again.
                        listView.setEnabled(false);
                        listView.setVisibility(View.GONE);
                        snd_button.setEnabled(true);

                    }
                });
                listView.setOnTouchListener(new View.OnTouchListener() {
                    // Setting on Touch Listener for handling the touch inside ScrollView
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                break;

                            case MotionEvent.ACTION_UP:
                                // Allow ScrollView to intercept touch events.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }

                        // Handle ListView touch events.
                        v.onTouchEvent(event);
                        // Returning true keeps the ListView from running its own onTouchEvent a
                        // second time, since it was already called just above.
                        return true;
                    }
                });

               snd_button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // The subject is the category name and the body repeats it above the typed
                       // text, e.g. "News" and "crash" give subject "News" and body "News\ncrash".
                       emailsender(subjectname[0], subjectname[0]+"\n"+maintxt.getText());
                   }
               });
            }
        });



    }

    public void emailsender(String Subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "feedback@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("message/rfc822");
        // The intent matches MyEmail.emailsender except for the recipient, and the chooser again
        // lets the user pick the app.
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }

    /**
     * The same ten categories with ids 1 to 10 as in MyEmail; the order here fixes which name each
     * list position yields.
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

    private class MyListAdapter extends ArrayAdapter<Email_kategorien> {

        public MyListAdapter() {
            // Backed by kategorielist, which onCreate assigns before Task builds this adapter.
            super(email.this, R.layout.name_row_list, kategorielist);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycles rows the same way as the MyEmail adapter, inflating only when no view is
            // passed in.
            View itemView = view;
            if (itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.name_row_list, parent, false);

            Email_kategorien kategorie = kategorielist.get(position);
            TextView subjectname = (TextView) itemView.findViewById(R.id.onlyname_row);
            subjectname.setText(kategorie.getName());


            return itemView;
        }
    }
}
