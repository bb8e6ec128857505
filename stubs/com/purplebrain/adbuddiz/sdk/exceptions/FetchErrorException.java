package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: the last ad fetch failed.
 */
public class FetchErrorException extends AdBuddizException {
}
