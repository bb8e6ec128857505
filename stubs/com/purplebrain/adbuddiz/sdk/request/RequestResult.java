package com.purplebrain.adbuddiz.sdk.request;

/**
 * Stand-in for what a finished request hands its callbacks: the request itself.
 */
public interface RequestResult {
}
