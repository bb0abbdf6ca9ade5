/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message
 * with an optional notification payload (title and body). Only the members the app calls are
 * present, plus a constructor for whoever delivers a message here.
 */
package com.google.firebase.messaging;

public final class RemoteMessage {

	private final Notification notification;

	/**
	 * A null notification is kept, as with the library's data-only pushes.
	 */
	public RemoteMessage(Notification notification) {
		this.notification = notification;
	}

	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String title;
		private final String body;

		public Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
