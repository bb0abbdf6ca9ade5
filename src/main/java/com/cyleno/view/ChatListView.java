/*
 * Shows the signed-in user's chats in a paged list inside a MessageMain parent activity, whose
 * loading spinner and refresh button it uses. loadChats asks the server for one page at a time,
 * keyed by the Guid of the last loaded chat, and appends it; the scroll listener requests the next
 * page as the end of the list nears. refreshNewChats runs on resume and pulls changed chats,
 * moving them to the top. The shared loading flag keeps the scroll listener and refreshNewChats
 * from starting while a page request is running. openChat saves the tapped chat to the chat_info
 * table before it starts ChatView, and onResume clears that table again.
 */
package com.cyleno.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EChatStatus;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.GetChatResponse;
import com.cyleno.data_model.User;

import app.cyleno.whorate.ChatListAdapter;
import app.data.ChatInfoStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.listeners.ChatItemClickListener;
import app.listeners.ChatItemLongClickListener;
import app.listeners.ChatListRefreshTask;
import app.listeners.ReflectiveInvokeClickListener;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.storage.DatabaseHelper;
import app.util.Base64Util;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class ChatListView extends Activity {

	public static final int DEFAULT_REQUEST_CODE = 0;
	
	/**
	 * Passed to each ChatListAdapter built here. loadChats appends to it and then builds a new
	 * adapter, while refreshNewChats edits it in place and only calls notifyDataSetChanged.
	 */
	public ArrayList<ChatInfo> chats;
	
	public ListView listView;
	public TextView emptyText;	
	public Spinner loadingSpinner;
	public ProgressBar progressBar;
	public Timer refreshTimer;	
	public ImageButton retryButton;
	
	/**
	 * Set when a loadChats request is sent and cleared when its callback finishes, whether it
	 * succeeds or fails.
	 */
	public boolean loading = false;
	/**
	 * Total chat count from the last page reply; paging stops once chats.size() reaches it, and it
	 * stays 0 until the first page arrives.
	 */
	public int totalChats = 0;
	public ChatListAdapter adapter;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chatlist);
		
		this.chats = new ArrayList<ChatInfo>();
		
		this.listView = (ListView)findViewById(R.id.list);
		this.emptyText = (TextView)findViewById(android.R.id.empty); 
		// The parent must be a MessageMain, because the spinner and the retry button are taken
		// from it.
		this.loadingSpinner = ((MessageMain)getParent()).loadingSpinner;
		this.retryButton = ((MessageMain)this.getParent()).refreshButton;
		
		//Create loading spinner.
		LayoutInflater inflater = this.getLayoutInflater();		
		View footerView = inflater.inflate(R.layout.progress, null);
        // The footer holds the paging progress bar, and it is counted in the totalItemCount that
        // the scroll listener receives.
        this.listView.addFooterView(footerView);
        this.progressBar = (ProgressBar)footerView.findViewById(R.id.progressBar);
        
        this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        
        this.emptyText.setText(LanguageManager.getInstance().resources.getString(R.string.chatListEmpty));
        	
        this.adapter = new ChatListAdapter(this.chats, this);
        this.listView.setAdapter(adapter);
        // A null lastGuid asks for the first page and shows the parent's spinner.
        this.loadChats(null);
        
        this.listView.setOnItemClickListener(new ChatItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
        	@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}
        	
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loading) {
                	return;
                }
                
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if(lastInScreen > 0) {
                	// For example, with first visible row 10, 8 visible rows and 22 items
                	// including the footer, lastInScreen is 18 and 18 >= 17, so the next page is
                	// requested; chats.size() > 0 protects the get call below.
                	if((lastInScreen >= totalItemCount - 5) && chats.size() > 0)
                	{
                		if(chats.size() < totalChats)
                    	{
                    		loadChats(chats.get(chats.size() - 1).Guid);
                    	}
                	}
                }
            }
        });

	}
	
	//Used to add new chats to list view.
	public final void loadChats(final String lastGuid)
	{
		// When offline, no request is sent: only a toast and the retry button appear, and loading
		// stays false.
		if(ToastUtils.isNetworkAvailable() == true)
		{
			if(TextUtils.isEmpty(lastGuid) == true)
			{
				// Only the first page shows the spinner; later pages show only the footer progress
				// bar.
				this.loadingSpinner.setLoading(true, EPage.CHAT_LIST);
			}
			
			this.progressBar.setVisibility(ProgressBar.VISIBLE);
			this.loading = true;
			
			//Get chats from server.
			ApiClient.getInstance().service.GetChats(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), lastGuid).enqueue(new Callback<GetChatResponse>() {
				
				@Override
				public void onFailure(Call<GetChatResponse> call, Throwable t) {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
					// The retry button gets the String parameter type and the same lastGuid, which
					// matches loadChats's signature, so the same page is asked for again.
					ChatListView.this.showRetry(new Class[] { String.class }, lastGuid);
					
		        	if(TextUtils.isEmpty(lastGuid) == true)
					{
		        		ChatListView.this.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
					}
		        	
		        	ChatListView.this.progressBar.setVisibility(ProgressBar.GONE);
		        	ChatListView.this.loading = false;					
				}
				
				@Override
				public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
		        	if(response.isSuccessful())
		        	{
		        		switch(response.body().StatusCode)
		    			{
			    			case OK:
			    			{
			    				ChatListView.this.listView.setVisibility(ListView.VISIBLE);
			    				
			    				// The scroll position is read before the adapter is replaced,
			    				// because setAdapter moves the list back to its top; topOffset
			    				// keeps the pixel offset of the partly visible first row.
			    				int position = ChatListView.this.listView.getFirstVisiblePosition();
			                	
			                	View topView = ChatListView.this.listView.getChildAt(0);
			                	int topOffset = (topView == null) ? 0 : (topView.getTop());
			                	
			    				ChatListView.this.chats.addAll(Arrays.asList(response.body().ChatInfo));
			    				ChatListView.this.totalChats = response.body().Total;
			    				ChatListView.this.adapter = new ChatListAdapter(ChatListView.this.chats, ChatListView.this);
			    				ChatListView.this.listView.setAdapter(adapter);
			    				
			    				if(ChatListView.this.chats.size() > 0)
			    				{
			    					ChatListView.this.emptyText.setVisibility(View.INVISIBLE);
			    					ChatListView.this.listView.setVisibility(ListView.VISIBLE);
			    					// Restores the row and offset saved above, so the view does
			    					// not jump after the new page is appended.
			    					ChatListView.this.listView.setSelectionFromTop(position, topOffset);
			    				}
			    				else
			    				{
			    					ChatListView.this.emptyText.setVisibility(View.VISIBLE);
			    				}
			    				
			    				
			    				break;
			    			}
			    			default:
			    			{
			    				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
			    				ChatListView.this.showRetry(new Class[] { String.class }, lastGuid);
			    				break;
			    			}
		    			}
		        		
		        		// The list is made visible for any successful HTTP reply, even when the
		        		// status code is not OK.
		        		ChatListView.this.listView.setVisibility(ListView.VISIBLE);
		        		
		        	}
		        	else
		        	{
		        		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		        		ChatListView.this.showRetry(new Class[] { String.class }, lastGuid);
		        	}
					
		        	// The spinner is hidden only when it was shown for the first page, and the
		        	// loading flag is cleared on every reply.
		        	if(TextUtils.isEmpty(lastGuid) == true)
		        	{
		        		ChatListView.this.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
		        	}
		        	
		        	ChatListView.this.progressBar.setVisibility(ProgressBar.GONE);
		        	ChatListView.this.loading = false;					
				}
			});
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			this.showRetry(new Class[] { String.class }, lastGuid);
		}
	}

	//Get difference.
	public final void refreshNewChats()
	{
		// Skipped while a page is loading. On the first onResume, when online, loadChats(null)
		// from onCreate has already set loading, so that call does nothing.
		if(this.loading == false)
		{
			if(ToastUtils.isNetworkAvailable() == true)
			{				
				ApiClient.getInstance().service.GetNewChats(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId()).enqueue(new Callback<GetChatResponse>() {
					
					// Failures are dropped here: this background refresh shows no toast and no
					// retry button.
					@Override
					public void onFailure(Call<GetChatResponse> call, Throwable t) {				
						
					}
					
					@Override
					public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {

		        		if(response.isSuccessful())
		        		{
		        			switch(response.body().StatusCode)
		        			{
		        				case OK:
		        				{
		        					ChatInfo[] newChats = response.body().ChatInfo;
		        					if(newChats.length > 0)
		        					{
		        						for(ChatInfo c : newChats)
				        				{
		        							// Each returned chat replaces any entry with the same
		        							// Guid and is then put at index 0. The chats therefore
		        							// end up in reverse array order: [A, B] gives B, A and
		        							// then the older chats.
		        							int foundForDeletion = -1;
		        							
		        							if(ChatListView.this.chats.size() > 0)
		        							{
		        								for(int i = 0; i <= ChatListView.this.chats.size() - 1; i++)
					        					{
					        						if(ChatListView.this.chats.get(i).Guid.equals(c.Guid))
					        						{
					        							foundForDeletion = i;
					        							break;
					        						}
					        					}
		        							}
		        							
		        							if(foundForDeletion >= 0)
		        							{
		        								ChatListView.this.chats.remove(foundForDeletion);
		        							}
		        							
				        					ChatListView.this.chats.add(0, c);				        					
				        				}
		        						
		        						// Only notifies the adapter; unlike loadChats, it does not
		        						// rebuild the adapter or restore the scroll position.
		        						ChatListView.this.adapter.notifyDataSetChanged();
		        					}
		        					
		        					break;
		        				}
		        			}
		        		}
		        		
		        		// Runs for every reply, including failed ones, so the empty text always
		        		// matches the list.
		        		if(ChatListView.this.chats.size() > 0)
	    				{
	    					ChatListView.this.emptyText.setVisibility(View.INVISIBLE);
	    				}
		        		else
		        		{
		        			ChatListView.this.emptyText.setVisibility(View.VISIBLE);
		        		}
					}
				});
			}
			else
			{
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			}
		}
	}
	
	//Show chat view/
	public final void openChat(ChatInfo chatInfo)
	{
		
		// Base64 is decoded only when the thumb has a Guid and non-empty data. Otherwise
		// ImageBytes stays as it was, and ChatView shows a placeholder when it is null.
		if(TextUtils.isEmpty(chatInfo.Thumb.Guid) == false)
		{
			if(chatInfo.Thumb.Base64.length() > 0)
			{
				chatInfo.Thumb.ImageBytes = Base64Util.decode(chatInfo.Thumb.Base64.toCharArray()); 
			}
		}
		
		//Reduce global not read messages.
		if(chatInfo.Status == EChatStatus.UNREAD)
		{
			User currentUser = ImageRepository.getInstance().getUser();
			ImageRepository repository = ImageRepository.getInstance();
			
			//Get the new unread chat messages.
			int unreadChatMessages = currentUser.UnreadChatMessagesCount;
			// The count is clamped at zero, so 0 stays 0 and 3 becomes 2.
			if(unreadChatMessages > 0)
			{
				unreadChatMessages--;
			}
			
			//Update the user.
			DatabaseHelper userDatabase = repository.database;
			userDatabase.acquireWritableDatabase();
			ContentValues userValues = new ContentValues();
			userValues.put("unread_chat_messages_count", unreadChatMessages);
			// The new count is written to the user table row whose email matches the current user.
			userDatabase.writableDatabase.update("user", userValues, "email=?", new String[] { currentUser.Email });
			userDatabase.releaseWritableDatabase();
		}
		
		//Update the read status.
		chatInfo.Status = EChatStatus.UPDATED;
		adapter.notifyDataSetChanged();		
	
		//Save chat info.
		DatabaseHelper chatDatabase = ChatInfoStorage.getInstance().database;
		chatDatabase.acquireWritableDatabase();
		ContentValues chatValues = new ContentValues();
		// Every save uses the same id, 1.
		chatValues.put("id", 1);
		chatValues.put("chat_guid", chatInfo.Guid);
		chatValues.put("is_me_owner", chatInfo.IsMeOwner);
		chatValues.put("image_guid", chatInfo.Thumb.Guid);
		chatValues.put("image_byte", chatInfo.Thumb.ImageBytes);
		// The user columns come from the chat's partner.
		chatValues.put("user_guid", chatInfo.User.Guid);
		chatValues.put("user_username", chatInfo.User.Username);
		chatValues.put("user_gender", chatInfo.User.Gender.getBoolValue());
		chatValues.put("user_language", chatInfo.User.getLanguage().getStringValue());
		chatValues.put("chat_user_verified", chatInfo.User.Verified);
		chatValues.put("user_city_name", chatInfo.User.City.Name);
		chatValues.put("user_country_name", chatInfo.User.Country.Name);
		// ChatView reads this chat's data back through ChatInfoStorage.loadChatInfo, so this row
		// must be written before the intent below starts it.
		chatDatabase.writableDatabase.replace("chat_info", null, chatValues);
		chatDatabase.releaseWritableDatabase();
		
		Intent intent = new Intent(ApplicationLoader.applicationContext.get(), ChatView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is not checked: onActivityResult only calls super.
        startActivityForResult(intent, DEFAULT_REQUEST_CODE);
	}
	
	/**
	 * Shows the retry button and gives it a new listener holding this activity, the parameter
	 * types and the arguments; each call replaces the previous listener.
	 */
	public final void showRetry(Class<?>[] parameterTypes, Object... args)
	{
		this.retryButton.setVisibility(View.VISIBLE);
		
		View.OnClickListener listener = new ReflectiveInvokeClickListener(ChatListView.this, parameterTypes, args);
		this.retryButton.setOnClickListener(listener);
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onBackPressed() {
	    finish();
	}
	
	@Override
	public final void onDestroy()
	{
		// Cancelling, purging and nulling the timer lets onResume create a new one.
		if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer.purge();
			this.refreshTimer = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public final void onResume()
	{
		// Triggers an immediate refresh only when no timer exists, that is, on the first resume or
		// after onPause has cleared it.
		if(this.refreshTimer == null)
		{
			this.refreshNewChats();
		}
		
		if(this.refreshTimer == null)
		{
			this.refreshTimer = new Timer(); 
			// The first run is after 15000 ms, then every 15000 ms, until onPause or onDestroy
			// cancels the timer.
			this.refreshTimer.schedule(new ChatListRefreshTask(this), 15000, 15000);
		}
		
		//Delete chat info
		DatabaseHelper chatDatabase = ChatInfoStorage.getInstance().database;
		chatDatabase.acquireWritableDatabase();
		// Deletes every chat_info row, so the chat saved by openChat is cleared once this list is
		// back in front.
		chatDatabase.writableDatabase.delete("chat_info", null, null);
		chatDatabase.releaseWritableDatabase();
		
		super.onResume();
	}
	
	@Override
	public final void onPause()
	{
		// Stopping the timer here means no refresh task runs while the activity is paused.
		if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer.purge();
			this.refreshTimer = null;
		}
		
		super.onPause();
	}
}
