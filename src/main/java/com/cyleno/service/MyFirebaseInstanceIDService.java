package com.cyleno.service;

import android.text.TextUtils;

import app.api.ApiClient;
import app.data.ImageRepository;
import app.data.LoginStore;
import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;
import app.util.ToastUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.cyleno.data_model.Request.UpdateFirebaseTokenRequest;
import com.cyleno.data_model.Response.UpdateFirebaseTokenResponse;

@SuppressWarnings("NullableProblems")
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

	/**
	 * Called when a new push token is issued. Without a stored access token nothing is sent, so a
	 * token issued before login is not sent from here.
	 */
	@Override
	public void onNewToken(String token) {
		//if the user is logged in, update the firebase token on the backend
		if (!TextUtils.isEmpty(GetLoginManager().getAccessToken())) {
			updateFirebaseToken(token);
		}
	}

	public LoginStore GetLoginManager() {
		return LoginStore.getInstance();
	}

	public ImageRepository GetUserManager() {
		return ImageRepository.getInstance();
	}

	/**
	 * Offline, the token is dropped rather than queued. Neither callback changes any state.
	 */
	private void updateFirebaseToken(String token) {
		if (!ToastUtils.isNetworkAvailable()) {
			return;
		}
		UpdateFirebaseTokenRequest request = new UpdateFirebaseTokenRequest();
		request.FirebaseToken = token;
		request.OperatingSystem = "Android";

		ApiClient client = ApiClient.getInstance();
		// The access token is read again here, not passed in from onNewToken.
		String accessToken = GetLoginManager().getAccessToken();
		String androidId = ToastUtils.getAndroidId();
		client.api.UpdateFirebaseToken(accessToken, androidId, request).enqueue(new ApiCallback<UpdateFirebaseTokenResponse>() {
			@Override
			public void onFailure(final ApiCall<UpdateFirebaseTokenResponse> call, final Throwable e) {
			}

			@Override
			public void onResponse(final ApiCall<UpdateFirebaseTokenResponse> call, final ApiResponse<UpdateFirebaseTokenResponse> response) {
				response.isSuccessful();
			}
		});
	}
}
