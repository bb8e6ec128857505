package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.AdSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's files in the app's private storage: saved text files and cached ad
 * resources.
 */
public class FileStorage {

	/** The file's text, or null when there is no such file. */
	public static String read(Context context, String name) {
		if (!context.getFileStreamPath(name).exists()) {
			return null;
		}
		try (InputStream in = context.openFileInput(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			ErrorLogger.log("FileStorage.read() " + name, e);
			return null;
		}
	}

	public static void write(Context context, String name, String text) {
		try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			ErrorLogger.log("FileStorage.write() " + name, e);
		}
	}

	/** Where a file resource is cached. */
	public static String getFileName(AdSource source) {
		return "ABZ_res_" + Integer.toHexString(source.getContent().hashCode());
	}

	/** The cached resource files of a type; the stand-in caches none. */
	public static List<File> listFiles(Context context, AdType type, boolean all) {
		return new ArrayList<File>();
	}
}
