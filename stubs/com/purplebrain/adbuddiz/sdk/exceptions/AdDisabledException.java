package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: the config disables ads.
 */
public class AdDisabledException extends AdErrorException {
}
