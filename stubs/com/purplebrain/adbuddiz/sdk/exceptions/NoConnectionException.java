package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: the device has no network connection.
 */
public class NoConnectionException extends AdErrorException {
}
