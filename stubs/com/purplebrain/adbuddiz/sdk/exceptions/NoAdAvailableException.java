package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: there is no ad ready to show.
 */
public class NoAdAvailableException extends AdBuddizException {
}
