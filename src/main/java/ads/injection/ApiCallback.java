package ads.injection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for calls whose reply nothing waits for (the logout request): it ignores the reply and
 * any failure.
 */
public final class ApiCallback implements Callback<Void> {

	@Override
	public void onResponse(Call<Void> call, Response<Void> response) {
	}

	@Override
	public void onFailure(Call<Void> call, Throwable t) {
	}
}
