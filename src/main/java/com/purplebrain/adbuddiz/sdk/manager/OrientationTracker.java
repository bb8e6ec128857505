package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.util.system.ScreenOrientation;

public final class OrientationTracker extends OrientationEventListener {

    private Orientation lastOrientation;
    private int eventCount;
    final AdManager adManager;

    public OrientationTracker(AdManager manager, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        adManager = manager;
        lastOrientation = ScreenOrientation.getCurrent();
        eventCount = 0;
    }

    @Override
    public final void onOrientationChanged(int angle) {
        // Only every twentieth count is examined to limit work per sensor event; eventCount is
        // never incremented here, so every event is examined.
        if(eventCount % 20 == 0) {
            Orientation newOrientation = ScreenOrientation.getCurrent();
            if(lastOrientation != newOrientation) {
                // Refetch when the cached ad does not support the new orientation
                if(adManager.nextAd != null && !adManager.nextAd.getOrientations().supports(newOrientation)) {
                    adManager.fetchNextAd();
                }
                lastOrientation = newOrientation;
            }
        }
    }
}
