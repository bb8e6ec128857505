package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.model.AdErrorInfo;
import com.purplebrain.adbuddiz.sdk.model.ConfigData;
import com.purplebrain.adbuddiz.sdk.model.ErrorType;
import com.purplebrain.adbuddiz.sdk.request.AdErrorReport;
import com.purplebrain.adbuddiz.sdk.util.CacheReadyEvent;
import com.purplebrain.adbuddiz.sdk.util.EventDispatcher;

/**
 * Reports cache success as an event; on failure it reports and moves to a new ad.
 */
final class CacheListenerImpl implements CacheListener {
    final AdManager adManager;

    CacheListenerImpl(AdManager manager) {
        this.adManager = manager;
    }

    @Override
    public void onCacheSuccess() {
        EventDispatcher.dispatch(new CacheReadyEvent());
    }

    @Override
    public void onCacheError(Exception e) {
        ConfigData config = ConfigManager.getInstance().getConfig();

        // The report is sent only when the config lists INVALID_AD among reported errors; the
        // refresh always happens.
        if(config.reportedErrors.contains(AdBuddizError.INVALID_AD)) {
            AdErrorInfo errorInfo = new AdErrorInfo(ErrorType.CACHE_AD, null);
            AdErrorReport report = new AdErrorReport();
            report.ad = adManager.nextAd;
            report.error = AdBuddizError.INVALID_AD;
            report.errorInfo = errorInfo;
            report.setException(e);
            report.execute();
        }

        adManager.refreshAds();
    }
}
