/*
 * Hosts the main screen: a ViewPager filled by BasicPagerAdapter, a navigation drawer whose header
 * and menu show the stored user, and a double-press guard on back. On creation it counts launches
 * in the APP_RATE_PREF preferences to decide whether to show a rate-app prompt, queues an update
 * check when a network is available, and fills the drawer header. Drawer entries open other
 * activities for a result. When one returns, onActivityResult passes the result to the page-0
 * fragment and refreshes the header. Loading events are received only between onResume and
 * onPause; they show the disabledBackground overlay and lock the drawer.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.User;

import app.cyleno.whorate.BasicPagerAdapter;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.UpdateCache;
import app.listener.RateNowClickListener;
import events.CheckUpdateEvent;
import events.LoadingStateEvent;
import app.graphics.ImageUtils;
import app.listeners.DialogClickListener;
import app.listeners.DontShowAgainClickListener;
import app.listeners.LogoutDialogListener;
import app.listeners.NoOpCancelListener;
import app.listeners.NoOpDialogListener;
import app.listeners.RateImageFragment;
import app.network.ApiClient;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener {	
	
	/**
	 * Page 0 holds a RateImageFragment with a title bar. Back on page 1 returns to page 0.
	 */
	public ViewPager pager;
	
	/**
	 * Overlay shown while a LoadingStateEvent reports loading and hidden again when loading ends.
	 */
	public FrameLayout disabledBackground;
	
	public boolean created;
	
	/**
	 * True for 2 seconds after a first back press on the main page. A second press within that
	 * window ends the process.
	 */
	public boolean exitPending = false;
	
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        
        created = true;
        
    	disabledBackground = findViewById(R.id.disabledBackground);
    	
    	pager = findViewById(R.id.pager);
        BasicPagerAdapter adapter = new BasicPagerAdapter(getSupportFragmentManager());
        
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        
        // The season background and the logo go on the first header view, the same view
        // updateHeader fills later.
        navigationView.getHeaderView(0).findViewById(R.id.root_layout).setBackground(ImageUtils.getSeasonDrawable());
        ((ImageView)navigationView.getHeaderView(0).findViewById(R.id.nav_logo)).setImageDrawable(ImageUtils.getMainDrawable());
    	
    	pager.setAdapter(adapter);    	
    	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {        	
			@Override
			public void onPageSelected(int position) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// The drawer is unlocked only when state is 0
				if (state != 0) {
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
				else {
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        
        // Rate-prompt data lives in its own private preferences file. One editor collects every
        // write, and it is applied once at the end.
        SharedPreferences preferences = getSharedPreferences("APP_RATE_PREF", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferences.edit();
	    
	    boolean dontShowAgain = preferences.getBoolean("com.cyleno.dontShowAgain", false); // Don't show again value
	    // While the flag is set, neither the launch count nor the first-launch date is touched and
	    // no prompt appears.
	    if (!dontShowAgain) {
	        // Get Launch count
	        long launchCount = preferences.getLong("com.cyleno.launchCount", 0) + 1;
	        // The count includes this launch, so a stored 2 becomes 3 and already meets the
	        // threshold below.
	        editor.putLong("com.cyleno.launchCount", launchCount);
	        
	        // First launch date
	        Long dateFirstLaunch = preferences.getLong("com.cyleno.dateFirstLaunch", 0);
	        // Zero means no date has been stored yet, so the first launch that reaches this point
	        // records the current time.
	        if (dateFirstLaunch == 0) {
	            dateFirstLaunch = System.currentTimeMillis();
	            editor.putLong("com.cyleno.dateFirstLaunch", dateFirstLaunch);
	        }
	        
	        // Check criteria
	        if (launchCount >= 3) {
	            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which is three days and still fits in
	            // an int. The prompt therefore needs at least three launches and three days since
	            // the first one; a first launch at time T shows nothing before T + 259,200,000.
	            if (System.currentTimeMillis() >= dateFirstLaunch + (3 * 24 * 60 * 60 * 1000)) {
	            	// Create alert dialog
	            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            	builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateAppRateTitle));
	            	
	            	// A custom message view lets the padding, gravity and text size be set. It is
	            	// built on the application context, not the activity.
	            	TextView messageView = new TextView(ApplicationLoader.applicationContext.get());
	            	messageView.setText(LanguageManager.getInstance().resources.getString(R.string.rateAppRateText));
	            	messageView.setMaxLines(8);
	            	messageView.setPadding(50, 30, 50, 30);
	            	messageView.setGravity(Gravity.CENTER_VERTICAL);			        
	            	messageView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
	            	
	            	
	            	// All three button listeners receive the same editor that holds this launch's
	            	// count and date.
	            	builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateAppRateNow), new RateNowClickListener(1, editor, this));
	            	builder.setNeutralButton(LanguageManager.getInstance().resources.getString(R.string.rateAppLater), new DialogClickListener(0, editor));
	            	builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.rateAppNo), new DontShowAgainClickListener(editor));
	            	
	            	builder.setOnCancelListener(new NoOpCancelListener());
	            	
	            	
	            	builder.setView(messageView);
	            	Dialog dialog = builder.create();
	            	// Not cancelable, so the prompt stays until one of its buttons is pressed.
	            	dialog.setCancelable(false);
	            	dialog.show();
	            }
	        }
	        
	        // Applied after the dialog is shown. apply writes asynchronously, and the dialog
	        // listeners still hold this same editor.
	        editor.apply();
	    }
	        
        // CHECK FOR UPDATE
        if (ToastUtils.isNetworkAvailable()) {
	        // Queued only when ToastUtils reports a network. MainUpdateCheckCallback receives this
	        // activity and handles the response.
	        ApiClient.getInstance().service.CheckForUpdate("1.10.7").enqueue(new MainUpdateCheckCallback(this));
        }
        
        updateHeader();
    }
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		FragmentManager fm = getSupportFragmentManager();
		
		// Only the page-0 fragment receives the result. It is found by a tag built from the pager
		// id and position 0, and the call assumes that fragment exists.
		if (pager.getCurrentItem() == 0) {
			Fragment fragment = fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + 0);
			fragment.onActivityResult(requestCode, resultCode, data);
		}

		// Runs after every returned activity, whatever page is shown, so the names, counts and
		// translated titles are read again.
		updateHeader();
	}
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
    	
    	FragmentManager fm = getSupportFragmentManager();
    	
    	// The menu key opens the popup of the page-0 fragment's title bar, anchored on its more
    	// button. Returning false keeps the platform options menu from appearing.
    	if (pager.getCurrentItem() == 0) {
    		RateImageFragment fragment = (RateImageFragment)fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + 0);
    		TitleBar titleBar = fragment.titleBar;
            titleBar.showPopupMenu(titleBar.getMoreButton());
    	}    
    	
        return false;
    }
    
    /**
     * Drawer items: the four screens are started for a result, so the header is refreshed on
     * return. Update posts the same event as the title-bar menu; logout asks to confirm first.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
    	int id = item.getItemId();
    	
    	if (id == R.id.nav_photo) {
    		startActivityForResult(new Intent(this, MyPhoto.class), 0);
    	}
    	else if (id == R.id.nav_message) {
    		startActivityForResult(new Intent(this, MessageMain.class), 0);
    	}
    	else if (id == R.id.nav_history) {
    		startActivityForResult(new Intent(this, RateHistoryListView.class), 0);
    	}
    	else if (id == R.id.nav_settings) {
    		startActivityForResult(new Intent(this, Settings.class), 0);
    	}
    	else if (id == R.id.nav_update) {
    		EventBus.getDefault().post(new CheckUpdateEvent());
    	}
    	else if (id == R.id.nav_logout) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(LanguageManager.getInstance().resources.getString(R.string.menuLogout));
    		
    		TextView messageView = new TextView(ApplicationLoader.applicationContext.get());
    		messageView.setText(LanguageManager.getInstance().resources.getString(R.string.settingsLogoutText));
    		messageView.setMaxLines(8);
    		messageView.setPadding(50, 30, 50, 30);
    		messageView.setGravity(Gravity.CENTER_VERTICAL);
    		messageView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
    		
    		builder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsYes), new LogoutDialogListener(this));
    		builder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsNo), new NoOpDialogListener(0));
    		builder.setView(messageView);
    		builder.create().show();
    	}
    	
    	// Runs for every item, including logout before its dialog is answered. Returning false
    	// leaves the tapped item unchecked.
    	drawerLayout.closeDrawer(GravityCompat.START);
    	return false;
    }
    
    /**
     * Reads the current user from ImageRepository, rewrites the title, version line, name, email
     * and every drawer item title from LanguageManager, then sets the badges.
     */
    public final void updateHeader() {
    	User user = ImageRepository.getInstance().getUser();
    	
    	setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        
        ((TextView)navigationView.getHeaderView(0).findViewById(R.id.nav_version)).setText(String.format("%1$s %2$s", LanguageManager.getInstance().resources.getString(R.string.settingsUpdateText), "1.10.7"));
    	((TextView)navigationView.getHeaderView(0).findViewById(R.id.nav_username)).setText(user.Username);
    	((TextView)navigationView.getHeaderView(0).findViewById(R.id.nav_email)).setText(user.Email);
    	
    	navigationView.getMenu().findItem(R.id.nav_photo).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuMyPhoto));
    	navigationView.getMenu().findItem(R.id.nav_message).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuMessages));
    	navigationView.getMenu().findItem(R.id.nav_history).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuRateHistory));
    	navigationView.getMenu().findItem(R.id.nav_settings).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuSettings));
    	navigationView.getMenu().findItem(R.id.nav_update).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuUpdate));
    	navigationView.getMenu().findItem(R.id.nav_logout).setTitle(LanguageManager.getInstance().resources.getString(R.string.menuLogout));
    	
    	setMenuBadge(R.id.nav_photo, user.NewRatingsCount);
		setMenuBadge(R.id.nav_message, user.UnreadChatMessagesCount);
		// The update badge is set only when the cached update response says an update is
		// available; otherwise it keeps its previous state.
		if (UpdateCache.getInstance().response != null && UpdateCache.getInstance().response.StatusCode == EResponseStatus.CAN_UPDATED) {
			setMenuBadge(R.id.nav_update, 1);
		}
    }
    
    @Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    @Override
	public final void onPause() {
		super.onPause();
		// Registered only while resumed, so loading events posted while another activity is in
		// front are not delivered here.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The isRegistered check prevents a second registration when onResume runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
    public final void onBackPressed() {
    	// Checks run in order: page 1 first returns to page 0, then an open drawer is closed, and
    	// only then does the exit guard run.
    	if (pager.getCurrentItem() == 1) {
    		pager.setCurrentItem(0);
    	}
    	else if (drawerLayout.isDrawerOpen(GravityCompat.START)) { // SEE IF MENU IS OPEN
        	drawerLayout.closeDrawers(); // Close the nav drawer
    	}
    	else {
	    	// A second press within 2 seconds kills the process. The first press only sets the
	    	// flag, starts the reset timer and shows the close hint.
	    	if (exitPending) {
	    		android.os.Process.killProcess(android.os.Process.myPid()); // KILL APP
	    	}
	    	
	    	exitPending = true;
	    	
	    	// The Handler is created on the main thread's looper, so the reset runs on the same
	    	// thread that reads the flag.
	    	new Handler().postDelayed(new Runnable() { // Reset exit pending after 2 seconds
	            @Override
	            public void run() {
	            	exitPending = false;
	            }
	        }, 2000 );
	    	
	
	    	Context context = this;   
	        Toast.makeText(context, LanguageManager.getInstance().resources.getText(R.string.mainCloseText), Toast.LENGTH_SHORT).show();  
    	}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoadingStateEvent event) {
		// Only pages 0 and 1 react. The drawer lock changes only on page 0, while the overlay is
		// shown or hidden on both pages.
		if (pager.getCurrentItem() == 0 || pager.getCurrentItem() == 1) {
			 if (event.loading) { // Loading
				 if (pager.getCurrentItem() == 0) {
					 drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				 }
				 disabledBackground.setVisibility(View.VISIBLE);
			 }
			 else  { // Loaded
				 if (pager.getCurrentItem() == 0) {
					 drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				 }
				 disabledBackground.setVisibility(View.GONE);
			 }
		 }
	}
    
    // MARK: Helpers
    
	public final void setMenuBadge(int menuResourceId, int count) {
		// The item's action view is a FrameLayout holding the counterId text. Counts above 99 show
		// as 99+ (150 gives 99+, 7 gives 7), and zero or a negative count hides the badge.
		FrameLayout imageRedCircle = (FrameLayout) navigationView.getMenu().findItem(menuResourceId).getActionView();
		
    	if (count > 0) {
			imageRedCircle.findViewById(R.id.counterId).setVisibility(View.VISIBLE);
			TextView fte = (TextView) imageRedCircle.findViewById(R.id.counterId);
			String value;
			if (count > 99) {
				value = "99+";
			}
			else {
				value = String.valueOf(count);
			}
			fte.setText(value);
		}
		else {
			imageRedCircle.findViewById(R.id.counterId).setVisibility(View.GONE);
		}
    }
}
