package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's LoginButton (sign-in service, not rebuilt): a Button the layout
 * holds, with what LoginGUI calls. There is no Facebook to ask, so a tap reports an error to the
 * registered callback.
 */
public class LoginButton extends Button {

	private FacebookCallback<LoginResult> callback;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap only reports an error here; Facebook's opens sign-in.
				if (callback != null) {
					callback.onError(new FacebookException("Facebook ist nicht erreichbar"));
				}
			}
		});
	}

	public void setReadPermissions(String... permissions) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}
}
