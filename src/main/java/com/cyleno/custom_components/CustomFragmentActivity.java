/*
 * Runs an update check when a CheckUpdateEvent arrives on the main thread. onEvent first makes
 * sure media or storage permission is granted. It then uses a cached UpdateResponse from
 * UpdateCache if there is one; otherwise it turns on the spinner and enqueues an asynchronous
 * CheckForUpdate call, passing this activity to the callback. handleUpdateResponse turns a
 * response into a toast or an update dialog. The spinner field must be set before an event arrives
 * that needs the network call.
 */
package com.cyleno.custom_components;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.UpdateCache;
import app.listener.RateNowClickListener;
import app.listener.UpdateCheckCallback;
import app.util.CancelClickListener;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.UpdateResponse;

import events.CheckUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomFragmentActivity extends FragmentActivity {

    public static final int DEFAULT_INDEX = 0;
    public EPage page;
    public Spinner spinner;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckUpdateEvent event) {
        // From API 33 only READ_MEDIA_IMAGES is checked, while older versions need both
        // external-storage read and write. If a permission is missing it is requested and the
        // method returns, so this event runs no update check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 102);

                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return;
            }
        }

        // 檢查快取是否有資料, 沒有才call api
        UpdateResponse response = UpdateCache.getInstance().response;
        // A cached response skips both the network call and the spinner.
        if (response != null) {
            handleUpdateResponse(response);
        } else {
            // With no connection, a toast is shown and the spinner is never turned on, so nothing
            // is left in a loading state.
            if (!ToastUtils.isNetworkAvailable()) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                return;
            }

            // Shows the blocking overlay and starts its two-minute timeout; page decides which
            // title button Spinner hides.
            spinner.setLoading(true, page);

            // 異步呼叫
            ApiClient.getInstance().service.CheckForUpdate("1.10.7").enqueue(new UpdateCheckCallback(this));
        }
    }

    public final void handleUpdateResponse(UpdateResponse response) {
        // OK only reports that the app is current, CAN_UPDATED opens a dialog, and any other
        // status shows the network-error toast. Java matches case labels before default, so
        // CAN_UPDATED reaches its own branch even though default is written first.
        switch (response.StatusCode) {
            case OK:
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.update_latest_version));
                break;
            default:
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                break;
            case CAN_UPDATED:
                // 建立AlertDialog建構器
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // 設定Title的內容
                builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.update_new_version_title));

                // The message is a separate TextView so that its padding, text size and eight-line
                // limit can be set; the format string takes the new version from response.Version.
                TextView messageTextView = new TextView(ApplicationLoader.applicationContext.get());
                messageTextView.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.update_new_version_text), response.Version));
                messageTextView.setMaxLines(8);
                messageTextView.setPadding(50, 30, 50, 30);
                messageTextView.setGravity(Gravity.CENTER_VERTICAL);
                messageTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);

                // The update button's listener gets the activity and the whole response; the
                // cancel listener gets only 0.
                builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.update_btn_update), new RateNowClickListener(0, this, response));
                builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.update_btn_cancel), new CancelClickListener(0));

                builder.setView(messageTextView);


                // 建立AlertDialog
                AlertDialog mDialog = builder.create();
                mDialog.show();
        }
    }
}
