/*
 * Runs the rating screen. A small stock of users is kept in RatedUserCache, the current one
 * (randomRatedUser) is shown, and releasing a drag on the 0–10 seek bar turns into a
 * RateImageRequest. submitRating sends that request, shows the returned average, removes the user
 * from the stock and calls loadNextUser, which fetches more users until the stock exceeds
 * rateLimit. For non-premium users, each answered rating or skip lowers the AdStorage counter;
 * once it reaches 0, a one-second countdown runs and then the interstitial or the premium dialog
 * appears. A downward fling restores lastRatedUser, and EventBus events arrive only between
 * onResume and onPause.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.NoSkipSeekBar;
import com.cyleno.custom_components.Spinner;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Ad;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.Response.RateImageResponse;
import com.cyleno.data_model.Response.UpdateResponse;
import com.cyleno.data_model.Response.UserRandomResponse;
import com.cyleno.data_model.SystemMessage;
import com.cyleno.view.Login;
import com.cyleno.view.Main;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.consent.ConsentUpdateListener;
import app.data.DialogClickListener;
import app.data.AdStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.data.SystemMessageCache;
import app.data.TutorialCache;
import app.data.UpdateCache;
import app.graphics.ImageUtils;
import app.messaging.ViewPostRunnable;
import app.util.Base64Util;
import app.util.ToastUtils;

import events.CheckUpdateEvent;
import events.LanguageChangedEvent;
import events.NetworkTimeoutEvent;

import app.network.ApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static helper updateRatingThumb takes the fragment as a parameter and reaches its seek bar
 * and value badge through these public fields.
 */
public final class RateImageFragment extends Fragment {
    public static final int NO_STATUS = 0;
    public AnimationDrawable arrowsAnimation;
    public ConstraintLayout rateFrame;
    public RelativeLayout adLayout, tutorialLayout;
    /**
     * isFetching stops a second GetRandomUser request while one is in flight; every callback path,
     * the no-network branch and NetworkTimeoutEvent set it back to false. adLoaded turns true in
     * onAdLoaded and false after a failed or throwing load. canUndo is true while no tutorial is
     * stored or the stored one has not recorded UndoRating, and it gates the undo tutorial
     * overlay.
     */
    public boolean adLoaded = false, isFetching, canUndo = false;
    public ImageButton refreshButton, reportButton, ignoreButton;
    public ConstraintLayout ratingBarLayout;
    /**
     * Stock threshold: loadNextUser keeps fetching while the cached user count is at most this
     * value, so at 1.0 it stops once two users are cached; submitRating raises it for each rating
     * it sends.
     */
    public double rateLimit = 1.0;
    public ImageView arrowsImage, skipImage, tenImage, secondRateImage, userImage, flagImage, ratingSkin;
    public TitleBar titleBar;
    public ProgressBar progressBar;
    public DisplayMetrics displayMetrics;
    public TextView tapScreenText, ratingLabel, adShowText, swipeText, dismissText;
    public Spinner loadingSpinner;
    /**
     * NoSkipSeekBar supplies the dragging flag, pendingProgress, savedProgress and getSeekBarThumb
     * that the drag listener reads and sets.
     */
    public NoSkipSeekBar ratingSeekBar;
    /**
     * Null until a load succeeds, and set back to null after a failed load or in onDestroy.
     */
    public InterstitialAd interstitialAd;
    public RatingBar ratingStars;
    public KonfettiView konfettiView;
    public GestureDetectorCompat gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.rate_fragment, container, false);

        loadingSpinner = view.findViewById(R.id.loading);
        userImage = view.findViewById(R.id.userImage);
        titleBar = view.findViewById(R.id.title);
        secondRateImage = view.findViewById(R.id.secondRateImage);
        tapScreenText = view.findViewById(R.id.tapScreen);
        skipImage = view.findViewById(R.id.skipImage);
        tenImage = view.findViewById(R.id.tenImage);
        rateFrame = view.findViewById(R.id.rateFrame);
        ratingSeekBar = view.findViewById(R.id.ratingSeekBar);
        arrowsImage = view.findViewById(R.id.arrows);
        // The cast requires the arrows image to hold an AnimationDrawable, otherwise view creation
        // fails with ClassCastException.
        arrowsAnimation = (AnimationDrawable) arrowsImage.getDrawable();
        ratingBarLayout = view.findViewById(R.id.ratioBar);
        ratingLabel = view.findViewById(R.id.ratingLabel);
        adShowText = view.findViewById(R.id.adShowText);
        swipeText = view.findViewById(R.id.swipeText);
        dismissText = view.findViewById(R.id.dismissText);
        ratingStars = view.findViewById(R.id.ratingStars);
        ratingSkin = view.findViewById(R.id.ratingSkin);
        // The refresh button is looked up in the activity's layout, not this fragment's view, and
        // showRefreshButton replaces its click listener each time it is shown.
        refreshButton = getActivity().findViewById(R.id.refreshButton);
        reportButton = view.findViewById(R.id.reportPhoto);
        ignoreButton = view.findViewById(R.id.ignoreUser);
        TextView testView = view.findViewById(R.id.test);
        progressBar = view.findViewById(R.id.progressbar);
        adLayout = view.findViewById(R.id.adLayout);
        tutorialLayout = view.findViewById(R.id.tutorial);
        flagImage = view.findViewById(R.id.flag);

        titleBar.showPageLayout(EPage.RATE_IMAGE);
        // The fixed end markers show the seek-bar images for the values 0 and 10.
        skipImage.setImageDrawable(ImageUtils.getSeekbarDrawable(0));
        tenImage.setImageDrawable(ImageUtils.getSeekbarDrawable(10));
        // On April 1, as ImageUtils.isApril1 reports it, the thumb uses the alternative drawable;
        // the drag callbacks cast the thumb to AnimationDrawable, so both drawables must be
        // animation lists.
        ratingSeekBar.setThumb(ImageUtils.isApril1() ? ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_thumb_drawable)
                : ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_thumb_drawable));
        displayMetrics = new DisplayMetrics();
        // Screen size in pixels, which displayUser uses to decode each user image at the display's
        // width and height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A pending system message is shown first; showSystemMessageDialog reads entry 0, so it
        // runs only when the list is not empty.
        if (SystemMessageCache.getInstance().loadMessages().size() > 0)
            showSystemMessageDialog();

        canUndo = getTutorialCache().loadTutorial() == null || !getTutorialCache().loadTutorial().UndoRating;

        ratingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps the progress to 0..10; a setProgress call inside this callback enters it
                // again with the clamped value.
                if (seekBar.getProgress() > 10)
                    seekBar.setProgress(10);
                else if (seekBar.getProgress() < 0)
                    seekBar.setProgress(0);

                // Marks the bar as dragged on every change, programmatic ones included, then moves
                // the floating value badge above the thumb.
                ratingSeekBar.dragging = true;

                updateRatingThumb(RateImageFragment.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // On touch start the 0 and 10 markers and the arrow hint are hidden, and the thumb
                // animation freezes on frame 1; the seek bar is set as the drawable's callback so
                // the frame change redraws it.
                skipImage.setVisibility(ImageView.INVISIBLE);
                tenImage.setVisibility(ImageView.INVISIBLE);
                arrowsImage.setVisibility(ImageView.INVISIBLE);
                AnimationDrawable drawable = (AnimationDrawable) ratingSeekBar.getSeekBarThumb();
                drawable.setCallback(ratingSeekBar);
                drawable.stop();
                drawable.selectDrawable(1);
                updateRatingThumb(RateImageFragment.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A rating counts only when NoSkipSeekBar left a pendingProgress or savedProgress,
                // and pendingProgress wins when both are set; with no current user in
                // RatedUserCache nothing is sent.
                if (ratingSeekBar.pendingProgress != null || ratingSeekBar.savedProgress != null) { // rating added
                    if (RatedUserCache.getInstance().randomRatedUser != null) {
                        // The request targets the image Guid of the user shown now.
                        RateImageRequest rateImageRequest = new RateImageRequest();
                        rateImageRequest.Guid = RatedUserCache.getInstance().randomRatedUser.Image.Guid;
                        rateImageRequest.Rating = ratingSeekBar.pendingProgress != null ? ratingSeekBar.pendingProgress : ratingSeekBar.savedProgress;

                        // A rating of 1 needs confirmation: Yes hands the prepared request to
                        // RateImageConfirmListener, while No or cancelling sends nothing. Any
                        // other value, for example 7, goes straight to submitRating.
                        if (rateImageRequest.Rating == 1) {
                            AlertDialog.Builder confirmRatingDialog = new AlertDialog.Builder(getActivity());
                            confirmRatingDialog.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateImageLowRatingTitle));

                            TextView textView = new TextView(ApplicationLoader.applicationContext.get());
                            textView.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageLowRatingText));
                            textView.setMaxLines(10);
                            textView.setPadding(50, 30, 50, 30);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);

                            confirmRatingDialog.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateImageYes), new RateImageConfirmListener(RateImageFragment.this, rateImageRequest));
                            confirmRatingDialog.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateImageNo), new DismissClickListener());
                            confirmRatingDialog.setOnCancelListener(new DismissCancelListener());
                            confirmRatingDialog.setView(textView);

                            confirmRatingDialog.create().show();
                        } else
                            submitRating(rateImageRequest);
                    }
                }

                skipImage.setVisibility(ImageView.VISIBLE);
                tenImage.setVisibility(ImageView.VISIBLE);
                // Resetting to the middle value 5 fires onProgressChanged again, which makes the
                // value badge visible; hiding secondRateImage at the end keeps it hidden after
                // release.
                seekBar.setProgress(5);
                AnimationDrawable drawable = (AnimationDrawable) ratingSeekBar.getSeekBarThumb();
                drawable.setCallback(ratingSeekBar);
                drawable.stop();
                // Frame 0 is the idle thumb, restored together with the hints after every release,
                // whether or not a rating was sent.
                drawable.selectDrawable(0);
                arrowsImage.setVisibility(ImageView.VISIBLE);
                secondRateImage.setVisibility(ImageView.INVISIBLE);
            }
        });

        // Report, ignore, the images-ended text and the undo tutorial overlay each get a listener
        // that holds this fragment.
        reportButton.setOnTouchListener(new ReportImageTouchListener(this));

        ignoreButton.setOnTouchListener(new IgnoreUserTouchListener(this));

        tapScreenText.setOnClickListener(new ChatHintClickListener(this));

        tutorialLayout.setOnClickListener(new UndoRatingClickListener(this));

        // initialize the mobile ads SDK
        Context context = ApplicationLoader.applicationContext.get();
        InitCallback initCallback = new InitCallback();
        // The SDK is started right before the first interstitial load, and InitCallback ignores
        // the result, so the load does not wait for initialization to finish.
        MobileAds.initialize(context, initCallback);

        loadInterstitialAd();

        // For non-premium users, consent information is requested from the User Messaging Platform
        // with default parameters, and another interstitial load starts without waiting for the
        // consent result.
        if (!ImageRepository.getInstance().getUser().getIsPremium()) {

            new ConsentDebugSettings.Builder(ApplicationLoader.applicationContext.get()).build();

            ConsentRequestParameters request = new ConsentRequestParameters.Builder().build();

            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(ApplicationLoader.applicationContext.get());

            // request a consent information update
            ConsentUpdateListener updateListener = new ConsentUpdateListener(this);
            // The consent update runs in the background, and ConsentUpdateListener receives the
            // result. A failure is ignored.
            consentInformation.requestConsentInfoUpdate(getActivity(), request, updateListener, formError -> {});

            loadInterstitialAd();
        }

        konfettiView = view.findViewById(R.id.viewKonfetti);

        // Posted to the view's message queue, so ViewPostRunnable runs on the UI thread after this
        // inflation pass rather than during it.
        view.post(new ViewPostRunnable(1, this));

        ((Main) getActivity()).pager.setOnTouchListener(new SwitchTouchListener(1, this));

        // Every callback returns false, so the detector never reports an event as consumed;
        // onFling is the only callback that has an effect.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // A fling that moves more than 400 px sideways is ignored. A downward fling of
                    // more than 300 px that is faster than 200 px/s vertically undoes the last
                    // rating; for example, 50 px sideways and 350 px down at 800 px/s qualifies.
                    if (Math.abs(e1.getX() - e2.getX()) > 400)
                        return false;
                    else if (e2.getY() - e1.getY() > 300 && Math.abs(velocityY) > 200) {
                        // show undone rating
                        RatedUser undoneUser = RatedUserCache.getInstance().lastRatedUser;
                        // The restored user becomes current again and lastRatedUser is cleared, so
                        // the same user is restored at most once.
                        RatedUserCache.getInstance().randomRatedUser = undoneUser;
                        displayUser(undoneUser);
                        RatedUserCache.getInstance().lastRatedUser = null;

                        Ad ad = AdStorage.getInstance().loadAd();
                        // Left goes up by 1, balancing the 1 that submitRating subtracts for a
                        // non-premium rating; any exception on this path is swallowed, and the
                        // fling still returns false.
                        ad.Left += 1; // give back the rated image
                        AdStorage.getInstance().saveAd(ad); // save ad
                    }
                } catch (Exception e){}

                return false;
            }
        });

        // The first fetch and the label text run last, once every view field above is bound.
        loadNextUser();

        updateLabels();

        return view;
    }

    /**
     * Lazily creates the shared TutorialCache while holding the TutorialCache class lock, so
     * concurrent first calls still end up with one instance.
     */
    public static TutorialCache getTutorialCache() {
        synchronized (TutorialCache.class) {
            if (TutorialCache.instance == null)
                TutorialCache.instance = new TutorialCache();

            return TutorialCache.instance;
        }
    }

    /**
     * Loads one interstitial into interstitialAd; the result arrives later in the callback, and a
     * synchronous exception only resets adLoaded.
     */
    public void loadInterstitialAd() {
        try {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();

            InterstitialAd.load(ApplicationLoader.applicationContext.get(), LanguageManager.getInstance().resources.getString(R.string.ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load clears the ad, and for non-premium users another load starts
                    // at once, so loads repeat for as long as they fail.
                    interstitialAd = null;

                    adLoaded = false;

                    if (!ImageRepository.getInstance().getUser().getIsPremium()) {
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd object) {
                    adLoaded = true;

                    RateImageFragment.this.interstitialAd = object;

                    // AdLoadListener receives this ad's full-screen events together with the
                    // fragment.
                    RateImageFragment.this.interstitialAd.setFullScreenContentCallback(new AdLoadListener(RateImageFragment.this));

                    // If the counter dropped below zero while the ad was loading, the countdown
                    // starts now; a counter of exactly 0 is left to the next displayUser call.
                    if (AdStorage.getInstance().loadAd().Left < 0)
                        startAdCountdown();
                }
            });
        } catch (Exception e) {
            adLoaded = false;
        }
    }

    /**
     * Premium users skip this entirely; for others the rating controls are hidden, the ad overlay
     * is shown and the bar starts full at 100.
     */
    public void startAdCountdown() {
        if (!ImageRepository.getInstance().getUser().getIsPremium()) {
            rateFrame.setVisibility(ConstraintLayout.INVISIBLE);
            userImage.setVisibility(ImageView.INVISIBLE);
            tapScreenText.setVisibility(View.INVISIBLE);
            ratingBarLayout.setVisibility(ConstraintLayout.INVISIBLE);
            reportButton.setVisibility(ImageButton.INVISIBLE);
            ignoreButton.setVisibility(ImageButton.INVISIBLE);
            flagImage.setVisibility(ImageView.INVISIBLE);

            loadingSpinner.setLoading(true, EPage.RATE_IMAGE);
            adLayout.setVisibility(RelativeLayout.VISIBLE);
            progressBar.setProgress(100);

            // Runs for 1000 ms with a tick every 20 ms and takes 2 off the bar on each tick, so
            // about 50 ticks drain 100 to roughly 0; tick timing is not exact, so the bar can stop
            // slightly above 0.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 20) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressBar.setProgress(progressBar.getProgress() - 2);
                }

                @Override
                public void onFinish() {
                    try {
                        Ad ad = AdStorage.getInstance().loadAd();

                        // The counter is reset to the full interval before anything is shown; with
                        // Interval 5, five more answered ratings are allowed before the next
                        // countdown, whether the ad or the premium dialog follows.
                        ad.Left = ad.Interval;

                        AdStorage.getInstance().saveAd(ad);

                        adLayout.setVisibility(RelativeLayout.GONE);

                        // The interstitial shows only after a successful load, and the premium
                        // dialog appears otherwise; if getActivity() returns null, requireNonNull
                        // throws, the catch swallows it and nothing is shown.
                        if (interstitialAd != null && adLoaded)
                            interstitialAd.show(Objects.requireNonNull(getActivity()));
                        else {
                            adLayout.setVisibility(RelativeLayout.GONE);
                            showPremiumDialog(RateImageFragment.this);
                        }

                    } catch (Exception e) {
                    }
                }
            };

            countDownTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Update, language and timeout events are missed while the fragment is paused; onResume
        // registers it again.
        EventBus.getDefault().unregister(this);

        // Dropping the bitmap lets its memory be reclaimed while the screen is hidden; onResume
        // draws the current user again.
        userImage.setImageBitmap(null);
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The current user is drawn again from the cache because onPause cleared the image.
        if (RatedUserCache.getInstance().randomRatedUser != null) {
            displayUser(RatedUserCache.getInstance().randomRatedUser);
            rateFrame.setVisibility(ConstraintLayout.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the reference to the loaded interstitial when the fragment is destroyed.
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

    public void loadNextUser() {
        // Network callbacks can call this after the fragment has left its activity, and then it
        // does nothing.
        if (getActivity() == null) return;

        // Without a network the spinner stops, the fetch guard is cleared and the refresh button
        // appears unless the images-ended text is showing; execution then goes on to the stock
        // checks below.
        if (!ToastUtils.isNetworkAvailable()) {
            loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
            isFetching = false;

            if (tapScreenText.getVisibility() == View.INVISIBLE)
                showRefreshButton("loadNextUser", null, new Object[]{null});

            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        }

        ArrayList<RatedUser> users = RatedUserCache.getInstance().loadAll();

        // An empty stock with the refresh button hidden means a fetch is the only way forward, so
        // the spinner covers the rating frame in the meantime.
        if (users.size() == 0 && refreshButton.getVisibility() == View.INVISIBLE) {
            loadingSpinner.setLoading(true, EPage.RATE_IMAGE);
            rateFrame.setVisibility(ConstraintLayout.INVISIBLE);
        }

        // Fetches only while the stock is at most rateLimit, no request is in flight and the
        // refresh button is hidden; with rateLimit 2.23, a fetch starts at 0, 1 or 2 cached users
        // and stops once a third one arrives.
        if (users.size() <= rateLimit && !isFetching && refreshButton.getVisibility() == View.INVISIBLE) {
            refreshButton.setVisibility(View.INVISIBLE);

            isFetching = true;

            // exclude the images already in stock
            RandomUserRequest randomUserRequest = new RandomUserRequest();
            // The Guid of every cached image is sent so that the server can leave out users
            // already in stock.
            for (RatedUser user : users) {
                Image image = user.Image;
                if (image != null) {
                    randomUserRequest.Guid.add(image.Guid);
                    randomUserRequest.ShowNude = false;
                }
            }

            ApiClient.getInstance().service.GetRandomUser(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), randomUserRequest)
                    .enqueue(new Callback<UserRandomResponse>() {
                        @Override
                        public void onResponse(Call<UserRandomResponse> call, Response<UserRandomResponse> response) {
                            if (response.isSuccessful()) {
                                switch (response.body().StatusCode) {
                                    // When the server has no users left, the screen switches to
                                    // the images-ended text with all rating controls hidden, but
                                    // only if the stock is empty as well.
                                    case NO_MORE_USERS:
                                        if (RatedUserCache.getInstance().loadAll().size() == 0) {
                                            tapScreenText.setVisibility(View.VISIBLE);
                                            reportButton.setVisibility(ImageButton.INVISIBLE);
                                            ignoreButton.setVisibility(ImageButton.INVISIBLE);
                                            flagImage.setVisibility(View.INVISIBLE);
                                            userImage.setVisibility(ImageView.INVISIBLE);
                                            rateFrame.setVisibility(ConstraintLayout.INVISIBLE);
                                            ratingBarLayout.setVisibility(ConstraintLayout.INVISIBLE);
                                            loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
                                        }
                                        isFetching = false;
                                        return;
                                    case OK:
                                        Image image = response.body().RatedUser.Image;
                                        // The Base64 image is decoded into ImageBytes before
                                        // caching, and displayUser later builds the bitmap from
                                        // those bytes.
                                        image.ImageBytes = Base64Util.decode(image.Base64.toCharArray());
                                        RatedUserCache.getInstance().insert(response.body().RatedUser);
                                        users.add(response.body().RatedUser);
                                        break;
                                    default:
                                        // Any other status shows the error and the refresh button
                                        // only when the stock is empty; otherwise the remaining
                                        // users are kept on screen.
                                        if (RatedUserCache.getInstance().loadAll().size() == 0) {
                                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                            showRefreshButton("loadNextUser", null, new Object[]{null});
                                            loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
                                        }
                                        isFetching = false;
                                        return;
                                }

                                ArrayList<RatedUser> cachedUsers = RatedUserCache.getInstance().loadAll();

                                // A fetched user becomes the current one only when no user is
                                // being shown.
                                if (RatedUserCache.getInstance().randomRatedUser == null && cachedUsers.size() > 0) {
                                    RatedUserCache.getInstance().randomRatedUser = cachedUsers.get(0);
                                    displayUser(RatedUserCache.getInstance().randomRatedUser);
                                }

                                // The guard is cleared before the recursive call, otherwise that
                                // call would see a request in flight and stop; the recursion adds
                                // one user per request until the rateLimit check fails.
                                isFetching = false;

                                loadNextUser();
                            } else {
                                // An unsuccessful HTTP response shows an error and the refresh
                                // button only when the stock is empty; with users left, the screen
                                // goes on without a message.
                                if (RatedUserCache.getInstance().loadAll().size() == 0) {
                                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                    showRefreshButton("loadNextUser", null, new Object[]{null});
                                    loadingSpinner.setLoading(false, EPage.RATE_IMAGE);

                                    isFetching = false;
                                } else {
                                    isFetching = false;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<UserRandomResponse> call, Throwable t) {
                            // Failure frees the fetch guard first so that the retry branch can
                            // start a new request.
                            isFetching = false;

                            if (users.size() == 0) {
                                if (tapScreenText.getVisibility() == View.INVISIBLE)
                                    showRefreshButton("loadNextUser", null, new Object[]{null});

                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
                                loadingSpinner.setLoading(false, EPage.RATE_IMAGE);

                            } else
                                loadNextUser();
                        }
                    });
        } else if (users.size() >= rateLimit)
            refreshButton.setVisibility(ImageButton.INVISIBLE);

        users.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckUpdateEvent event) {
        // Storage permission is checked before any update work: API 33 and above need
        // READ_MEDIA_IMAGES (request code 102), and older versions need both external-storage
        // permissions (request code 1). When a permission is missing, it is requested and the
        // event ends, so another CheckUpdateEvent is needed to go on.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 102);
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }

        // A cached update response is reused without a network call; otherwise the spinner runs
        // and UpdateResponseCallback receives the server's answer.
        if (UpdateCache.getInstance().response != null)
            handleUpdateResponse(UpdateCache.getInstance().response);
        else {
            if (!ToastUtils.isNetworkAvailable())
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            else {
                loadingSpinner.setLoading(true, EPage.RATE_IMAGE);

                ApiClient.getInstance().service.CheckForUpdate("1.10.7").enqueue(new UpdateResponseCallback(this));
            }
        }
    }

    /**
     * Maps the status to a toast, except CAN_UPDATED, which opens a dialog and returns before the
     * toast; a null response or status throws inside the try and ends in the network-error toast.
     */
    public void handleUpdateResponse(UpdateResponse response) {
        try {
            String errorString;

            switch (response.StatusCode) {
                case OK:
                    errorString = LanguageManager.getInstance().resources.getString(R.string.update_latest_version);
                    break;

                case CAN_UPDATED:
                    AlertDialog.Builder confirmUpdateDialog = new AlertDialog.Builder(getActivity());
                    confirmUpdateDialog.setTitle(LanguageManager.getInstance().resources.getString(R.string.update_new_version_title));

                    TextView textView = new TextView(ApplicationLoader.applicationContext.get());
                    // The response's Version fills the placeholder in the update text.
                    textView.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.update_new_version_text), response.Version));
                    textView.setMaxLines(8);
                    textView.setPadding(50, 30, 50, 30);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);

                    // The update button hands the response to ConfirmDialogClickListener, and the
                    // cancel button gets NoOpDialogListener with code 1.
                    confirmUpdateDialog.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.update_btn_update), new ConfirmDialogClickListener(0, this, response));
                    confirmUpdateDialog.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.update_btn_cancel), new NoOpDialogListener(1));
                    confirmUpdateDialog.setView(textView);

                    confirmUpdateDialog.create().show();

                    return;

                default:
                    errorString = LanguageManager.getInstance().resources.getString(R.string.networkError);
                    break;
            }

            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, errorString);
        } catch (Exception ex) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
    }

    /**
     * Shows the activity's refresh button; a click goes to FillStockClickListener, which receives
     * this fragment and objects.
     */
    public void showRefreshButton(String methodName, Class[] args, Object... objects) {
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new FillStockClickListener(this, objects));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result that carries show_login opens Login, finishes this activity and pops
        // the back stack, and FLAG_ACTIVITY_SINGLE_TOP reuses a Login already on top; any other
        // result refills the stock and resets the labels.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("show_login")) { // redirect to login page
            Intent loginIntent = new Intent(getActivity(), Login.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(loginIntent);
            getActivity().finish();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
        } else {
            loadNextUser();
            updateLabels();
        }
    }

    public void submitRating(RateImageRequest request) {
        // Without a network only a toast appears, the rating is dropped and rateLimit stays the
        // same. Otherwise each sent rating multiplies rateLimit by 8/7: 1.0, 1.14, 1.31 … 3.80,
        // then 4.34, and after that it is held at 4, so it passes 4 once before settling.
        if (!ToastUtils.isNetworkAvailable())
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        else {
            // stock size grows with every rating, up to 4
            rateLimit = rateLimit >= 4 ? 4 : rateLimit + rateLimit / 7;

            // The frame stays hidden behind the spinner until the server answers; the failure
            // paths show it again so the same image can be rated again.
            loadingSpinner.setLoading(true, EPage.RATE_IMAGE);
            rateFrame.setVisibility(ConstraintLayout.INVISIBLE);

            ApiClient.getInstance().service.RateUserImage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new Callback<RateImageResponse>() {
                @Override
                public void onResponse(Call<RateImageResponse> call, Response<RateImageResponse> response) {
                    if (response.isSuccessful()) {
                        switch (response.body().StatusCode) {
                            // OK and DUPLICATE_ROW both count as a rating: for non-premium users
                            // the ad counter drops by 1, so Left 3 becomes 2.
                            case OK:
                            case DUPLICATE_ROW:
                                if (!ImageRepository.getInstance().getUser().getIsPremium()) {
                                    Ad ad = AdStorage.getInstance().loadAd();
                                    ad.Left = ad.GetLeft() - 1;
                                    AdStorage.getInstance().saveAd(ad);
                                }

                                // On April 1 the average is drawn as the seek-bar image for the
                                // rounded rating, so 6.6 shows image 7, together with the vote
                                // count only; otherwise the stars are tinted with the colour from
                                // ImageUtils.getColorForValue.
                                if (ImageUtils.isApril1()) {
                                    ratingSkin.setImageDrawable(ImageUtils.getSeekbarDrawable(Math.round(response.body().Rating)));
                                    ratingLabel.setText(String.format("%1$s %2$s", response.body().Votes, LanguageManager.getInstance().resources.getString(R.string.rateImageVotes)));
                                    ratingStars.setVisibility(RatingBar.GONE);
                                    ratingSkin.setVisibility(ImageView.VISIBLE);
                                } else {
                                    ratingStars.setVisibility(RatingBar.VISIBLE);
                                    ratingSkin.setVisibility(ImageView.GONE);
                                    LayerDrawable stars = (LayerDrawable) ratingStars.getProgressDrawable();
                                    // Layer 2 of the RatingBar progress drawable is the
                                    // filled-star layer, and mutate() keeps the tint from reaching
                                    // other users of the same drawable.
                                    stars.getDrawable(2).mutate().setColorFilter(ImageUtils.getColorForValue(response.body().Rating), PorterDuff.Mode.SRC_ATOP);
                                    // DecimalFormat "#0.0" keeps one decimal, so a rating of 6.84
                                    // with 12 votes reads "6.8 (12 votes)".
                                    ratingLabel.setText(String.format("%1$s (%2$s %3$s)", new DecimalFormat("#0.0").format(response.body().Rating), response.body().Votes, LanguageManager.getInstance().resources.getString(R.string.rateImageVotes)));
                                    ratingStars.setRating(response.body().Rating);
                                }

                                ratingBarLayout.setVisibility(ConstraintLayout.VISIBLE);

                                // Only the spinner's progress bar is hidden here, because this
                                // branch returns before the final setLoading(false).
                                loadingSpinner.setProgressBarVisible(false);

                                // The rated user leaves the stock before loadNextUser counts it,
                                // so the refill sees the smaller stock.
                                RatedUserCache.getInstance().removeRatedUser(RatedUserCache.getInstance().randomRatedUser);

                                loadNextUser();

                                // RefreshRatedUsersTask runs one second later on the main thread
                                // and receives this fragment.
                                new Handler(Looper.getMainLooper()).postDelayed(new RefreshRatedUsersTask(RateImageFragment.this), 1000);

                                return;

                            // Skipped, missing or expired images also use up one count of the ad
                            // counter for non-premium users, and the next cached user, if any,
                            // becomes current at once.
                            case SKIPPED:
                            case IMAGE_NOT_FOUND:
                            case RATE_EXPIRED:
                                if (!ImageRepository.getInstance().getUser().getIsPremium()) {
                                    Ad ad = AdStorage.getInstance().loadAd();
                                    ad.Left = ad.GetLeft() - 1; // skipped rated user
                                    AdStorage.getInstance().saveAd(ad); // save ad
                                }

                                loadingSpinner.setLoading(false, EPage.RATE_IMAGE);

                                RatedUserCache.getInstance().removeRatedUser(RatedUserCache.getInstance().randomRatedUser);

                                // An expired rating also clears lastRatedUser, so the
                                // swipe-down undo cannot bring that user back.
                                if (response.body().StatusCode == EResponseStatus.RATE_EXPIRED) {
                                    RatedUserCache.getInstance().lastRatedUser = null;
                                    ToastUtils.showToastMessage(Toast.LENGTH_LONG, LanguageManager.getInstance().resources.getString(R.string.rateImageRateExpired));
                                }

                                ArrayList<RatedUser> users = RatedUserCache.getInstance().loadAll();

                                // With an empty stock the current user is cleared, and
                                // loadNextUser's fetch supplies the next one.
                                if (users.size() > 0) {
                                    RatedUserCache.getInstance().randomRatedUser = users.get(0);
                                    displayUser(RatedUserCache.getInstance().randomRatedUser);
                                } else
                                    RatedUserCache.getInstance().randomRatedUser = null;

                                loadNextUser();
                                return;

                            // Any other status keeps the user in stock and shows the frame again,
                            // so the same image can be rated again.
                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                rateFrame.setVisibility(ConstraintLayout.VISIBLE);
                                break;
                        }
                    } else {
                        rateFrame.setVisibility(ConstraintLayout.VISIBLE);
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    }

                    loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
                }

                @Override
                public void onFailure(Call<RateImageResponse> call, Throwable t) {
                    // A transport failure brings the frame back so the same image can be tried
                    // again.
                    rateFrame.setVisibility(ConstraintLayout.VISIBLE);

                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

                    loadingSpinner.setLoading(false, EPage.RATE_IMAGE);
                }
            });
        }
    }

    /**
     * Shows a user, or starts the ad countdown instead once the counter reaches 0. Does nothing
     * for null, when getActivity() gives null, or before Main reports created.
     */
    public void displayUser(RatedUser displayUser) {
        if (displayUser != null && getActivity() != null && ((Main) getActivity()).created) {
            // When Left is 0 or below, the ad countdown runs instead of showing the user, who
            // stays current in RatedUserCache.
            if (AdStorage.getInstance().loadAd().Left <= 0)
                startAdCountdown();
            else {
                // The undo tutorial overlay appears only when there is a rating to undo and
                // canUndo still holds.
                if (RatedUserCache.getInstance().lastRatedUser != null && canUndo)
                    tutorialLayout.setVisibility(RelativeLayout.VISIBLE);

                rateFrame.setVisibility(ConstraintLayout.VISIBLE);
                userImage.setVisibility(ImageView.VISIBLE);
                // The bitmap is decoded for the screen's pixel size measured in onCreateView.
                userImage.setImageBitmap(displayUser.Image.getImageFromBytes(displayMetrics.widthPixels, displayMetrics.heightPixels));
                try {
                    // The flag drawable is looked up by the name flag_ followed by the country Id;
                    // a missing resource or country throws, the catch swallows it and the flag
                    // image keeps its previous content.
                    flagImage.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(ApplicationLoader.applicationContext.get().getResources()
                            .getIdentifier("flag_" + displayUser.User.Country.Id, "drawable", ApplicationLoader.applicationContext.get().getPackageName()))); // flag
                    flagImage.setOnClickListener(new RegistrationClickListener(0, displayUser));
                } catch (Exception e) {
                }

                tapScreenText.setVisibility(View.INVISIBLE);

                // The average-rating bar stays hidden until the next submitRating answer fills it.
                ratingBarLayout.setVisibility(ConstraintLayout.INVISIBLE);
                reportButton.setVisibility(ImageButton.VISIBLE);
                ignoreButton.setVisibility(ImageButton.VISIBLE);
                flagImage.setVisibility(ImageView.VISIBLE);
                loadingSpinner.setLoading(false, EPage.RATE_IMAGE);

                // On the user's birthday, confetti streams from 50 px above the top edge across
                // the full screen width, in every direction from 0 to 359 degrees.
                if (displayUser.User.isBirthday()) { // birthday confetti
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    ParticleSystem builder = new ParticleSystem(konfettiView);
                    builder.addColors(Color.parseColor("#fce18a"), Color.parseColor("#ff726d"), Color.parseColor("#b48def"), Color.parseColor("#f4306d"));
                    builder.setDirection(0.0, 359.0);
                    builder.setSpeed(1.0F, 5.0F);
                    builder.setFadeOutEnabled(true);
                    builder.setTimeToLive(2000L);
                    builder.addShapes(Shape.RECT, Shape.CIRCLE);
                    builder.addSizes(new Size(12, 5.0F));
                    builder.setPosition(0.0F, (float) size.x, -50.0F, -50.0F);
                    // 150 particles a second for 2000 ms, with no cap on the count.
                    builder.streamFor(150, 2000L);
                    new ConfettiTimer(this, size).start();
                }
            }
        }
    }

    /**
     * Places the value badge over the thumb at x = progress / max × (bar width − thumb width);
     * with a 600 px bar, a 60 px thumb, max 10 and progress 7, x = 0.7 × 540 = 378.
     */
    public static void updateRatingThumb(RateImageFragment fragment) {
        int widthOffset = fragment.ratingSeekBar.getMeasuredWidth() - fragment.ratingSeekBar.getSeekBarThumb().getBounds().width();
        int x = (int) (((double) fragment.ratingSeekBar.getProgress() / (double) fragment.ratingSeekBar.getMax()) * widthOffset);
        fragment.secondRateImage.setX(x);
        fragment.secondRateImage.setImageDrawable(ImageUtils.getSeekbarDrawable(fragment.ratingSeekBar.getProgress()));
        fragment.secondRateImage.setVisibility(ImageView.VISIBLE);
    }

    /**
     * The dialog cannot be closed with back or an outside touch, so the user must press the
     * premium button (RateImageDialogListener) or close (DialogClickListener with code 1).
     */
    public static void showPremiumDialog(RateImageFragment fragment) {
        AlertDialog.Builder premiumDialog = new AlertDialog.Builder(fragment.getActivity());
        premiumDialog.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateImagePremiumTitle));

        TextView textView = new TextView(ApplicationLoader.applicationContext.get());
        textView.setText(LanguageManager.getInstance().resources.getString(R.string.rateImagePremiumText));
        textView.setMaxLines(10);
        textView.setPadding(50, 30, 50, 30);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextAppearance(fragment.getActivity(), android.R.style.TextAppearance_Medium);

        premiumDialog.setCancelable(false);
        premiumDialog.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateImagePremiumButtonText), new RateImageDialogListener(fragment));
        premiumDialog.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateImageClose), new DialogClickListener(1, fragment));
        premiumDialog.setView(textView);

        premiumDialog.create().show();
    }

    /**
     * Shows the first cached message, and the title adds position/count, such as (1/3), when more
     * than one message exists; the caller must make sure the cache is not empty.
     */
    public void showSystemMessageDialog() {
        AlertDialog.Builder messageDialog = new AlertDialog.Builder(getActivity());
        messageDialog.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateImageSystemMessage) + (SystemMessageCache.getInstance().count > 1
                ? " (" + SystemMessageCache.getInstance().position + "/" + SystemMessageCache.getInstance().count + ")"
                : ""));

        TextView textView = new TextView(ApplicationLoader.applicationContext.get());
        ArrayList<SystemMessage> messages = SystemMessageCache.getInstance().loadMessages();
        textView.setText(messages.get(0).Message);
        textView.setPadding(50, 30, 50, 30);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);

        // The positive button reads Next when more messages follow and Close otherwise; no click
        // listener is set here, and DialogShowListener receives the messages once the dialog is
        // shown.
        messageDialog.setPositiveButton(
                SystemMessageCache.getInstance().loadMessages().size() > 1 ? LanguageManager.getInstance().resources.getString(R.string.rateImageNext)
                        : LanguageManager.getInstance().resources.getString(R.string.rateImageClose),
                null);
        messageDialog.setView(textView);
        // Back and outside taps do not close it, so the message can only be left through its
        // button.
        messageDialog.setCancelable(false);

        AlertDialog alertDialog = messageDialog.create();

        alertDialog.setOnShowListener(new DialogShowListener(this, messages));

        alertDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        updateLabels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkTimeoutEvent event) {
        // A timed-out fetch frees the guard so the next loadNextUser can retry, and the refresh
        // button appears unless the images-ended text is showing.
        if (isFetching) {
            if (tapScreenText.getVisibility() == View.INVISIBLE)
                showRefreshButton("loadNextUser", null, new Object[]{null});

            isFetching = false;
        }
    }

    /**
     * Reads every fixed label again from LanguageManager's resources; LanguageChangedEvent calls
     * this so the text follows a language switch without rebuilding the view.
     */
    public void updateLabels() {
        tapScreenText.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageImagesEnded));
        ratingLabel.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageRatingLabel));
        adShowText.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageAdShow));
        swipeText.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageSwipeDownTutorialText));
        dismissText.setText(LanguageManager.getInstance().resources.getString(R.string.rateImageTapToDismissText));
    }
}
