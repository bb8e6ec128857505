package com.purplebrain.adbuddiz.sdk.model.ad.resource;

/**
 * Stand-in for the SDK's ad resource: either inline content, or a file to be cached under
 * FileStorage.getFileName (the content then names it).
 */
public class AdSource {

	private final boolean file;
	private final String content;

	public AdSource(boolean file, String content) {
		this.file = file;
		this.content = content;
	}

	public boolean isFile() {
		return file;
	}

	public String getContent() {
		return content;
	}
}
