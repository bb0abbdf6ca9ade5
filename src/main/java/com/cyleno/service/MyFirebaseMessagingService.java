/*
 * Extends the token service so one service both forwards new tokens and shows pushes. A message
 * with a notification payload goes to the NotificationUtil singleton, and other messages show
 * nothing.
 */
package com.cyleno.service;

import app.data.ImageRepository;
import com.google.firebase.messaging.RemoteMessage;

@SuppressWarnings("NullableProblems")
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		try {
			RemoteMessage.Notification notification = remoteMessage.getNotification();
			if (notification != null) {
				GetNotificationUtil().createNotification(notification);
			}
		} catch (Exception ignore) {
		}
	}

	public ImageRepository GetUserManager() {
		return ImageRepository.getInstance();
	}

	public NotificationUtil GetNotificationUtil() {
		return NotificationUtil.getInstance();
	}

}
