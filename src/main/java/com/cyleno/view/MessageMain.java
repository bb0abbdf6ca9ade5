/*
 * Shows the messaging screen as a TabActivity with two icon-only tabs, a chat list and a block
 * list, each started as its own activity inside the TabHost. onCreate switches the title bar to
 * the message layout and gives every tab a third of the screen width. A back press on the second
 * tab goes to that tab's activity.
 */
package com.cyleno.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EPage;

import app.listeners.PauseDestroyRunnable;

public class MessageMain extends TabActivity {

	public ImageButton refreshButton;
	
	public TabHost tabHost;
	
	public Spinner loadingSpinner;
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_main);
         
        tabHost = getTabHost();
         
        loadingSpinner = (Spinner) findViewById(R.id.loading);
        ImageButton deleteButton = (ImageButton) findViewById(R.id.deleteImage);    
        refreshButton = (ImageButton) findViewById(R.id.refreshButton);
        
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.showPageLayout(EPage.MESSAGE_MAIN);
        
        TabHost.TabSpec chatspec = tabHost.newTabSpec("tag1");
        chatspec.setIndicator("", getResources().getDrawable(R.drawable.chat));
        chatspec.setContent(new Intent(this, ChatListView.class));
        tabHost.addTab(chatspec);
        
        TabHost.TabSpec blocklistspec = tabHost.newTabSpec("tag2");
        blocklistspec.setIndicator("", getResources().getDrawable(R.drawable.chat_blocked));
        blocklistspec.setContent(new Intent(this, BlockListView.class));
        tabHost.addTab(blocklistspec);
    	
    	int width=getWindowManager().getDefaultDisplay().getWidth();    	
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
        {
            // Each tab gets width / 3 pixels. On a 1080-pixel display that is 360 each, so the two
            // tabs here cover 720 of 1080.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().width=width/3;
        }
        
        tabHost.getTabWidget().setCurrentTab(0);
        
        // onCreate already runs on the UI thread, so runOnUiThread runs PauseDestroyRunnable
        // immediately.
        runOnUiThread(new PauseDestroyRunnable());
    }
	
	@Override
	public final void onBackPressed() {
		
		try {	
    		// A later tab handles back itself, and the first tab finishes the screen. Any
    		// exception thrown while dispatching is caught, and the press then has no effect.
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
