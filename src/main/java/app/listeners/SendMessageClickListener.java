/*
 * Sends the text typed in a rate-history dialog as a chat message to the user at a fixed list
 * position. It checks that the text is not empty and the network is up, shows the spinner, and
 * then enqueues SendChatMessage with a RateHistorySendMessageCallback holding the list view and
 * its dialog. Empty text instead puts an error on the input and focuses it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.SendMessageRequest;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.RateHistorySendMessageCallback;

import app.data.LanguageManager;
import app.data.LoginStore;
import app.network.ApiClient;
import app.util.ToastUtils;

public final class SendMessageClickListener implements View.OnClickListener
{

	public final RateHistoryListView listView;
	public final EditText messageInput;
	public final int position;

	public SendMessageClickListener(RateHistoryListView listView, EditText messageInput, int position) 
	{
		this.listView = listView;
		this.messageInput = messageInput;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		RateHistoryListView listView = this.listView;
		EditText messageInput = this.messageInput;
		int position = this.position;

		if(!TextUtils.isEmpty(messageInput.getText()))
		{
			// The dialog is hidden before the network check, so with no network the user sees only
			// the toast and the dialog stays hidden.
			listView.dialog.hide();

			// position was fixed at construction, so it must still index histories when the
			// click happens.
			String UserGuid = listView.histories.get(position).User.Guid;
			String Message = messageInput.getText().toString();
			AlertDialog dialog = listView.dialog;

			if(!ToastUtils.isNetworkAvailable()) 
			{
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				return;
			}
			// Nothing in this method turns the spinner off again.
			listView.spinner.setLoading(true, EPage.RATE_HISTORY);
			SendMessageRequest request = new SendMessageRequest();
			request.UserGuid = UserGuid;
			request.Message = Message;

			// The request runs asynchronously and carries the access token, the Android ID and a
			// body with the target user's guid and the message.
			ApiClient.getInstance().service.SendChatMessage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new RateHistorySendMessageCallback(listView, dialog));
		}
		else
		{	
			messageInput.setError(LanguageManager.getInstance().resources.getString(R.string.rateHistoryMessageError)); 
			messageInput.requestFocus();
		}
	}
}
