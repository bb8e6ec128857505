package com.sdf.test;

/**
 * The visitor counter of a detail screen.
 */
public class Besucher {

	private String besucher;

	/** The count sent plus one, e.g. "41" gives "42". */
	public String BesucherZaehler(String besucher) {
		// Null, empty or non-digit text throws NumberFormatException.
		return String.valueOf(Integer.parseInt(besucher) + 1);
	}

	/** Keeps the new count. */
	public void BesucherUpdater(String besucher) {
		this.besucher = besucher;
	}
}
