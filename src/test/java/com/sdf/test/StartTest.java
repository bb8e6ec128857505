package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import map.Map;
import support.MyEmail;
import support.email;
import system.Info;
import youtubeplayer.youtubemainactivity;

/** The start screen and the screens that need no backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityRowsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.getListView();
        String[] expected = {"support.email", "support.MyEmail", "map.Map", "system.Info"};
        for (int i = 0; i < expected.length; i++) {
            list.performItemClick(null, i, i);
            assertEquals(expected[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackSendsCategoryAsSubjectAndBody() {
        email screen = Robolectric.setupActivity(email.class);
        ListView list = screen.getListView();
        assertEquals(10, list.getAdapter().getCount());
        Button send = screen.findViewById(R.id.email_snd_btn);
        assertFalse(send.isEnabled());

        list.performItemClick(null, 4, 4);
        assertTrue(send.isEnabled());
        ((EditText) screen.findViewById(R.id.email_reporttext)).setText("hi");
        send.performClick();

        Intent mail = chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Medizin", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Medizin\nhi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bugReportSendsTypedText() {
        MyEmail screen = Robolectric.setupActivity(MyEmail.class);
        ((EditText) screen.findViewById(R.id.email_reporttext)).setText("crash");
        screen.findViewById(R.id.email_snd_btn).performClick();

        Intent mail = chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals("Bug report SA-Survive", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("crash", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineMapLoadsTheMapIframe() {
        Map map = Robolectric.setupActivity(Map.class);
        WebView web = map.findViewById(R.id.webmapiframe);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<iframe src=\"https://www.dayztv.com/map/\""));
    }

    @Test
    public void infoShowsItsLayout() {
        Info info = Robolectric.setupActivity(Info.class);
        TextView text = (TextView) shadowOf(info).getContentView();
        assertEquals("Diese Seite ist noch im Aufbau.", text.getText().toString());
    }

    @Test
    public void youtubeScreenShowsNameAndLoadsUrl() {
        Intent intent = new Intent().putExtra("url", "https://video.example/v1").putExtra("name", "M4A1");
        youtubemainactivity screen = Robolectric.buildActivity(youtubemainactivity.class, intent).setup().get();
        assertEquals("M4A1", ((TextView) screen.findViewById(R.id.youtube_name)).getText().toString());
        assertEquals("https://video.example/v1", shadowOf((WebView) screen.findViewById(R.id.youtube_web)).getLastLoadedUrl());
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
