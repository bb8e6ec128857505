package com.facebook;

/**
 * Stand-in for the Facebook SDK's Profile (sign-in service, not rebuilt): just what LoginGUI
 * calls. Nobody is signed in, so there is no current profile.
 */
public class Profile {

	public static Profile getCurrentProfile() {
		return null;
	}

	/**
	 * Always empty here, unlike Facebook's.
	 */
	public String getFirstName() {
		return "";
	}
}
