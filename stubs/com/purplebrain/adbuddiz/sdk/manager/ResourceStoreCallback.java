package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.manager.resource.AdResourceStore;

/**
 * Stand-in for the SDK's resource store callback of a ResourceManager.
 */
final class ResourceStoreCallback implements AdResourceStore {
  final ResourceManager manager;

  ResourceStoreCallback(ResourceManager manager) {
    this.manager = manager;
  }
}
