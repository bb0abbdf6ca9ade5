/*
 * AsyncTask that downloads the update on a worker thread and installs it from the main thread.
 * doInBackground returns the saved file or null, and onPostExecute turns null into an error toast
 * or opens the installer.
 */
package app.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the update file named by the update reply (params: file name, expected length as
 * text) into the app's download folder, then hands it to the package installer.
 */
public final class UpdateDownloadTask extends AsyncTask<String, Void, File> {

	public final Activity activity;

	public UpdateDownloadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected File doInBackground(String... params) {
		try {
			// execute is Retrofit's blocking call, which is allowed because doInBackground runs
			// off the main thread.
			Response<ResponseBody> response = ApiClient.getInstance().service.DownloadUpdate(params[0]).execute();
			if (!response.isSuccessful() || response.body() == null) {
				return null;
			}

			// The reply's file name becomes the local name, so a later download with the same name
			// overwrites the file.
			File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), params[0]);
			long written = 0;
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					written += read;
				}
			}

			// A length of 0 means the reply gave none.
			long length = Long.parseLong(params[1]);
			// Example: a length of 1000 with 998 bytes written deletes the partial file and
			// returns null.
			if (length > 0 && written != length) {
				file.delete();
				return null;
			}
			return file;
		} catch (Exception e) {
			// Any I/O error or unparsable length ends here as null, which onPostExecute shows as a
			// network error.
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
			return;
		}

		try {
			// The authority must match a FileProvider declared for the app, or getUriForFile
			// throws IllegalArgumentException, which is caught below.
			Uri uri = FileProvider.getUriForFile(activity, "com.cyleno.android.fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// The read grant lets the installer open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException | IllegalArgumentException e) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
	}
}
