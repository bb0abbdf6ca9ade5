/*
 * Called with the device's Firebase token. Stores the token in ApplicationLoader.firebaseToken,
 * builds a token-login request with that token and the operating system set to "Android", and
 * hands the request to Login.tokenLogin.
 */
package messaging;

import com.cyleno.ApplicationLoader;
import com.cyleno.data_model.Request.LoginByTokenRequest;
import com.cyleno.view.Login;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the Firebase token that Login asked for before a token login: keeps it for every later
 * request and goes on with the token login.
 */
public final class FirebaseTokenListener implements OnSuccessListener<String> {
	public final Login login;

	public FirebaseTokenListener(Login login) {
		this.login = login;
	}

	@Override
	public void onSuccess(String token) {
		// Stored first, so this request and every later one read the same value.
		ApplicationLoader.firebaseToken = token;

		LoginByTokenRequest request = new LoginByTokenRequest();

		request.FirebaseToken = ApplicationLoader.firebaseToken;
		request.OperatingSystem = "Android";

		login.tokenLogin(request);
	}
}
