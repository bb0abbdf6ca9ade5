/*
 * When Firebase issues a new messaging token, it is sent to the backend only if a login access
 * token is stored and the network is available. The request carries the token and the fixed system
 * name "Android", with the access token and device id as separate arguments, and goes out
 * asynchronously through the shared API client. The message-handling service subclasses this one,
 * so both jobs run in one service.
 */
package com.cyleno.service;

import android.text.TextUtils;

import app.network.ApiClient;
import app.data.ImageRepository;
import app.data.LoginStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.cyleno.data_model.Request.UpdateFirebaseTokenRequest;
import com.cyleno.data_model.Response.UpdateFirebaseTokenResponse;

@SuppressWarnings("NullableProblems")
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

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

	private void updateFirebaseToken(String token) {
		// With no network the token is dropped rather than queued, and nothing here tries again.
		if (!ToastUtils.isNetworkAvailable()) {
			return;
		}
		UpdateFirebaseTokenRequest request = new UpdateFirebaseTokenRequest();
		request.FirebaseToken = token;
		request.OperatingSystem = "Android";

		ApiClient client = ApiClient.getInstance();
		String accessToken = GetLoginManager().getAccessToken();
		String androidId = ToastUtils.getAndroidId();
		// The call is enqueued, so onNewToken returns at once and the callbacks run later.
		client.service.UpdateFirebaseToken(accessToken, androidId, request).enqueue(new Callback<UpdateFirebaseTokenResponse>() {
			@Override
			public void onFailure(final Call<UpdateFirebaseTokenResponse> call, final Throwable e) {
			}

			@Override
			public void onResponse(final Call<UpdateFirebaseTokenResponse> call, final Response<UpdateFirebaseTokenResponse> response) {
				response.isSuccessful();
			}
		});
	}
}
