/*
 * Shows the user's photo screen as a TabActivity with three icon-only tabs, each started as its
 * own activity inside the TabHost. onCreate looks up the action buttons, overlay layouts and
 * spinner and keeps them in public fields. Opening the screen also sets the current user's stored
 * new_ratings_count to zero in the local database, matching the user row by email. On a later tab,
 * back goes to that tab's activity; on the first tab it closes the screen.
 */
package com.cyleno.view;

import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TabHost;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EPage;

import app.data.ImageRepository;
import app.listeners.ReleaseMediaRunnable;
import app.storage.DatabaseHelper;

public class MyPhoto extends TabActivity {

	public static final int INITIAL_STATE = 0;

	public ImageButton deleteImageButton;
	public ImageButton imageStatusButton;
	public ImageButton filterWhoRateButton;
	
	public ImageButton refreshButton;
	
	public ConstraintLayout imageActionLayout;
	
	public FrameLayout disableTabsLayout;
	public FrameLayout disableNavigateLayout;
	
	public TabHost tabHost;
	
	public Spinner loadingSpinner;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphoto);
         
        tabHost = getTabHost();

        loadingSpinner = (Spinner) findViewById(R.id.loading);
        deleteImageButton = (ImageButton) findViewById(R.id.deleteImage);
        imageStatusButton = (ImageButton) findViewById(R.id.imageStatus);
        filterWhoRateButton = (ImageButton) findViewById(R.id.filterWhoRate);
        
        imageActionLayout = (ConstraintLayout) findViewById(R.id.imageAction);
        
        disableTabsLayout = (FrameLayout) findViewById(R.id.disableTabs);
        disableNavigateLayout = (FrameLayout) findViewById(R.id.disableNavigate);
        
        refreshButton = (ImageButton) findViewById(R.id.refreshButton);
        
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.showPageLayout(EPage.MY_PHOTO);
        
        TabHost.TabSpec ratingspec = tabHost.newTabSpec("tag1");
        ratingspec.setIndicator("", getResources().getDrawable(R.drawable.social_group));
        ratingspec.setContent(new Intent(this, OneActivity.class));
        tabHost.addTab(ratingspec);
        
        // Map tab
        TabHost.TabSpec mapspec = tabHost.newTabSpec("tag2");
        mapspec.setIndicator("", getResources().getDrawable(R.drawable.location_map));
        mapspec.setContent(new Intent(this, TwoActivity.class));
        tabHost.addTab(mapspec);
        
        // Who rate tab
        TabHost.TabSpec whorateSpec = tabHost.newTabSpec("tag3");
        whorateSpec.setIndicator("", getResources().getDrawable(R.drawable.who_rate));
        whorateSpec.setContent(new Intent(this, WhoRateActivity.class));
        tabHost.addTab(whorateSpec);
    	
    	int width = getWindowManager().getDefaultDisplay().getWidth();    	
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // Each of the three tabs gets width / 3 pixels. A 1080-pixel display gives 360 each
            // and fills the row; integer division drops the remainder, so 1081 also gives 360.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = width / 3;
        }
        
        tabHost.getTabWidget().setCurrentTab(0);
        
        // onCreate is already on the UI thread, so ReleaseMediaRunnable runs immediately.
        runOnUiThread(new ReleaseMediaRunnable());
        
        // Clear new rates
        ImageRepository imageRepository = ImageRepository.getInstance();
        
        // The user row is matched by the Email field.
        String email = ImageRepository.getInstance().getUser().Email;
		
        // The writable database is acquired before the single update and released right after it,
        // so the two calls bracket that write.
        DatabaseHelper databaseHelper = imageRepository.database;
		databaseHelper.acquireWritableDatabase();
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("new_ratings_count", 0);
		
		// Sets new_ratings_count to 0 in the user table for rows whose email equals the current
		// user's. sqlEscapeString wraps the value in quotes and doubles any single quote inside
		// it, so an email containing ' stays one SQL literal.
		databaseHelper.writableDatabase.update(
				"user", 
				contentValues, 
				"email=" + DatabaseUtils.sqlEscapeString(email), 
				null);
		
		databaseHelper.releaseWritableDatabase();
    }
    
	@Override
	public final void onBackPressed() {
		
		try {	
    		// A later tab handles back itself, and the first tab finishes the screen as usual. Any
    		// exception thrown while dispatching is caught and ignored, so that press does
    		// nothing.
    		if (getTabHost().getCurrentTab() > 0) {
    			// Let the current tab activity handle back
    			getLocalActivityManager().getCurrentActivity().onBackPressed();
    		}
    		else {
    			super.onBackPressed();
    		}
		}
		catch (Exception e) {}
	}
}
