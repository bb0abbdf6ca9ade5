/*
 * A full-screen loading overlay. While loading, it disables the root view, takes focus and hides
 * one title-bar button, and it undoes all of this when loading ends. Each change posts a
 * LoadingStateEvent on EventBus. A timeout posted on the handler ends loading after two minutes,
 * shows a timeout toast and posts NetworkTimeoutEvent.
 */
package com.cyleno.custom_components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;

import events.LoadingStateEvent;
import events.NetworkTimeoutEvent;

import org.greenrobot.eventbus.EventBus;

public class Spinner extends FrameLayout {
	public Handler handler;
	public View previousFocus;
	public ProgressBar progressBar;

	public Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View node = inflater.inflate(R.layout.spinner, null, false);
		progressBar = (ProgressBar) node.findViewById(R.id.progressBar);
		handler = new Handler();
		this.addView(node);
	}

	public Runnable timeoutRunnable;

	public final void setLoading(Boolean loading, EPage page) {
		// The runnable is built once and keeps the page from that first call, so a timeout always
		// restores that page's button.
		if (timeoutRunnable == null) {
			timeoutRunnable = new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToastResource(R.string.networkTimeout);
					EventBus.getDefault().post(new NetworkTimeoutEvent());
					setLoading(false, page);
				}
			};
		}
		// Loading starts only while the spinner is invisible, so a second true call neither saves
		// focus again nor posts a second timeout. A false call always runs, even when the spinner
		// is already hidden.
		if (loading && getVisibility() == View.INVISIBLE) {
			this.previousFocus = this.getRootView().findFocus();

			this.requestFocus();
			this.getRootView().setEnabled(false);
			this.setVisibility(View.VISIBLE);

			// 隱藏title帶的按鈕
			TitleBar title = this.getRootView().findViewById(R.id.title);
			if (title != null) {
				if (page == EPage.RATE_IMAGE) {
					title.getMenuButton().setVisibility(View.INVISIBLE);
				} else if (page == EPage.LOGIN || page == EPage.REGISTRATION) {
					title.getMoreButton().setVisibility(View.INVISIBLE);
				}
			}

			EventBus.getDefault().post(new LoadingStateEvent(true));
			// 120000 ms is the two-minute timeout; removeCallbacks in the false branch cancels it.
			handler.postDelayed(timeoutRunnable, 120000);
		} else if (!loading) {
			handler.removeCallbacks(timeoutRunnable);

			// 重新顯示title帶的按鈕
			TitleBar title = this.getRootView().findViewById(R.id.title);
			if (title != null) {
				if (page == EPage.RATE_IMAGE) {
					title.getMenuButton().setVisibility(View.VISIBLE);
				} else if (page == EPage.LOGIN || page == EPage.REGISTRATION) {
					title.getMoreButton().setVisibility(View.VISIBLE);
				}
			}

			this.getRootView().setEnabled(true);

			if (this.previousFocus != null) {
				this.previousFocus.requestFocus();
			}
			EventBus.getDefault().post(new LoadingStateEvent(false));
			this.setVisibility(View.INVISIBLE);
		}
	}

	public void setProgressBarVisible(boolean visible) {
		TitleBar titleBar = this.getRootView().findViewById(R.id.title);

		// The title bar must be in the root view, because it is used without a null check. The
		// menu button is hidden only while the overlay shows, but it is shown again every time the
		// progress bar is hidden.
		if (visible) {
			if (this.getVisibility() == View.VISIBLE) {
				titleBar.getMenuButton().setVisibility(View.INVISIBLE);
			}
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			titleBar.getMenuButton().setVisibility(View.VISIBLE);
		}

	}
}
