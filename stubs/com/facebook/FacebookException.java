package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (sign-in service, not rebuilt): the error
 * LoginGUI's callback receives.
 */
public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
