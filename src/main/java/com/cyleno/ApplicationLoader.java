/*
 * When the process starts, keeps the application context in a static weak reference, and holds
 * static login values that any class can read or set.
 */
package com.cyleno;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The Application: holds the application context for code that has no Context of its own, and
 * the values shared by the login flow.
 */
public class ApplicationLoader extends Application {

	/**
	 * Set once in onCreate. Readers go through get(), which a WeakReference may answer with null.
	 */
	public static WeakReference<Context> applicationContext;

	/** Set by messaging.FirebaseTokenListener, sent with every login. */
	public static String firebaseToken;

	/** Whether Login has started the one-per-process "Background" thread. */
	public static boolean backgroundStarted;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = new WeakReference<>(getApplicationContext());
	}
}
