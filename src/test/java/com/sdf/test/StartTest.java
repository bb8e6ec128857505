/*
 * Robolectric tests for the start screen and for the screens that need no Backend: the rows that
 * open other screens, the two mail forms and the chooser intents they build, the map's web view
 * and its picture helpers, the info page and the video screen. Mail forms are checked through the
 * chooser intent that chosen() unwraps. The map test also exercises the gesture view's helpers
 * directly.
 */
package com.sdf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import download.Downloader;
import map.Animator;
import map.FlingAnimation;
import map.GestureImageView;
import map.Map;
import map.MapBackendLoader;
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
        // Start-screen rows 0 to 3, in order, and the class each one starts.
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
        assertEquals(0, list.getFirstVisiblePosition());
        Button send = screen.findViewById(R.id.email_snd_btn);
        // Sending stays disabled until a category row has been picked.
        assertFalse(send.isEnabled());

        list.performItemClick(null, 4, 4);
        assertTrue(send.isEnabled());
        ((EditText) screen.findViewById(R.id.email_reporttext)).setText("hi");
        send.performClick();

        Intent mail = chosen(shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Medizin", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The picked category (row 4) is the subject; the body is the category, a newline, then
        // the typed text.
        assertEquals("Medizin\nhi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bugReportSendsTypedText() {
        MyEmail screen = Robolectric.setupActivity(MyEmail.class);
        ((EditText) screen.findViewById(R.id.email_reporttext)).setText("crash");
        screen.findViewById(R.id.email_snd_btn).performClick();

        Intent mail = chosen(shadowOf(screen).getNextStartedActivity());
        // The bug form uses a fixed subject and sends only the typed text.
        assertEquals("Bug report SA-Survive", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("crash", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are really decoded, so a broken one fails to load
    public void offlineMapLoadsTheMapIframe() throws IOException {
        Map map = Robolectric.setupActivity(Map.class);
        WebView web = map.findViewById(R.id.webmapiframe);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<iframe src=\"https://www.dayztv.com/map/\""));

        // the gesture view's helpers, which no screen starts yet
        FlingAnimation fling = new FlingAnimation();
        fling.setVelocityX(1000);
        // At 1000 on X, the first 16 ms step reports true.
        assertTrue(fling.update(null, 16));
        Downloader saver = new Downloader(map);
        saver.setFileName("karte.png");
        // Saving fails while no bitmap is set. Once a 2 by 2 bitmap is set, a non-empty
        // "map/karte.png" appears under the app's external pictures folder.
        assertFalse(saver.SpeicherPfad("/map"));
        saver.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertTrue(saver.SpeicherPfad("/map"));
        File karte = new File(map.getExternalFilesDir(Environment.DIRECTORY_DCIM), "map/karte.png");
        assertTrue(karte.length() > 0);
        // an animation played while the animator's thread is on its way to idle still runs
        Animator animator = new Animator(new GestureImageView(map), "map");
        AtomicInteger frames = new AtomicInteger();
        // Holding the animator's monitor blocks its thread after the first frame. Each lambda
        // returns false because the count is positive, so each animation runs once and the count
        // goes from 1 to 2 only after the monitor is released.
        synchronized (animator) {
            animator.play((v, dt) -> frames.incrementAndGet() < 0);
            animator.start();
            Wait.until(() -> frames.get() == 1 && animator.getState() == Thread.State.BLOCKED);
            animator.play((v, dt) -> frames.incrementAndGet() < 0);
        }
        Wait.until(() -> frames.get() == 2);
        animator.finish();
        // a saved map that can't be read is downloaded again
        Files.write(new File(map.getFilesDir(), "karte").toPath(), "kaputt".getBytes());
        // The loader's host is the file URI of the PNG saved above, so the picture can be fetched
        // again in place of the unreadable saved copy.
        MapBackendLoader loader = new MapBackendLoader(map);
        loader.setHost(Uri.fromFile(karte).toString());
        loader.setConx(map);
        GestureImageView view = new GestureImageView(map);
        loader.setGestureView(view);
        loader.setBildname("karte");
        loader.execute();
        Wait.until(() -> Wait.loaded(view));
    }

    @Test
    public void infoShowsItsLayout() {
        Info info = Robolectric.setupActivity(Info.class);
        // The content view is a single TextView, not a layout that holds one.
        TextView text = (TextView) shadowOf(info).getContentView();
        assertEquals("Diese Seite ist noch im Aufbau.", text.getText().toString());
    }

    @Test
    public void youtubeScreenShowsNameAndLoadsUrl() {
        Intent intent = new Intent().putExtra("url", "https://video.example/v1").putExtra("name", "M4A1");
        youtubemainactivity screen = Robolectric.buildActivity(youtubemainactivity.class, intent).setup().get();
        assertEquals("M4A1", ((TextView) screen.findViewById(R.id.youtube_name)).getText().toString());
        // The name extra is shown as text, and the url extra is what the web view last loaded.
        assertEquals("https://video.example/v1", shadowOf((WebView) screen.findViewById(R.id.youtube_web)).getLastLoadedUrl());
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the intent is a chooser, then returns the intent the chooser wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
