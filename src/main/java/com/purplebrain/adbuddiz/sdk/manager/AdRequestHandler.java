package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdBuddizAd;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.request.AdRequest;
import com.purplebrain.adbuddiz.sdk.request.AdRequestListener;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;
import com.purplebrain.adbuddiz.sdk.util.cache.InstalledAppsStore;
import com.purplebrain.adbuddiz.sdk.util.system.InstalledAppChecker;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives request outcomes and decides whether the ad becomes the next ad or is skipped.
 */
final class AdRequestHandler implements AdRequestListener {

  final AdManager adManager;


  AdRequestHandler(AdManager manager) {
    adManager = manager;
  }

  @Override
  public final void onRequestFailed(AdRequest request) {
    // Clearing the ad and setting fetchFailed makes fetchNextAd wait for the retry delay.
    adManager.setNextAd(null);
    adManager.fetchFailed = true;
    synchronized(this.adManager.lock) {
      if(this.adManager.currentRequest == request) {
        this.adManager.currentRequest = null;
      }
    }
  }

  @Override
  public final void onAdReceived(AdRequest request, Ad ad) {
    adManager.fetchFailed = false;
    synchronized(this.adManager.lock) {
      // A result from an older request still wins: any other running request is cancelled.
      if(this.adManager.currentRequest != null && this.adManager.currentRequest != request) {
        this.adManager.currentRequest.cancel();
      }
      this.adManager.currentRequest = null;
    }


    // The app id is appended to the "aia" list in "ABZ-prefs" so that app is not offered again; a
    // JSON error only skips the save and the refetch still happens.
    if(ad.getType() == AdType.ADBUDDIZ && InstalledAppChecker.isInstalled(AdBuddiz.getActivity(), ((AdBuddizAd)ad).packageName)) {
      // Remember the already installed app and fetch another ad instead
      Context context = AdBuddiz.getActivity();
      AdBuddizAd adBuddizAd = (AdBuddizAd)ad;
      JSONArray installedApps = new JSONArray();
      try {
        installedApps = InstalledAppsStore.readArray(context, "aia");
        installedApps.put(adBuddizAd.appId);
        String installedAppsJson = installedApps.toString();
        SharedPreferences.Editor editor = context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).edit();
        editor.putString("aia", installedAppsJson);
        editor.commit();
      } catch (JSONException e) {
        ErrorLogger.log("ABAlreadyInstalledApps.appendAlreadyInstalledApp()", e);
      }
      adManager.fetchNextAd();
    } else {
      adManager.setNextAd(ad);
      adManager.resourceManager.cacheAd(ad);
    }
  }
}
