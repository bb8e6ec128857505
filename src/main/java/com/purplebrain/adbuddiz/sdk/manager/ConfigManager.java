package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.exceptions.AdDisabledException;
import com.purplebrain.adbuddiz.sdk.exceptions.AdErrorException;
import com.purplebrain.adbuddiz.sdk.exceptions.ConfigMissingException;
import com.purplebrain.adbuddiz.sdk.exceptions.EmptyResponseException;
import com.purplebrain.adbuddiz.sdk.exceptions.InvalidResponseException;
import com.purplebrain.adbuddiz.sdk.exceptions.NoConnectionException;
import com.purplebrain.adbuddiz.sdk.exceptions.NoInternetPermissionException;
import com.purplebrain.adbuddiz.sdk.exceptions.ServerErrorException;
import com.purplebrain.adbuddiz.sdk.model.ConfigData;
import com.purplebrain.adbuddiz.sdk.model.ConfigSerializer;
import com.purplebrain.adbuddiz.sdk.model.PolicyParser;
import com.purplebrain.adbuddiz.sdk.request.ConfigListener;
import com.purplebrain.adbuddiz.sdk.request.ConfigRequest;
import com.purplebrain.adbuddiz.sdk.util.ErrorParser;
import com.purplebrain.adbuddiz.sdk.util.FileStorage;
import com.purplebrain.adbuddiz.sdk.util.NetworkUtils;
import com.purplebrain.adbuddiz.sdk.util.StringEncoder;
import com.purplebrain.adbuddiz.sdk.util.TimeUtils;
import com.purplebrain.adbuddiz.sdk.util.system.PermissionChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the static config shared by all callers plus the last server error seen by the config
 * request.
 */
public final class ConfigManager implements ConfigListener {

    private static ConfigManager instance;

    public static ConfigData config;

    public Long lastFetchTime;
    public static Integer errorCode;
    public static String errorBody;

    private ConfigReadyListener listener;

    private ConfigManager() {
        listener = null;
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Any missing required key throws JSONException before the config is saved or the listener is
     * told; fields set before that point stay changed in memory. "mcm" is optional and becomes
     * null when absent.
     */
    private synchronized void parseConfig(String message) throws JSONException {
        if (getConfig() == null) {
            config = new ConfigData();
        }
        ConfigData configData = config;

        configData.fetchTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject(message);
        configData.updateInterval = jsonObject.getLong("uf");
        configData.cacheExpiration = jsonObject.getLong("ce");
        configData.appStatus = jsonObject.getString("a");
        configData.testMode = jsonObject.getBoolean("t");
        configData.pingInterval = jsonObject.getLong("pi");
        configData.baseUrl = jsonObject.getString("bu");
        configData.baseApiUrl = jsonObject.getString("ba");
        configData.installedPackages.clear();

        JSONArray installedAppsArray = jsonObject.getJSONArray("ip");
        int index = 0;
        while (index < installedAppsArray.length()) {
            String packageName = installedAppsArray.getString(index);
            configData.installedPackages.add(packageName);
            index++;
        }
        configData.adAttemptCount = jsonObject.getInt("aac");
        configData.imageDownloadLimit = jsonObject.getInt("naits");
        configData.imageRetryLimit = jsonObject.getInt("nrits");
        configData.adInterval = jsonObject.getInt("ai");
        configData.minShowDelay = jsonObject.getLong("msa");
        configData.minImpressionInterval = jsonObject.getLong("mir");
        configData.minNextAdDelay = jsonObject.getLong("mna");
        configData.maxCountFirstLaunch = jsonObject.getLong("mcfl");
        Long hardLaunchCap = null;
        if (jsonObject.has("mcm")) {
            hardLaunchCap = jsonObject.getLong("mcm");
        }
        configData.hardLaunchCap = hardLaunchCap;
        configData.maxCountPerSession = jsonObject.getLong("mcms");
        configData.reportedErrors.clear();
        JSONArray reportErrorsArray = jsonObject.getJSONArray("sae");

        // Names unknown to AdBuddizError are skipped, not treated as errors.
        for (index = 0; index < reportErrorsArray.length(); index++) {
            try {
                AdBuddizError error = AdBuddizError.valueOf(reportErrorsArray.getString(index));
                configData.reportedErrors.add(error);
            } catch (IllegalArgumentException e) {
            }

        }
        configData.ignoredErrors.clear();
        JSONArray ignoredErrorsArray = jsonObject.getJSONArray("ire");
        for (index = 0; index < ignoredErrorsArray.length(); index++) {
            try {
                AdBuddizError error = AdBuddizError.valueOf(ignoredErrorsArray.getString(index));
                configData.ignoredErrors.add(error);
            } catch (IllegalArgumentException e) {
            }
        }
        configData.fullscreenPolicy = PolicyParser.parse(jsonObject.getJSONObject("mfsp"));
        JSONObject configJSON = ConfigSerializer.toJson(config);

        String encryptedConfigJSON = StringEncoder.encode(configJSON.toString());
        // The config is saved to disk before the listener is told it is ready.
        FileStorage.write(AdBuddiz.getActivity(), "ABZ_cfg.abz", encryptedConfigJSON);
        if (listener != null) {
            listener.onConfigReady();
        }
    }

    private synchronized boolean isConfigExpired() {
        if (getConfig() == null) {
            return true;
        }
        // A fetch time in the future is treated as expired so a clock moved back cannot keep old
        // config forever. Example: fetched at 0 with interval 3600000 ms, expired after 3600000
        // ms.
        return System.currentTimeMillis() - getConfig().fetchTime > getConfig().updateInterval
                || getConfig().fetchTime > System.currentTimeMillis();
    }


    @Override
    public final synchronized void setError(int code, String bodyContent) {
        errorCode = code;
        errorBody = bodyContent;
    }

    /**
     * A listener set while config exists and is enabled is called at once; otherwise it waits for
     * parseConfig.
     */
    public final void setListener(ConfigReadyListener listener) {
        this.listener = listener;
        if (this.listener != null && config != null) {
            if (!config.isDisabled()) {
                this.listener.onConfigReady();
            }
        }
    }

    public final synchronized boolean isAlreadyInstalled(String packageName) {
        return getConfig().installedPackages.contains(packageName);
    }

    public final synchronized ConfigData getConfig() {
        if (config == null) {
            config = ConfigData.load();
        }
        return config;
    }

    @Override
    public final synchronized void updateConfig(String message) throws JSONException {
        parseConfig(message);
    }

    /**
     * Checks run in order: permission, connection, server error -1, 403 body, then config. A 403
     * body naming an unknown error becomes InvalidResponseException.
     */
    public final synchronized void checkCanRequest() throws AdErrorException {
        if (!PermissionChecker.hasPermission(AdBuddiz.getActivity(), "android.permission.INTERNET")) {
            throw new NoInternetPermissionException();
        }
        if (NetworkUtils.getConnectionType(AdBuddiz.getActivity()) == null) {
            throw new NoConnectionException();
        }
        if (errorCode != null && errorCode == -1) {
            throw new ServerErrorException();
        }
        if (errorCode != null && errorCode == 403) {
            String errorName = ErrorParser.parseErrorCode(errorBody);
            if (errorName == null) {
                throw new EmptyResponseException();
            }
            try {
                // Thrown inside try so a bad name from valueOf is caught; the AdErrorException
                // itself passes through.
                throw new AdErrorException(AdBuddizError.valueOf(errorName));
            } catch (IllegalArgumentException e) {
                throw new InvalidResponseException();
            }
        }
        ConfigData config = getConfig();
        if (config == null) {
            throw new ConfigMissingException();
        }
        if (config.isDisabled()) {
            throw new AdDisabledException();
        }
    }

    public final synchronized void refreshIfExpired() {
        if (isConfigExpired()) {
            fetchConfig();
        }
    }

    /**
     * lastFetchTime is set when a request starts, not when it ends, so repeated calls within 5 s
     * start only one.
     */
    public final synchronized void fetchConfig() {
        // Skip when a fetch was started less than 5 seconds ago
        if (lastFetchTime != null && TimeUtils.isRecent(lastFetchTime, 5000)) {
            return;
        }
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.listener = this;
        configRequest.execute();
        lastFetchTime = System.currentTimeMillis();
    }

    public final synchronized Long getLastFetchTime() {
        return lastFetchTime;
    }
}
