/*
 * Launches the app's entry activity and checks that the login button stays disabled while either
 * the email or the password field is empty, and turns enabled only once both hold text, filled in
 * that order.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cyleno.view.Login;

import org.junit.Test;

public class LoginScreenTest extends AppHarness {

	@Test
	public void launcherOpensLoginWithItsButtonDisabledUntilBothFieldsAreFilled() throws Exception {
		Activity login = launch();
		assertEquals(Login.class, login.getClass());
		EditText email = login.findViewById(R.id.emailInput);
		EditText password = login.findViewById(R.id.passwordInput);
		assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
		email.setText("ann@example.com");
		assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
		password.setText("secret1");
		assertTrue(login.findViewById(R.id.loginBtn).isEnabled());
	}
}
