package download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap under a folder chosen at run time; setBitmap and setFileName must be called
 * before SpeicherPfad.
 */
public class Downloader extends Activity {

    /**
     * hält das Bitmap zwischen, bis es gespeichert wird
     */
    private Bitmap bitmap;
    private Context context;
    /**
     * ist der kmpmlette Pfad für den File um richtig zu speichern
     */
    private String mkdirpfad;
    /**
     * ist der Name des Bildes
     */
    private String filename;

    /**
     * erhalt context von Activity
     */

    public Downloader(Context context) {
        // The context supplies the app-specific external directory used when saving.
        this.context = context;
    }

    /**
     * prüft ob die daten am pfad vohanden sind
     * @param dir
     */

    public static boolean getFileExists(String dir) {
        boolean existiert = true;
        // Resolves dir relative to the external storage root; a missing path returns false and is
        // logged.
        File dateipfad = new File(Environment.getExternalStorageDirectory()
                .toString() + "/" + dir + "/");
        if (dateipfad.exists()) {
            Log.i("File exist!", "");
            existiert = true;
        } else {
            Log.e("File not exist!", dir);
            existiert = false;
        }
        return existiert;
    }

    /**
     * prüft ob das File am Pfad vorhanden ist
     * @param dir
     * @param datei
     */
    public static boolean getFileExists(String dir, String datei) {
        boolean existiert = true;
        // Same check as above, but for the file named datei inside dir.
        File dateipfad = new File(Environment.getExternalStorageDirectory()
                .toString() + "/" + dir + "/", datei);
        if (dateipfad.exists()) {
            Log.i("File exist!", "");
            existiert = true;
        } else {
            Log.e("File not exist!", dir);
            existiert = false;
        }
        return existiert;
    }

    /**
     * liest das bild über ein pfad ripf ab
     *
     * @param pfad
     */
    public File getBildFromSDCard(String pfad) {
        return new File(pfad);
    }

    /**
     * liest den DCIM Speicher pfad der App auf der sd und
     * speichert im nochmals ein ordner bei titel
     */
    public boolean SpeicherPfad(String title) {

        File SdCard = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        String pfadsdcard = SdCard.getAbsolutePath();
        // The title is joined with no separator, so it should begin with "/" to form a subfolder
        // of the app's DCIM directory.
        mkdir(pfadsdcard + title);
        Log.v("Pfad SD: ", pfadsdcard);
        Log.v("Bild Pfad: ", title);

        // The folder path must be set by mkdir first, since SpeichernOnSD builds the file name
        // from mkdirpfad.
        return SpeichernOnSD();

    }

    /**
     * setzt den Namen des Bildes
     *
     * @param imgName
     */
    public void setFileName(String imgName) {
        this.filename = imgName;
    }

    /**
     * nimmt das bitmap und den bild namen und speichert es Auf der Sd
     */

    private boolean SpeichernOnSD() {
        boolean save = false;

        // The file sits in the folder mkdir made below the app's DCIM directory.
        File outputFile = new File(mkdirpfad, filename);
        OutputStream outputStream = null;
        try {
            Log.i("in save()", "after file");
            Log.i("in save() pfad", mkdirpfad + filename);
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            if (getBitmap() != null) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                save = getBitmap().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Log.i("Is Pic Writen?", String.valueOf(save));
                if (save) {
                    outputStream.flush();
                    outputStream.close();
                    Log.i("Bild ist gespeichert", "");
                }
            } else {
                Log.e("Bitmap is ", "null");
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
            save = false;
        }
        return save;
    }

    /**
     * machts ein ordner
     *
     * @param spfad
     */
    private void mkdir(String spfad) {
        // Stored for SpeichernOnSD; this runs before every save.
        mkdirpfad = spfad;
        Log.i("SpeicherPfad", mkdirpfad);
        File ordner = new File(spfad);
        // mkdirs also returns false when creation fails, not only when the folder already exists.
        if (ordner.mkdirs()) {
            Log.v("Ordner", "Wurde erstellt");
        } else
            Log.v("Ordner", "Existiert bereits");
    }

    /**
     * getter Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * setter Bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
