/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging), which needs
 * Google Play services and Google's servers to issue a push token. Here the token is made on this
 * device: one random token per install, kept in the app's SharedPreferences. Only the members the
 * app calls are present.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyleno.ApplicationLoader;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

	private static final String PREFS = "com.google.firebase.messaging";
	private static final String KEY_TOKEN = "token";

	private static FirebaseMessaging instance;

	private String token;

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			instance = new FirebaseMessaging();
		}
		return instance;
	}

	/** The install's push token, made and stored on first use. */
	public synchronized Task<String> getToken() {
		if (token == null) {
			SharedPreferences preferences = null;
			Context context = ApplicationLoader.applicationContext != null ? ApplicationLoader.applicationContext.get() : null;
			if (context != null) {
				preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				token = preferences.getString(KEY_TOKEN, null);
			}
			if (token == null) {
				// Without a context the token is kept only in memory, so a new one is made after a
				// restart.
				token = UUID.randomUUID().toString().replace("-", "");
				if (preferences != null) {
					preferences.edit().putString(KEY_TOKEN, token).apply();
				}
			}
		}
		// The task is already complete, unlike the library, where it completes after a server
		// request.
		return Tasks.forResult(token);
	}
}
