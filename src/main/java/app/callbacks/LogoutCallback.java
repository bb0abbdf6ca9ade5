/*
 * Logout request callback with empty bodies: neither a reply nor a failure needs any handling once
 * the call returns.
 */
package app.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a logout is not needed: local data is cleared and Login opens either way.
 */
public final class LogoutCallback implements Callback<Void> {
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
    }
}
