package com.purplebrain.adbuddiz.sdk.manager;

/**
 * Stand-in for the SDK's listener told when an ad's resources are loaded; nothing loads them here.
 */
interface AdLoadListener {
}
