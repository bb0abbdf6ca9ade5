package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.data.LoginStore;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.service.MyFirebaseInstanceIDService;
import com.cyleno.service.MyFirebaseMessagingService;
import com.cyleno.view.Login;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 35: what Firebase hands the app's two messaging services. */
public class BackgroundTest extends AppHarness {

	@Test
	public void pushMessageBecomesANotificationThatOpensLogin() {
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New rating", "Your photo was rated")));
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
		MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);

		service.onNewToken("push-before-login");
		Thread.sleep(500);
		idle();
		assertNull(backend().firebaseTokenOf("ann@example.com"));

		LoginStore.getInstance().saveAccessToken(accessToken);
		service.onNewToken("push-after-login");
		assertTrue(waitUntil(() -> "push-after-login".equals(backend().firebaseTokenOf("ann@example.com"))));
	}
}
