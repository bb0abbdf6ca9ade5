package com.cyleno.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.data.ChatInfoStorage;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.view.Login;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Process-wide singleton wrapping the system notification manager. The constructor needs
 * ApplicationLoader.applicationContext to hold a live context.
 */
public class NotificationUtil {
	private static NotificationUtil instance;
	public NotificationManager manager;
	//Toggle for preventing notifications while in chat
	private boolean appOpen = false;
	public NotificationCompat.Builder mBuilder;
	//Timer for removing notifications
	private Timer deleteOnTimer;


	private NotificationUtil() {
		this.manager = (NotificationManager) ApplicationLoader.applicationContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Return an Instance of the Singleton class
	 *
	 * @return Instance of the class
	 */
	public static synchronized NotificationUtil getInstance() {
		// Synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new NotificationUtil();
		}

		return instance;
	}

	//Loading Chat manager
	public ChatInfoStorage GetChatManager() {
		return ChatInfoStorage.getInstance();
	}

	/**
	 * Start timer for removing the notification
	 */
	private void startDeleteOnTimer() {

		//Stop Previous
		if (deleteOnTimer != null) {

			// Cancelling the old timer first means only the latest pending clear runs, 3 seconds
			// after the last call.
			deleteOnTimer.cancel();

			deleteOnTimer = null;
		}

		//Start
		deleteOnTimer = new Timer();

		// Runs on the Timer's own thread and cancels every notification of the app, not just the
		// last one.
		TimerTask task = new TimerTask() {

			@Override
			public void run() {

				//Deleting Notification
				clearNotification();

			}
		};

		//Starting the timer
		deleteOnTimer.schedule(task, 3000);

	}

	/**
	 * Pause notifications
	 */
	public void AppClose() {

		appOpen = false;

	}

	/**
	 * Create a chat notification, unless that chat is open while the app is in use
	 */
	public void createChatNotification(String guid, int chatID, String messageString, String userSubstring) {
		// A chat notification is suppressed only when the guid matches the stored chat user's Guid
		// and the app is open. guid must not be null, and loadChatInfo().User must exist.
		final String NOTIFICATION_CHANNEL_ID = "channel-911";

		//The intent to launch when the user clicks the expanded notification
		if (!guid.equals(GetChatManager().loadChatInfo().User.Guid) || !appOpen) {

			// Channels exist only from API 26. This runs on every call with the same id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
				manager.createNotificationChannel(mChannel);
			}

			PendingIntent contentIntent;
			// From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added.
			// Request code 0 and the same Login intent mean every notification shares one
			// PendingIntent, updated in place.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				contentIntent = PendingIntent.getActivity(ApplicationLoader.applicationContext.get(), 0, new Intent(ApplicationLoader.applicationContext.get(),
								Login.class),
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				contentIntent = PendingIntent.getActivity(ApplicationLoader.applicationContext.get(), 0, new Intent(ApplicationLoader.applicationContext.get(),
						Login.class), PendingIntent.FLAG_UPDATE_CURRENT);
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationLoader.applicationContext.get(), NOTIFICATION_CHANNEL_ID);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setAutoCancel(true);
			builder.setTicker(userSubstring);
			builder.setContentTitle(userSubstring);
			builder.setContentIntent(contentIntent);
			builder.setWhen(System.currentTimeMillis());
			builder.setContentText(messageString);
			builder.setDefaults(Notification.DEFAULT_ALL);
			// Chat notifications are ongoing, so they cannot be swiped away. They go by tap (auto
			// cancel) or by the clear timer.
			builder.setOngoing(true);

			mBuilder = builder;

			// Pass Notification to NotificationManager
			manager.notify(guid, chatID, builder.build());

			// While the app is open, the chat notification is cleared after 3 seconds, together
			// with all others.
			if (appOpen) {
				//Start timeout
				startDeleteOnTimer();
			}
		}
	}

	/**
	 * Create a notification from a push message
	 */
	public void createNotification(RemoteMessage.Notification notification) {
		// Nothing is shown only when both are missing. One of title or body may still be null when
		// passed to sanitize.
		if (notification.getBody() == null && notification.getTitle() == null) {
			return;
		}
		// A random id plus a random tag means each push adds a new notification instead of
		// replacing an earlier one.
		int messageID = UUID.randomUUID().hashCode();
		final String NOTIFICATION_CHANNEL_ID = "notification channel";
		//The intent to launch when the user clicks the expanded notification
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
			manager.createNotificationChannel(mChannel);
		}

		PendingIntent contentIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			contentIntent = PendingIntent.getActivity(ApplicationLoader.applicationContext.get(), 0, new Intent(ApplicationLoader.applicationContext.get(), Login.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			contentIntent = PendingIntent.getActivity(ApplicationLoader.applicationContext.get(), 0, new Intent(ApplicationLoader.applicationContext.get(), Login.class), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationLoader.applicationContext.get(), NOTIFICATION_CHANNEL_ID);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setAutoCancel(true);
		builder.setTicker(notification.getTitle());
		builder.setContentTitle(notification.getTitle());
		builder.setContentIntent(contentIntent);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentText(notification.getBody());
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setOngoing(false);
		mBuilder = builder;
		// Pass Notification to NotificationManager
		manager.notify(UUID.randomUUID().toString(),
				messageID,
				mBuilder.build());
	}

	/**
	 * Cancels all of this app's notifications, both push and ongoing chat ones.
	 */
	public void clearNotification() {
		manager.cancelAll();
	}

	/**
	 * Resume notifications
	 */
	public void AppOpen() {
		// Opening the app also schedules a clear of all notifications 3 seconds later.
		appOpen = true;
		startDeleteOnTimer();

	}

}
