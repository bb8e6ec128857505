package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: the app lacks the INTERNET permission.
 */
public class NoInternetPermissionException extends AdErrorException {
}
