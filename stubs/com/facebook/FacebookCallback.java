package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (sign-in service, not rebuilt): the three
 * outcomes LoginGUI handles.
 */
public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
