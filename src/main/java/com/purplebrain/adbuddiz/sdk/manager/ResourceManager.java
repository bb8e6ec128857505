package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.manager.resource.AdResourceStore;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.AdSource;
import com.purplebrain.adbuddiz.sdk.util.FileStorage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public final class ResourceManager
{
  AdLoadListener successListener = null;

  CacheListener errorListener = null;

  private AdResourceStore resourceStore = new ResourceStoreCallback(this);

  /**
   * Inline content is returned as a UTF-8 byte stream; file sources open the cached file and throw
   * if it is missing.
   */
  public static InputStream openAdStream(final AdSource adSource) throws FileNotFoundException {
    InputStream stream;
    if (adSource.isFile()) {
      Context context = AdBuddiz.getActivity();
      String fileName = FileStorage.getFileName(adSource);
      stream = context.openFileInput(fileName);
    } else {
      stream = null;
      String contents = adSource.getContent();
      try {
        byte[] bytes = contents.getBytes("UTF-8");
        stream = new ByteArrayInputStream(bytes);
      }
      catch (UnsupportedEncodingException e) {
      }
    }
    return stream;
  }

  /**
   * Deletes cached files for every ad type; failed deletions are ignored.
   */
  public static void clearCachedFiles() {
    for (AdType adType : AdType.all()) {
      List<File> found = FileStorage.listFiles(AdBuddiz.getActivity(), adType, true);
      for (File file : found) {
        file.delete();
      }
    }
  }

  /**
   * A null ad is ignored; an ad without resources or without config goes to the error listener,
   * which refreshes ads.
   */
  public final void cacheAd(final Ad ad)
  {
    if (ad == null) {
      return;
    }
    if (ad.getResources().isEmpty()) {
      final Exception exception = new Exception("Cannot cache an ad without resource.");
      errorListener.onCacheError(exception);
    } else if (ConfigManager.getInstance().getConfig() == null) {
      final Exception exception = new Exception("Cannot cache an ad without config.");
      errorListener.onCacheError(exception);
    } else {
      // The store callback is set on the format's handler before caching starts on its own thread.
      ad.getFormat().resourceHandler.setCallback(resourceStore);
      final Thread thread = new Thread(new CacheAdTask(this, ad));
      thread.start();
    }
  }

}
