/*
 * Login screen that signs a user in by email and password, or automatically with a stored access
 * token. It then opens the main screen or, for the easter-egg role, the countdown screen. onCreate
 * starts the shared background thread once and resets data under Espresso or when no token is
 * stored. It then either begins a token login or checks for an update. Login responses pass
 * through callbacks into handleLoginResponse, which stores the token, user, ad counter and system
 * messages before openMainIfReady navigates. Banned and deactivated accounts get dialogs, and the
 * login button stays disabled until both fields hold text.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.CustomFragmentActivity;
import com.cyleno.custom_components.EdittextWithImage;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.ERole;
import com.cyleno.data_model.Request.LoginByEmailAndPasswordRequest;
import com.cyleno.data_model.Request.LoginByTokenRequest;
import com.cyleno.data_model.Request.ReactivateAccountRequest;
import com.cyleno.data_model.Response.LoginResponse;
import com.cyleno.data_model.SystemMessage;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.network.ApiClient;
import background.BackgroundTask;
import app.data.AdStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.data.SystemMessageCache;
import app.data.UpdateCache;
import events.LanguageChangedEvent;
import app.graphics.ImageUtils;
import app.listeners.EmptyDialogClickListener;
import app.listeners.LoginAnimationListener;
import app.listeners.ResetPasswordDialogListener;
import messaging.FirebaseTokenListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.storage.DatabaseHelper;
import app.util.ToastUtils;

public class Login extends CustomFragmentActivity
{

	public static final int	DEFAULT_CODE		= 0;

	/**
	 * Request code for the registration screen; onActivityResult acts only on the result code and
	 * does not check this value.
	 */
	private static final int	REG					= 0;

	public boolean				backPressedOnce;
	/**
	 * While true, openMainIfReady leaves mainReady set and does not navigate, so a later call can
	 * still open Main.
	 */
	public boolean				navigationBlocked;
	/**
	 * Set by handleLoginResponse once the login data is stored, and cleared again just before Main
	 * is started.
	 */
	public boolean				mainReady;

	public int					failedLoginCount;

	public ImageButton			loginButton;
	public EdittextWithImage	emailInput;
	public EdittextWithImage	passwordInput;
	public TitleBar			titleBar;

	/**
	 * Built in the constructor but attached in onCreate after loginButton is found, so
	 * updateLoginButtonState never sees a null button.
	 */
	public TextWatcher			inputWatcher;

	public AlphaAnimation		introAnimation;

	/**
	 * Created in onCreate before the Espresso and no-token branches, because both call
	 * clearUserData on it.
	 */
	public DatabaseHelper		dbHelper;




	public Login()
	{
		super();

		this.backPressedOnce = false;

		this.failedLoginCount = 0;
		this.navigationBlocked = false;
		this.mainReady = false;

		this.inputWatcher = new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
				updateLoginButtonState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		};
	}



	public View.OnClickListener loginClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			emailInput.setError(null);
			passwordInput.setError(null);

			// Only the email is checked here; the password can't be empty, because the button is
			// enabled only when both fields have text.
			if (ImageUtils.isValidEmail(emailInput.getText()))
			{
				// Hides the soft keyboard before the request goes out.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				LoginByEmailAndPasswordRequest request = new LoginByEmailAndPasswordRequest();

				request.Email = emailInput.getText().toString();
				request.Password = passwordInput.getText().toString();
				// Can still be null if the Firebase token has not arrived yet, and it is then sent
				// as null.
				request.FirebaseToken = ApplicationLoader.firebaseToken;
				request.OperatingSystem = "Android";

				// With no network only a toast appears and the spinner is never started, so
				// nothing needs undoing.
				if (!ToastUtils.isNetworkAvailable())
				{
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				} else
				{
					spinner.setLoading(true, EPage.LOGIN);

					// The reply is handled by LoginStatusCallback, which is given this activity.
					ApiClient.getInstance().service.EmailLogin(ToastUtils.getAndroidId(), request).enqueue(new LoginStatusCallback(Login.this));
				}
			} else
			{
				emailInput.setError(LanguageManager.getInstance().resources.getString(R.string.loginIncorrectEmail));
				emailInput.requestFocus();
			}
		}
	};

	public View.OnClickListener registerClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			spinner.setLoading(true, EPage.LOGIN);

			Intent intent = new Intent(ApplicationLoader.applicationContext.get(), Registration.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REG);

			spinner.setLoading(false, EPage.LOGIN);
		}
	};




	/**
	 * Fills every localized text on the screen. It is called from onCreate, onActivityResult and
	 * language-change events, and each call rebuilds the link spans from scratch.
	 */
	public final void updateLabels()
	{
		this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));

		this.emailInput.setHint(LanguageManager.getInstance().resources.getString(R.string.loginEmail));

		this.passwordInput.setHint(LanguageManager.getInstance().resources.getString(R.string.loginPassword));

		((TextView) findViewById(R.id.registrationText1))
				.setText(LanguageManager.getInstance().resources.getString(R.string.loginRegistrationText1));

		((TextView) findViewById(R.id.registrationText2))
				.setText(LanguageManager.getInstance().resources.getString(R.string.loginRegistrationText2));

		((TextView) findViewById(R.id.eula))
				.setText(LanguageManager.getInstance().resources.getString(R.string.loginEULAText));

		//Linkify link to Terms of Service
		ClickableSpan termsSpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
				// If no app can open the link, ActivityNotFoundException is caught and the tap
				// does nothing.
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.app.example/legal/terms"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent);
				} catch (ActivityNotFoundException e)
				{

				}
			}
		};

		//Linkify link to Privacy Policy
		ClickableSpan privacySpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://www.app.example/legal/privacy"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent);
				} catch (ActivityNotFoundException e)
				{

				}
			}
		};

		String term1 = LanguageManager.getInstance().resources.getString(R.string.loginTermsText);
		String term2 = LanguageManager.getInstance().resources.getString(R.string.loginPrivacyText);

		// Strings and spans are matched by position: the first string gets the terms link and the
		// second gets the privacy link.
		ImageUtils.linkifyText((findViewById(R.id.eula)), new String[] { term1, term2 }, new ClickableSpan[] { termsSpan, privacySpan });
	}




	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Result 100 finishes this screen, but the steps below still run on the finishing
		// activity.
		if (resultCode == 100)
		{
			this.finish();
		}

		// The spinner is turned off after any result, whatever its code.
		this.spinner.setLoading(false, EPage.LOGIN);

		// Result 6666 starts a token login, but only if an access token has been stored by then.
		if (resultCode == 6666 && !TextUtils.isEmpty(LoginStore.getInstance().getAccessToken()))
		{
			LoginByTokenRequest request = new LoginByTokenRequest();

			request.FirebaseToken = ApplicationLoader.firebaseToken;
			request.OperatingSystem = "Android";

			this.tokenLogin(request);
		}

		// The fields may have changed while the other screen was open, so the button state and
		// texts are refreshed.
		this.updateLoginButtonState();
		this.updateLabels();

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public final void showBlockedDialog()
	{
		// Shown after a banned status, once tokenLogin has cleared the login data. Its button and
		// cancel handlers do nothing, so the user stays on this screen.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		adb.setTitle(LanguageManager.getInstance().resources.getString(R.string.loginBlocked));

		TextView message = new TextView(ApplicationLoader.applicationContext.get());
		message.setText(LanguageManager.getInstance().resources.getString(R.string.loginBlockedText));
		message.setMaxLines(8);
		message.setPadding(50, 30, 50, 30);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextAppearance(Login.this, android.R.style.TextAppearance_Medium);

		adb.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.loginClose), new BlockedCloseClickListener());

		adb.setOnCancelListener(new BlockedCancelListener());

		adb.setView(message);

		adb.create().show();
	}

	/**
	 * accessToken comes from the deactivated response and is sent with the device id when the user
	 * asks to reactivate.
	 */
	public final void showDeactivatedDialog(final String accessToken)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		adb.setTitle(LanguageManager.getInstance().resources.getString(R.string.loginDeactivatedAccount));

		TextView message = new TextView(ApplicationLoader.applicationContext.get());
		message.setText(LanguageManager.getInstance().resources.getString(R.string.loginDeactivatedAccountText));
		message.setMaxLines(8);
		message.setPadding(50, 30, 50, 30);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextAppearance(Login.this, android.R.style.TextAppearance_Medium);

		adb.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.loginActivate), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				//User is asking to reactivate account via dialog
				ReactivateAccountRequest request = new ReactivateAccountRequest();

				request.FirebaseToken = ApplicationLoader.firebaseToken;
				request.OperatingSystem = "Android";

				if (!ToastUtils.isNetworkAvailable())
				{
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				} else
				{
					spinner.setLoading(true, EPage.LOGIN);

					// Reactivation replies go to LoginCallback, not to LoginStatusCallback.
					ApiClient.getInstance().service.ReactivateAccount(accessToken, ToastUtils.getAndroidId(), request).enqueue(new LoginCallback(Login.this));
				}
			}
		});

		adb.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.loginCancel), new DeactivatedCancelClickListener());

		adb.setOnCancelListener(new DeactivatedCancelListener());

		adb.setView(message);

		adb.create().show();
	}

	/**
	 * Static and takes the login screen explicitly. The message is the localized text formatted
	 * with the current contents of the email field, and Send hands the screen to
	 * ResetPasswordDialogListener.
	 */
	public static void showForgotPasswordDialog(Login login)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(login);

		final TextView message = new TextView(ApplicationLoader.applicationContext.get());
		message.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.loginForgotPasswordText), login.emailInput.getText().toString()));
		message.setPadding(50, 30, 50, 30);
		message.setSingleLine(false);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setTextAppearance(login, android.R.style.TextAppearance_Medium);

		adb.setTitle(LanguageManager.getInstance().resources.getString(R.string.loginForgotPasswordTitle));

		adb.setView(message);

		adb.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.loginSend), new ResetPasswordDialogListener(login));

		adb.setNegativeButton(LanguageManager.getInstance()
				.resources
				.getString(R.string.loginCancel), new EmptyDialogClickListener());

		adb.create().show();
	}

	public static void handleLoginResponse(Login login, LoginResponse body)
	{
		//Do we have access token?
		if (!TextUtils.isEmpty(body.AccessToken))
		{
			LoginStore.getInstance().saveAccessToken(body.AccessToken);
		}

		// body.User must be non-null. Every role except the easter-egg one goes on to Main, while
		// that role is sent to Konami without storing any user, ad or message data.
		if (body.User.Role != ERole.EASTER_EGG)
		{
			//Make sure to clean before loading
			RatedUserCache.getInstance().clear();

			//When pulled from login force it to false
			body.User.ShowNude = false;
			ImageRepository.getInstance().saveUser(body.User);

			if (body.Ad != null)
			{
				// The stored countdown is kept only if it lies between 1 and Interval; otherwise
				// it restarts at Interval. With Interval 5, a stored 3 stays 3, while 0 or 7
				// becomes 5.
				if (AdStorage.getInstance().loadAd().GetLeft() > 0
						&& AdStorage.getInstance().loadAd().GetLeft() <= body.Ad.Interval)
				{
					body.Ad.Left = AdStorage.getInstance().loadAd().GetLeft();
				} else
				{
					body.Ad.Left = body.Ad.Interval;
				}

				AdStorage.getInstance().saveAd(body.Ad);
			}

			//Clear previous system messages
			SystemMessageCache clearedCache = SystemMessageCache.getInstance();
			// Empties the system_message table and resets count and position before the new batch
			// is written.
			DatabaseHelper clearedDb = clearedCache.database;
			clearedDb.acquireWritableDatabase();
			clearedDb.writableDatabase.delete("system_message", null, null);
			clearedDb.releaseWritableDatabase();
			clearedCache.count = 0;
			clearedCache.position = 0;

			//Update system messages
			SystemMessageCache messageCache = SystemMessageCache.getInstance();
			List<SystemMessage> messages = body.SystemMessages;
			// position starts at 1 and count is the batch size, so 3 messages give count 3.
			// SystemMessages must be non-null because size() is called on it.
			messageCache.position = 1;
			messageCache.count = messages.size();
			DatabaseHelper messageDb = messageCache.database;
			messageDb.acquireWritableDatabase();
			// One ContentValues is reused: each message puts the same three keys over the previous
			// values, and replace overwrites any row that conflicts on a unique column.
			ContentValues values = new ContentValues();
			for (SystemMessage systemMessage : messages)
			{
				values.put("id", systemMessage.Uid);
				values.put("message", systemMessage.Message);
				values.put("created", systemMessage.Created);
				messageDb.writableDatabase.replace("system_message", null, values);
			}
			messageDb.releaseWritableDatabase();

			// The locale comes from the user just saved, so the main screen opens in that user's
			// language.
			LanguageManager.getInstance()
					.applyLocale(ImageRepository.getInstance().getUser().getLocale());

			login.mainReady = true;
			// If navigationBlocked is set, navigation waits here with mainReady left true.
			login.openMainIfReady();
		} else
		{
			Intent intentMain = new Intent(ApplicationLoader.applicationContext.get(), Konami.class);
			intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			login.startActivity(intentMain);

			// finish removes the login screen, so back does not return to it.
			login.finish();
		}
	}

	/**
	 * LoginStore must hold an access token, because it is sent as the credential together with the
	 * device id.
	 */
	public final void tokenLogin(LoginByTokenRequest request)
	{
		if (!ToastUtils.isNetworkAvailable())
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
		} else
		{
			this.spinner.setLoading(true, EPage.LOGIN);

			ApiClient.getInstance().service.TokenLogin(LoginStore.getInstance()
					.getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new Callback<LoginResponse>()
			{
				@Override
				public void onFailure(Call<LoginResponse> call, Throwable t)
				{
					//Network error has happened
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

					spinner.setLoading(false, EPage.LOGIN);
				}

				@Override
				public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
				{
					// An HTTP success can still carry a banned, deactivated or other status code
					// in its body.
					if (response.isSuccessful())
					{
						try
						{
							//Was request successful?
							switch (response.body().StatusCode)
							{
								case BANNED:
									// Stored login data is cleared before the banned dialog is
									// shown.
									dbHelper.clearLogin();
									showBlockedDialog();
									break;
								case DEACTIVATED:
									dbHelper.clearLogin();
									showDeactivatedDialog(response.body().AccessToken);
									break;
								case OK:
									Login.handleLoginResponse(Login.this, response.body());
									break;
								default:
									//Display error
									ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
									break;
							}
						} catch (Exception e)
						{
							//Display error
							ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
						}
					} else
					{
						//Is token unauthorized?
						if (response.raw().code() != 401)
						{
							//Display error
							ToastUtils.showToastMessage(Toast.LENGTH_LONG, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
						}
					}

					// Reached on every reply path of onResponse, so the spinner does not stay on
					// after a response.
					spinner.setLoading(false, EPage.LOGIN);
				}
			});
		}
	}

	public final void openMainIfReady()
	{
		if (mainReady && !navigationBlocked)
		{
			// Cleared first, so a repeated call cannot start Main twice.
			mainReady = false;
			Intent intentMain = new Intent(ApplicationLoader.applicationContext.get(), Main.class);
			intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentMain);

			finish();
		}
	}

	@Override
	public final void onBackPressed()
	{
		if (this.backPressedOnce)
		{
			Process.killProcess(Process.myPid());
		}

		this.backPressedOnce = true;

		// The Runnable clears the flag after two seconds, so only two presses within that window
		// end the process. For example, presses at 0 s and 1.5 s end it, while presses at 0 s and
		// 2.5 s only show the toast again.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				backPressedOnce = false;
			}
		}, 2000);

		Toast.makeText(this, LanguageManager.getInstance().resources.getText(R.string.loginCloseText), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.login);

		// The static flag means the background thread starts once per process, even when this
		// screen is created again.
		if (!ApplicationLoader.backgroundStarted)
		{
			new Thread(null, new BackgroundTask(), "Background").start();

			ApplicationLoader.backgroundStarted = true;
		}

		((ImageView) this.findViewById(R.id.intoBackground)).setImageDrawable(ImageUtils.getSeasonDrawable());

		((ImageView) this.findViewById(R.id.intoLogo)).setImageDrawable(ImageUtils.getMainDrawable());

		this.emailInput = this.findViewById(R.id.emailInput);

		this.passwordInput = this.findViewById(R.id.passwordInput);

		this.loginButton = this.findViewById(R.id.loginBtn);

		this.spinner = this.findViewById(R.id.loading);

		this.titleBar = this.findViewById(R.id.title);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The intro fades from full to zero opacity over one second after a 600 ms delay, and
		// LoginAnimationListener receives its events.
		this.introAnimation = new AlphaAnimation(1f, 0f);
		this.introAnimation.setDuration(1000);
		this.introAnimation.setStartOffset(600);
		this.introAnimation.setAnimationListener(new LoginAnimationListener(this));

		this.findViewById(R.id.intoLayout).startAnimation(this.introAnimation);

		//Register for menu
		this.page = EPage.LOGIN;
		this.titleBar.showPageLayout(this.page);

		//Register for events
		EventBus.getDefault().register(this);

		this.dbHelper = new DatabaseHelper();

		//Use English and clean data when running under Espresso
		try
		{
			// Loading the Espresso class succeeds only in instrumented tests, which then force
			// English and remove cached user data; on normal runs the ClassNotFoundException is
			// the expected path.
			Class.forName("android.support.test.espresso.Espresso");
			LanguageManager.getInstance().applyLocale(Locale.ENGLISH);
			RatedUserCache.getInstance().clear();
			this.dbHelper.clearUserData();
		} catch (ClassNotFoundException e)
		{
			//Not running under Espresso
		}

		//Add input watchers, to enable login button once username and password are provided
		this.emailInput.addTextChangedListener(this.inputWatcher);
		this.passwordInput.addTextChangedListener(this.inputWatcher);

		//Add login click listener
		this.loginButton.setOnClickListener(this.loginClickListener);

		// With empty fields at start, the button begins disabled.
		this.updateLoginButtonState();
		this.updateLabels();

		//Should we continue to login via access token
		if (!TextUtils.isEmpty(LoginStore.getInstance().getAccessToken()))
		{
			//Display text for longer
			this.introAnimation.setDuration(1000);
			// The start offset is raised from 600 to 1600 ms while the token login runs.
			this.introAnimation.setStartOffset(1600);

			//Is firebase token already available?
			if (ApplicationLoader.firebaseToken == null)
			{
				// Without a cached Firebase token, one is requested and FirebaseTokenListener
				// receives it along with this activity.
				FirebaseMessaging.getInstance().getToken()
						.addOnSuccessListener(new FirebaseTokenListener(this));
			} else
			{
				LoginByTokenRequest request = new LoginByTokenRequest();

				request.FirebaseToken = ApplicationLoader.firebaseToken;
				request.OperatingSystem = "Android";

				this.tokenLogin(request);
			}
		} else
		{
			//Check for updates if there is no update cached
			if (UpdateCache.getInstance().response == null)
			{
				// The update check runs only when no response is cached and a network is
				// available, and UpdateCheckCallback gets this activity.
				if (ToastUtils.isNetworkAvailable())
				{
					ApiClient.getInstance()
							.service
							.CheckForUpdate("1.10.7")
							.enqueue(new UpdateCheckCallback(Login.this));
				}
			}

			// With no stored token, cached rated users and user data are removed.
			RatedUserCache.getInstance().clear();

			this.dbHelper.clearUserData();
		}

		Intent intent = this.getIntent();
		intent.getAction();
		intent.getData();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu key opens the title bar's popup; returning false keeps the system options menu
		// hidden.
		this.titleBar.showPopupMenu(this.titleBar.getMoreButton());

		return false;
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LanguageChangedEvent event)
	{
		this.updateLabels();
	}




	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		// Unregistered while paused, so language-change events arrive only while the screen is in
		// the foreground; onResume registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// onCreate has already registered, so the first onResume skips this, and later ones
		// register again after onPause.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	public final void updateLoginButtonState()
	{
		// Enabled only when both fields hold text; for example, an email with an empty password
		// leaves it disabled.
		this.loginButton.setEnabled(!TextUtils.isEmpty(this.emailInput.getText()) && !TextUtils.isEmpty(this.passwordInput.getText()));
	}









































}
