/*
 * Lazily built singleton that wraps one Retrofit instance and exposes the generated
 * IRateMeAPIService, which the app's listeners and tasks call.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.cyleno.service.IRateMeAPIService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the backend. Its base URL is the setting "cyleno.api.url" (a system
 * property), which the start command and the tests point at the backend on this machine.
 */
public class ApiClient {

	private static ApiClient instance;

	public final IRateMeAPIService service;

	private ApiClient(String baseUrl) {
		service = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				// Callbacks touch the views, so they run on the main thread (Retrofit does so by
				// itself only where it detects the Dalvik VM).
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.build()
				.create(IRateMeAPIService.class);
	}

	/**
	 * synchronized, so two threads calling it first at the same time cannot build two clients. The
	 * property is read once, so changing it after the first call has no effect.
	 */
	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient(System.getProperty("cyleno.api.url", "http://127.0.0.1:8080/"));
		}
		return instance;
	}
}
