/*
 * Writes bitmaps as JPEG files, either into the app's private files directory or into a given
 * folder path, and builds File handles for reading or deleting them later. The context-based save
 * and read both use the bare name under getFilesDir, without an extension. The other methods add
 * ".jpg". readImage and deleteImage resolve dir under external storage, whereas saveImage takes
 * dir as a full path.
 */
package download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 *  Speichern d. Bilder
 */

public class ImageManager{


    /*
     * Speichert das Bild als JPEG im internen Speicher der App
     */
    public void saveImageByContext(Context cont, String name, Bitmap bild, String dir, Boolean Ueberschreibschutz)  {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole image is compressed into memory at quality 100 before any file is opened.
            bild.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            File file = new File(cont.getFilesDir(),name);

        // openFileOutput with MODE_PRIVATE replaces any existing file of that name, so saving a
        // second time overwrites the first image.
        try (FileOutputStream outputStream = cont.openFileOutput(name, Context.MODE_PRIVATE)) {
            if (outputStream != null) {
                outputStream.write(baos.toByteArray());
                Log.e("Offline Bild", "Saved!" + cont.getFilesDir());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    public void saveImage(String name, Bitmap bild, String dir, Boolean Ueberschreibschutz)  {
            File ordner = new File(dir);
            // mkdirs creates any missing parent folders. Its false return, which also occurs when
            // the folder already exists, is ignored.
            ordner.mkdirs();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bild.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            File datei = null;
            try {
                // ".jpg" is appended here, so callers pass the name without an extension, just as
                // readImage and deleteImage expect.
                datei = new File(ordner, name + ".jpg");
                datei.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datei != null) {
                try (FileOutputStream fo = new FileOutputStream(datei)) {
                    fo.write(baos.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    /*
     * Methode um einen Bild zu löschen
     * @param bildURL
     * @param dir
     * * */
    void deleteImage(String bildURL,String dir){
       File bild = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + dir+ "/" + bildURL + ".jpg");
        bild.delete();
    }


    /*
     * Methode um ein Bild zulesen ben. mit Context
     * @param name
     * @param dir
     * * */
    public File readImageByContext(Context cont, String name, String dir) {
        String pfad;
        // Points at the same file that saveImageByContext wrote for this name. The dir argument is
        // not used for the path.
        pfad = cont.getFilesDir() + "/" + name;
        return new File(pfad);
    }

    /*
     * Methode um ein Bild zulesen ohne Context
     * @param bildURL
     * @param dir
     * * */
    public File readImage(String bildURL,String dir) {
        // Matches the path deleteImage builds. It equals saveImage's file only when saveImage
        // received the external-storage path plus "/" plus dir.
        return new File(Environment.getExternalStorageDirectory().toString() + "/"
                + dir + "/" + bildURL + ".jpg");
    }
    // ein neues Bild wird gemacht mit anderen Massen Faktor als Res. Aufteilung
    public static Bitmap resizeImage(Bitmap bild, int newWidth, int newHeight) {
        int orgWidth = bild.getWidth();
        int orgHeight = bild.getHeight();
        // Width and height are scaled independently, so the aspect ratio can change. For example,
        // 200x100 resized to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0.
        float scaleWidth = ((float) newWidth) / orgWidth;
        float scaleHeight = ((float) newHeight) / orgHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true turns on bilinear filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bild, 0, 0, orgWidth, orgHeight, matrix, true);
    }


}
