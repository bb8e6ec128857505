package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.model.AdErrorInfo;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.ErrorLogger;

/**
 * Stand-in for the SDK's error report about an ad. There is no service to send it to: it is only
 * logged.
 */
public class AdErrorReport {

	public Ad ad;
	public AdBuddizError error;
	public AdErrorInfo errorInfo;
	private Exception exception;

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void execute() {
		ErrorLogger.log("AdErrorReport " + error + " " + errorInfo.type, exception);
	}
}
