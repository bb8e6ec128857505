package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: a 403 answer names no error.
 */
public class EmptyResponseException extends AdErrorException {
}
