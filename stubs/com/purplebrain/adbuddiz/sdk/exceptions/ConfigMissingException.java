package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: there is no config.
 */
public class ConfigMissingException extends AdErrorException {
}
