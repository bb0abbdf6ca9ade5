/*
 * Handles the server's reply to clearing the rate history and updates RateHistoryListView in
 * place. On OK it switches the screen to its empty state and empties the backing list. Any other
 * status, HTTP error or connection failure only raises a toast. Both methods end by stopping the
 * rate-history spinner.
 */
package com.cyleno.view;

import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.ClearRateHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClearRateHistoryCallback implements Callback<ClearRateHistoryResponse>
{
	public final RateHistoryListView rateHistoryView;
	
	@Override
	public final void onResponse(Call<ClearRateHistoryResponse> call, Response<ClearRateHistoryResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					// INVISIBLE hides the list but keeps its layout space, and the empty text is
					// shown in its place.
					rateHistoryView.emptyText.setVisibility(View.VISIBLE);
					rateHistoryView.listView.setVisibility(View.INVISIBLE);
					// The list is cleared before notifyDataSetChanged, so the adapter redraws from
					// data that is now empty.
					rateHistoryView.histories.clear();
					rateHistoryView.adapter.notifyDataSetChanged();
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		
		rateHistoryView.spinner.setLoading(false, EPage.RATE_HISTORY);
	}
	
	@Override
	public final void onFailure(Call<ClearRateHistoryResponse> call, Throwable exception)
	{
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		rateHistoryView.spinner.setLoading(false, EPage.RATE_HISTORY);
	}
	
	public ClearRateHistoryCallback (RateHistoryListView rateHistoryView)
	{
		this.rateHistoryView = rateHistoryView;
	}
}
