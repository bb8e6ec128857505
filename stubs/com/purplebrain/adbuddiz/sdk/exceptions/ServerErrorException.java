package com.purplebrain.adbuddiz.sdk.exceptions;

/**
 * Stand-in for the SDK's exception for: the config request failed on the server's side.
 */
public class ServerErrorException extends AdErrorException {
}
