/*
 * Countdown screen that the login screen opens instead of the main app for a user of the
 * easter-egg role. It shows days, hours, minutes and seconds in text views, and their labels come
 * from the current locale. A CountdownTicker built with this activity runs on the handler. onStop
 * removes the pending tick and onResume posts it again, so ticking runs only while the screen is
 * visible. The activity also listens on the EventBus for logout and language-change events, and
 * two back presses in quick succession end the process.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EPage;

import app.data.ImageRepository;
import app.data.LanguageManager;
import events.LanguageChangedEvent;
import events.LogoutEvent;
import app.listeners.CancelListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.CountdownTicker;
import app.listeners.NoOpDialogListener;
import messaging.IndexedRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Konami extends FragmentActivity
{

	@SuppressWarnings("unused")
	public static final int DEFAULT_CODE = 0;

	public TitleBar		titleBar;
	public TextView		daysText;
	public TextView		hoursText;
	public TextView		minutesText;
	public TextView		secondsText;
	public TextView		daysTitleText;
	public TextView		hoursTitleText;
	public TextView		minutesTitleText;
	public TextView		secondsTitleText;

	/**
	 * Posted in onCreate and onResume and removed in onStop, always as this same instance, so
	 * removeCallbacks can find it.
	 */
	public CountdownTicker countdownTask;

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * it posts to the main looper.
	 */
	public Handler			handler			= new Handler();

	public boolean			backPressedOnce	= false;

	public String			targetDate		= "2022-06-16 20:22:00";
	public String			dateFormatPattern	= "yyyy-MM-dd HH:mm:ss";




	@Override
	public final void onBackPressed()
	{
		// A second press while the flag is still set ends the whole process, not just this
		// activity.
		if (this.backPressedOnce)
		{
			Process.killProcess(Process.myPid());
		}

		this.backPressedOnce = true;

		// Queued on a new Handler to run two seconds later, receiving index 1 and this activity.
		new Handler().postDelayed(new IndexedRunnable(1, this), 2000);

		Toast.makeText(this, LanguageManager.getInstance().resources.getText(R.string.loginCloseText), Toast.LENGTH_SHORT)
				.show();
	}




	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.konami);

		// Registered first so logout and language events reach this screen; onResume checks
		// isRegistered so it does not register a second time.
		EventBus.getDefault().register(this);

		// The stored user's locale is applied before updateTexts reads the localized label
		// strings.
		LanguageManager.getInstance().applyLocale(ImageRepository.getInstance().getUser().getLocale());

		this.titleBar = this.findViewById(R.id.title);
		this.titleBar.showPageLayout(EPage.EASTER_EGG);

		this.daysText = this.findViewById(R.id.tv_days);
		this.hoursText = this.findViewById(R.id.tv_hour);
		this.minutesText = this.findViewById(R.id.tv_minute);
		this.secondsText = this.findViewById(R.id.tv_second);
		this.daysTitleText = this.findViewById(R.id.tv_days_title);
		this.hoursTitleText = this.findViewById(R.id.tv_hour_title);
		this.minutesTitleText = this.findViewById(R.id.tv_minute_title);
		this.secondsTitleText = this.findViewById(R.id.tv_second_title);

		this.updateTexts();

		this.countdownTask = new CountdownTicker(this);
		// A zero delay runs the first tick on the next pass of the main loop rather than inside
		// onCreate.
		this.handler.postDelayed(this.countdownTask, 0);
	}




	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LogoutEvent event)
	{
		// Asks the user to confirm logout. Yes goes to ConfirmDialogListener with this activity,
		// and No and cancel go to listeners given only an index.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		adb.setTitle(LanguageManager.getInstance().resources.getString(R.string.menuLogout));

		// The message view uses the application context, while its text appearance comes from this
		// activity; the padding is in pixels.
		TextView message = new TextView(ApplicationLoader.applicationContext.get());
		message.setText(LanguageManager.getInstance().resources.getString(R.string.settingsLogoutText));
		message.setMaxLines(8);
		message.setPadding(50, 30, 50, 30);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextAppearance(this, android.R.style.TextAppearance_Medium);

		adb.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsYes),
				new ConfirmDialogListener(0, this));

		adb.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsNo), new NoOpDialogListener(0));

		adb.setOnCancelListener(new CancelListener(0));

		adb.setView(message);

		adb.create().show();
	}




	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LanguageChangedEvent event)
	{
		// Delivered on the main thread, so the label views can be updated directly.
		this.updateTexts();
	}




	public final void updateTexts()
	{
		this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));

		this.daysTitleText.setText(LanguageManager.getInstance().resources.getString(R.string.konamiDays));
		this.hoursTitleText.setText(LanguageManager.getInstance().resources.getString(R.string.konamiHour));
		this.minutesTitleText.setText(LanguageManager.getInstance().resources.getString(R.string.konamiMinute));
		this.secondsTitleText.setText(LanguageManager.getInstance().resources.getString(R.string.konamiSecond));
	}




	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu key opens the title bar's popup; returning false keeps the system options menu
		// from appearing.
		this.titleBar.showPopupMenu(this.titleBar.getMoreButton());

		return false;
	}




	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}




	@Override
	public final void onStop()
	{
		super.onStop();

		// Stops the tick chain while the screen is hidden; onResume starts it again.
		this.handler.removeCallbacks(this.countdownTask);
	}




	@Override
	public final void onResume()
	{
		super.onResume();

		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}

		// onStop removed the pending tick, so the countdown goes on when the screen returns. The
		// tick posted by onCreate is removed first, so only one chain of ticks runs.
		this.handler.removeCallbacks(this.countdownTask);
		this.handler.postDelayed(this.countdownTask, 0);
	}







}
