/*
 * Checks the app's push-message service under Robolectric. The service class is found the way
 * Android would find it, then handed a message and new push tokens directly. Results are read from
 * the shadow notification manager and from the test backend. The token test depends on the login
 * store holding no access token until the test saves one.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.data.LoginStore;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.view.Login;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What Firebase hands the service that the app declares for its messaging action. */
public class BackgroundTest extends AppHarness {

	/**
	 * Resolves whichever service the manifest registers for the messaging action in the app's own
	 * package and starts it through Robolectric. The cast is unchecked because Class.forName
	 * yields Class<?>, and with no such declaration resolved is null and this fails.
	 */
	@SuppressWarnings("unchecked")
	private static FirebaseMessagingService messagingService() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ResolveInfo resolved = context.getPackageManager().resolveService(
				new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
		return Robolectric.setupService((Class<FirebaseMessagingService>) Class.forName(resolved.serviceInfo.name));
	}

	@Test
	public void pushMessageBecomesANotificationThatOpensLogin() throws Exception {
		FirebaseMessagingService service = messagingService();
		service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New rating", "Your photo was rated")));
		// A message without a notification part must post nothing, so exactly one notification is
		// expected below.
		service.onMessageReceived(new RemoteMessage(null));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("New rating", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your photo was rated", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Login.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void newPushTokenReachesTheBackendOnlyForALoggedInUser() throws Exception {
		String accessToken = register("ann@example.com", EGender.FEMALE);
		FirebaseMessagingService service = messagingService();

		service.onNewToken("push-before-login");
		// The sleep and idle give any background send time to land before the null check, since
		// waiting for a change that must not happen could only time out.
		Thread.sleep(500);
		idle();
		assertNull(backend().firebaseTokenOf("ann@example.com"));

		LoginStore.getInstance().saveAccessToken(accessToken);
		service.onNewToken("push-after-login");
		assertTrue(waitUntil(() -> "push-after-login".equals(backend().firebaseTokenOf("ann@example.com"))));
	}
}
