/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). The real
 * one is started by Google Play services when a push or a new token arrives; here nothing delivers
 * pushes, and a caller (a test) may call onMessageReceived / onNewToken itself. Only the members
 * the app overrides are present.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

	/** A push message arrived. */
	public void onMessageReceived(RemoteMessage message) {
	}

	/** A new push token was issued for this install. */
	public void onNewToken(String token) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
