package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.exceptions.AdBuddizException;
import com.purplebrain.adbuddiz.sdk.exceptions.AdDisabledException;
import com.purplebrain.adbuddiz.sdk.exceptions.AdErrorException;
import com.purplebrain.adbuddiz.sdk.exceptions.ConfigMissingException;
import com.purplebrain.adbuddiz.sdk.exceptions.FetchErrorException;
import com.purplebrain.adbuddiz.sdk.exceptions.NoAdAvailableException;
import com.purplebrain.adbuddiz.sdk.model.AdErrorInfo;
import com.purplebrain.adbuddiz.sdk.model.ConfigData;
import com.purplebrain.adbuddiz.sdk.model.ErrorType;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.request.AdErrorReport;
import com.purplebrain.adbuddiz.sdk.request.AdRequest;
import com.purplebrain.adbuddiz.sdk.request.AdRequestCallback;
import com.purplebrain.adbuddiz.sdk.request.AdRequestListener;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;
import com.purplebrain.adbuddiz.sdk.util.FetchThrottle;
import com.purplebrain.adbuddiz.sdk.util.FileStorage;
import com.purplebrain.adbuddiz.sdk.util.StringEncoder;
import com.purplebrain.adbuddiz.sdk.util.cache.AdResourceDownloadTask;
import com.purplebrain.adbuddiz.sdk.util.cache.AdResourceDownloader;
import com.purplebrain.adbuddiz.sdk.util.system.ScreenOrientation;

import java.util.Date;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
  
  private static AdManager instance;

  public ResourceManager resourceManager = null;

  public boolean ready = false;
  
  Object lock = new Object();
  
  AdRequest currentRequest = null;
  
  public Ad lastDismissedAd = null;
  public Ad nextAd = null;
  
  boolean fetchFailed = false;

  public OrientationEventListener orientationListener =  null;
  
  private AdRequestCallback requestCallback = new RequestDoneCallback(this);

  private AdRequestListener requestListener = new AdRequestHandler(this);

  private ConfigReadyListener errorHandler = new ConfigReadyHandler(this);

  private AdLoadListener adLoadListener = new AdLoadListenerImpl(this);

  private CacheListener cacheErrorListener = new CacheListenerImpl(this);

  // Guards nextAd; acquiring all permits locks the next ad exclusively
  public Semaphore nextAdLock;
  
  public AdManager() {
    resourceManager = new ResourceManager();
    resourceManager.successListener = adLoadListener;
    resourceManager.errorListener = cacheErrorListener;
    // Sized at Integer.MAX_VALUE so setNextAd can take one permit at a time while acquireNextAd
    // takes all of them and shuts writers out.
    nextAdLock = new Semaphore(Integer.MAX_VALUE, false);

  }

  /**
   * Double-checked lazy init; instance is not volatile, so the outer check relies on the
   * synchronized block for the first creation.
   */
  public static AdManager getInstance() {
      if (instance == null) {
          synchronized (AdManager.class) {
              if (instance == null) {
                  instance = new AdManager();
              }
          }
      }
      return instance;
  }
  
  /**
   * Downloads run on a new thread so the caller is not blocked; limits come from the current
   * config, which must not be null here.
   */
  public static void prefetchResources(Context context) {
    ConfigData config = ConfigManager.getInstance().getConfig();
    int imageDownloadLimit = config.imageDownloadLimit;
    int imageRetryLimit = config.imageRetryLimit;
    final AdResourceDownloader downloader = new AdResourceDownloader(context, imageDownloadLimit, imageRetryLimit);
    new Thread(new AdResourceDownloadTask(downloader)).start();
  }
  
  /**
   * An ad counts as expired when null, when its creation time lies in the future (clock moved
   * back), or once lifetime has passed. Example: created at 1000 ms with 60 s lifetime, it expires
   * after 61000 ms.
   */
  public static boolean isAdExpired(final Ad ad) {
    if (ad == null) {
      return true;
    }
    if (ad.creationTime > new Date().getTime()) {
      return true;
    }
    if (ad.creationTime + ad.lifetimeSeconds * 1000 < new Date().getTime()) {
      return true;
    }
    return false;
  }

  /**
   * Returns null when no saved file exists; a file that is present but not valid JSON throws.
   */
  public static Ad loadNextAd(Context context) throws JSONException {
    String encadJson = FileStorage.read(context, "ABZ_next.abz");
    if (encadJson == null) {
      return null;
    }
    String adJson = StringEncoder.decode(encadJson);
    return Ad.fromJson(new JSONObject(adJson));
  }

  static void saveNextAd(Context context, Ad nextAdToShow) throws JSONException {
    JSONObject nextAdJson = nextAdToShow.toJson();
    String adString = nextAdJson.toString();
    String encadString = StringEncoder.encode(adString);
    FileStorage.write(context, "ABZ_next.abz", encadString);
  }

  public static Ad loadLastDismissedAd(Context context) throws JSONException {
    String encadJson = FileStorage.read(context, "ABZ_prev.abz");
    if (encadJson == null) {
      return null;
    }
    String adJson = StringEncoder.decode(encadJson);
    return Ad.fromJson(new JSONObject(adJson));
  }

  /**
   * Order matters: missing config wins over a failed fetch, which wins over a missing or expired
   * ad. The last two also start a new fetch before throwing.
   */
  public final Ad getNextAd() throws ConfigMissingException, FetchErrorException, NoAdAvailableException {
    if (!ready) {
      throw new ConfigMissingException();
    }
    if (fetchFailed) {
      fetchNextAd();
      throw new FetchErrorException();
    }
    if (nextAd == null || isAdExpired(nextAd)) {
      fetchNextAd();
      throw new NoAdAvailableException();
    }

    Ad ad = nextAd;

    // A fresh ad whose resources are not yet cached for the current orientation is reported as
    // unavailable without refetching.
    if (!ad.getFormat().resourceHandler.isReady(ad, ScreenOrientation.getCurrent())) {
      throw new NoAdAvailableException();
    }

    return ad;
  }

  /**
   * Takes a single permit, so it blocks while acquireNextAd holds all permits. The permit is
   * released however saving ends; on JSON failure both memory and disk copies are dropped.
   */
  public final void setNextAd(Ad nextAdToShow) {
    boolean acquired = false;
    try {
      nextAdLock.acquire();
      acquired = true;
      nextAd = nextAdToShow;
      if (nextAdToShow != null) {
        saveNextAd(AdBuddiz.getActivity(), nextAdToShow);
      } else {
        AdBuddiz.getActivity().deleteFile("ABZ_next.abz");
      }
    } catch (JSONException e) {
      nextAd = null;
      AdBuddiz.getActivity().deleteFile("ABZ_next.abz");
      ErrorLogger.log("ABAdManager.setNextAdToShowAndSaveOnDisk() Exception :", e);
    } catch (InterruptedException e) {
      nextAd = null;
      ErrorLogger.log("ABAdManager.setNextAdToShowAndSaveOnDisk() Exception :", e);
    } finally {
      if (acquired) {
        nextAdLock.release();
      }
    }
  }

  /**
   * On success the caller holds every permit and must release them once done with the ad; on any
   * thrown AdBuddizException they are released here.
   */
  public final Ad acquireNextAd() throws ConfigMissingException, FetchErrorException, NoAdAvailableException {

    boolean acquired = false;

    try {
      // Waits at most 100 ms; a timeout means another caller still holds the ad and is reported as
      // a cache error.
      acquired = nextAdLock.tryAcquire(Integer.MAX_VALUE, 100, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      throw new NoAdAvailableException();
    }

    if (acquired) {
      try {
        return getNextAd();
      } catch (AdBuddizException e) {
        nextAdLock.release(Integer.MAX_VALUE);
        throw e;
      }
    } else {
      AdErrorInfo errorInfo = new AdErrorInfo(ErrorType.CACHE_AD, null);
      AdErrorReport report = new AdErrorReport();
      report.ad = nextAd;
      report.error = AdBuddizError.INVALID_AD;
      report.errorInfo = errorInfo;
      report.setException(new Exception("Next ad locked for more than 100 ms."));
      report.execute();
      throw new NoAdAvailableException();
    }
  }

  public final void setLastDismissedAd(Ad lastDismissedAd) {
    try {
      this.lastDismissedAd = lastDismissedAd;
      if (lastDismissedAd != null) {
        JSONObject lastAdJson = lastDismissedAd.toJson();
        String encrypted = StringEncoder.encode(lastAdJson.toString());
        FileStorage.write(AdBuddiz.getActivity(), "ABZ_prev.abz", encrypted);
      } else {

        AdBuddiz.getActivity().deleteFile("ABZ_prev.abz");
      }
    } catch (JSONException e) {
      this.lastDismissedAd = null;
      AdBuddiz.getActivity().deleteFile("ABZ_prev.abz");
      ErrorLogger.log("ABAdManager.setLastDismissedAdAndSaveOnDisk() Exception :", e);
    }
  }
  
  /**
   * Rotation comes first so the ad just shown becomes the last dismissed one before a new fetch
   * clears nextAd.
   */
  public final void refreshAds() {
    rotateAds();
    fetchNextAd();
  }

  /**
   * Resources of the previous dismissed ad are cleaned on a background thread unless that same ad
   * is still the next one.
   */
  public final void rotateAds() {
      Ad ad = lastDismissedAd;
      if (ad != null) {
          if (!ad.equals(nextAd)) {
              Thread thread = new Thread(new CleanAdTask(resourceManager, ad));
              thread.start();
          }
      }

    // The current next ad becomes the last dismissed ad, is removed from disk as "next" and saved
    // as "prev".
    lastDismissedAd = nextAd;
    setNextAd(null);

    setLastDismissedAd(lastDismissedAd);
  }

  public final void fetchNextAd() {
    FetchThrottle throttle = FetchThrottle.getInstance();
    // After a failed fetch, wait for the retry delay before fetching again
    if (fetchFailed && throttle.lastFetchTime != null
        && System.currentTimeMillis() - throttle.lastFetchTime.longValue() < FetchThrottle.getRetryDelay()) {
      return;
    }
    synchronized (lock) {
      // A new request starts only when none is running, the current one is done, or its state is 4
      // or higher; the old one is cancelled first.
      if (currentRequest == null || currentRequest.isDone() || currentRequest.state >= 4) {
        try {
          ConfigManager.getInstance().checkCanRequest();
          nextAd = null;
          throttle.lastFetchTime = System.currentTimeMillis();
          if (currentRequest != null) {
            currentRequest.cancel();
          }
          AdRequest request = new AdRequest();
          request.listener = requestListener;
          request.addCallback(requestCallback);
          request.execute();
          currentRequest = request;
        } catch (ConfigMissingException e) {
          // Without usable config the handler is registered so the fetch can resume once config
          // arrives.
          ConfigManager.getInstance().setListener(errorHandler);
        } catch (AdDisabledException e) {
          ConfigManager.getInstance().setListener(errorHandler);
        } catch (AdErrorException e) {
        }
      }
    }
  }

}
