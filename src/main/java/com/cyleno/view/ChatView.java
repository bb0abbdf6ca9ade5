/*
 * Shows one chat's messages, using the chat that ChatListView saved in ChatInfoStorage for the
 * partner's picture and verified mark, and, for premium users, name, gender and location.
 * loadMessages fetches pages of older messages keyed by the Id of the oldest loaded message and
 * puts them at the front, keeping the visible row in place; the scroll listener asks for more as
 * the top nears. A ChatMessagesRefreshTask is scheduled every 15 seconds while the activity is
 * resumed. loadNewMessages uses findLastMessageIndex to ask for messages after the last one with a
 * server Id and hands the reply to GetMessagesCallback. The loading flag stops the scroll listener
 * and loadNewMessages while a page is loading.
 */
package com.cyleno.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.GetMessageRequest;
import com.cyleno.data_model.Response.GetMessagesResponse;

import app.cyleno.whorate.MessageListAdapter;
import app.data.ChatInfoStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.listeners.ChatClickListener;
import app.listeners.ChatMessagesRefreshTask;
import app.listeners.ChatReflectClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiActionClickListener2;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class ChatView extends Activity {
	
	public ListView messageList;	
	public EditText messageInput;
	/**
	 * Ordered oldest first: older pages are inserted at index 0.
	 */
	public ArrayList<ChatMessage> messages;
	public ImageButton sendButton;
	public ImageView chatImage;
	public ImageView verifiedIcon;
	public TextView nameView;
	public TextView genderView;
	public TextView detailsView;
	public Spinner loadingSpinner;
	public ProgressBar progressBar;	
	public MessageListAdapter adapter;
	public Timer refreshTimer;
	public ImageButton retryButton;
	
	public String lastMessageText;
	
	public static final int DEFAULT_REQUEST_CODE = 0;
	
	/**
	 * Set when a loadMessages request is sent and cleared when its callback finishes.
	 */
	public boolean loading = false;
	/**
	 * Server total from the last page reply; paging upward stops once messages.size() reaches it.
	 */
	public int totalMessages = 0;
	
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.chat);
        
        //Find text.
        this.messageInput = (EditText) this.findViewById(R.id.text);
        this.messageList = (ListView) this.findViewById(R.id.list);
        this.chatImage = (ImageView)this.findViewById(R.id.chat_image);
        this.nameView = (TextView)this.findViewById(R.id.name);
        this.genderView = (TextView)this.findViewById(R.id.gender);
        this.detailsView = (TextView)this.findViewById(R.id.details);
        this.sendButton = (ImageButton) this.findViewById(R.id.sendMessageBtn);
        this.loadingSpinner = (Spinner) this.findViewById(R.id.loading);
        this.retryButton = (ImageButton)this.findViewById(R.id.refreshButton);
        
        //Create loading spinner.
        LayoutInflater inflater = this.getLayoutInflater();		
		View headerView = inflater.inflate(R.layout.progress, null);
        // The header sits at list position 0, which shifts every message position by one and
        // counts in firstVisibleItem.
        this.messageList.addHeaderView(headerView);
        this.progressBar = (ProgressBar)headerView.findViewById(R.id.progressBar);
        this.verifiedIcon = (ImageView)this.findViewById(R.id.verifiedIcon);

        this.totalMessages = 0;
        this.messages = new ArrayList<ChatMessage>();
        
        adapter = new MessageListAdapter(this.messages);  
        this.messageList.setAdapter(adapter);
	    
	    this.verifiedIcon.setOnClickListener(new ChatClickListener(1, this));
	    
	    // Name, gender and location are filled in and shown only for a premium user.
	    if(ImageRepository.getInstance().getUser().getIsPremium() == true)
	    {
	    	this.nameView.setVisibility(TextView.VISIBLE);
    		this.genderView.setVisibility(TextView.VISIBLE);
    		this.detailsView.setVisibility(TextView.VISIBLE);

    		//Update name.
			this.nameView.setText(ChatInfoStorage.getInstance().loadChatInfo().User.Username);	
    		
    		//Update gender.
    		this.genderView.setText((ChatInfoStorage.getInstance().loadChatInfo().User.Gender == EGender.MALE) ? LanguageManager.getInstance().resources.getString(R.string.chatMale) : LanguageManager.getInstance().resources.getString(R.string.chatFemale));
    		
    		//Update location.
    		String location = String.format(
    				"%1$s (%2$s)", 
    				ChatInfoStorage.getInstance().loadChatInfo().User.Country.Name,
    				LanguageManager.getInstance().resources.getString(ChatInfoStorage.getInstance().loadChatInfo().User.getLanguageDisplayName())
    		);
    		this.detailsView.setText(location);
	    }
	    	    	    
    	//Update image.
	    if(ChatInfoStorage.getInstance().loadChatInfo().Thumb.ImageBytes != null)
    	{
    		Bitmap thumb = ChatInfoStorage.getInstance().loadChatInfo().Thumb.getImageFromBytes(72, 72);		    		
    		
    		this.chatImage.setImageBitmap(thumb);
    		this.chatImage.setOnClickListener(new MultiActionClickListener(1, this));
    	}
    	else
    	{
    		// Without a thumbnail, owners and premium users see a placeholder that depends on
    		// gender, while others get the who_rate drawable; the picture is then not clickable.
    		Bitmap coverImage = BitmapFactory.decodeResource(
					ApplicationLoader.applicationContext.get().getResources(),
					(ChatInfoStorage.getInstance().loadChatInfo().IsMeOwner || ImageRepository.getInstance().getUser().getIsPremium()) 
						? (ChatInfoStorage.getInstance().loadChatInfo().User.Gender == EGender.MALE) 
								? R.drawable.no_photo_m 
								: R.drawable.no_photo_w
					: R.drawable.who_rate
			);
			
			this.chatImage.setImageBitmap(coverImage);
			this.chatImage.setClickable(false);
    	}
	    
    	if(ChatInfoStorage.getInstance().loadChatInfo().User.Verified)
		{
			this.verifiedIcon.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.verified));
		}
		else
		{
			this.verifiedIcon.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.not_verified));
		}
        
        //Load messages.
        this.loadMessages(null);   
        
        this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        this.messageInput.setHint(LanguageManager.getInstance().resources.getString(R.string.chatSend));
        
        //On click we are going to send the message to the chat.
        this.sendButton.setOnClickListener(new MultiActionClickListener2(1, this));
        
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
        	
        	@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}
        	
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	
            	if (loading) {
                	return;
                }
            	
                // Fires when the top is within five rows, header included, and asks for messages
                // older than messages.get(0), the oldest loaded one.
                if(firstVisibleItem <= 5 && messages.size() > 0)
                {
                	if(messages.size() < totalMessages)
                	{
                		ChatView.this.loadMessages(messages.get(0).Id);
                	}
                }
            }
        });
    }
    
    //Used to load chat messages into list view.
	public final void loadMessages(final Integer lastMessageId)
	{
		if(ToastUtils.isNetworkAvailable() == true)
		{
			// Only the first page shows the spinner; older pages show only the header progress
			// bar.
			if(lastMessageId == null)
			{
				this.loadingSpinner.setLoading(true, EPage.CHAT_FRAGMENT);
			}
			
			this.progressBar.setVisibility(ProgressBar.VISIBLE);
			this.loading = true;
			
			GetMessageRequest request = new GetMessageRequest();
			request.ChatGuid = ChatInfoStorage.getInstance().loadChatInfo().Guid;
			request.LastMessageId = lastMessageId;
			
			//Get messages from server.
			ApiClient.getInstance().service.GetChatMessages(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new Callback<GetMessagesResponse>() {
				
				@Override
				public void onFailure(Call<GetMessagesResponse> call, Throwable t) {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
					// The retry button gets the Integer parameter type and the same id, which
					// matches loadMessages's signature, so the same page is asked for again.
					ChatView.this.showRetry(new Class[] { Integer.class }, lastMessageId);
					
		        	if(lastMessageId == null)
					{
		        		ChatView.this.loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
					}
		        	
		        	ChatView.this.progressBar.setVisibility(ProgressBar.GONE);
		        	ChatView.this.loading = false;					
				}
				
				@Override
				public void onResponse(Call<GetMessagesResponse> call, Response<GetMessagesResponse> response) {
		        	if(response.isSuccessful())
		        	{
		        		//Proceed.
		        		switch(response.body().StatusCode)
		    			{
			    			case OK:
			    			{
			    				int position = 0;
			    				int topOffset = 0;
			    				
			    				if(lastMessageId != null)
			    				{
			    					// Prepended rows push the old ones down. For example, first
			    					// visible 3 plus 20 new messages gives position 23, the same
			    					// message that was on screen before.
			    					position = ChatView.this.messageList.getFirstVisiblePosition() + response.body().Message.length;
			    					View topView = ChatView.this.messageList.getChildAt(0);
			    					if(topView != null)
			    					{
			    						topOffset = topView.getTop();
			    					}
			    					else
			    					{
			    						topOffset = 0;
			    					}
			    				}
			    				
			    				// Older messages go in front of the loaded ones, which keeps the
			    				// list oldest first.
			    				ChatView.this.messages.addAll(0, Arrays.asList(response.body().Message));
			    				ChatView.this.totalMessages = response.body().Total;
			    				ChatView.this.adapter = new MessageListAdapter(ChatView.this.messages);
			    				ChatView.this.messageList.setAdapter(ChatView.this.adapter);
			    				
			    				if(lastMessageId != null)
			    				{
			    					ChatView.this.messageList.setSelectionFromTop(position, topOffset);
			    				}
			    				else
			    				{
			    					// On the first page the list moves to position messages.size()
			    					// - 1, toward the newest messages, instead of staying at the
			    					// top.
			    					ChatView.this.messageList.setSelection(ChatView.this.messages.size() - 1);
			    				}
			    				ChatView.this.adapter.notifyDataSetChanged();
		    					
			    			
			    				break;
			    			}
			    			// No toast and no retry button; the list is still shown and the
			    			// spinner hidden below.
			    			case CHAT_NOT_EXISTS:
			    			{
			    				break;
			    			}
			    			default:
			    			{
			    				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
			    				ChatView.this.showRetry(new Class[] { Integer.class }, lastMessageId);
			    				break;
			    			}
		    			}
		        		ChatView.this.messageList.setVisibility(ListView.VISIBLE);
		        	}
		        	else
		        	{
		        		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		        		ChatView.this.showRetry(new Class[] { Integer.class }, lastMessageId);
		        	}
					
		        	// The spinner is hidden only for the first page, and the loading flag is
		        	// cleared on every reply.
		        	if(lastMessageId == null)
					{
		        		ChatView.this.loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
					}
		        	
		        	ChatView.this.progressBar.setVisibility(ProgressBar.GONE);
		        	ChatView.this.loading = false;
				}
			});
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			this.showRetry(new Class[] { Integer.class }, lastMessageId);
		}
	}
	
	//Used by the refresh task to get messages newer than the last stored one.
	public final void loadNewMessages(final Integer lastMessageIndex)
	{
		// Does nothing during a page load or when offline; no toast is shown in either case.
		if(this.loading == false && ToastUtils.isNetworkAvailable() == true)
		{
			GetMessageRequest request = new GetMessageRequest();
			request.ChatGuid = ChatInfoStorage.getInstance().loadChatInfo().Guid;
			// lastMessageIndex counts the messages up to the last one with a server Id, so the Id of
			// that message is sent and the reply replaces the rows after it.
			request.LastMessageId = (lastMessageIndex != null) ? this.messages.get(lastMessageIndex - 1).Id : null;
			
			// The index is passed to GetMessagesCallback along with the request, so the reply can
			// be matched to the list as it was when the request was sent.
			ApiClient.getInstance().service.GetNewChatMessages(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request).enqueue(new GetMessagesCallback(this, lastMessageIndex));
		}
	}
	
	/**
	 * Scans backward for the last message with a non-null Id and returns its position plus one.
	 * For Ids [10, 11, null] it returns 2, and loadNewMessages then sends Id 11.
	 */
	public final Integer findLastMessageIndex()
	{
		for(int i = this.messages.size() - 1; i >= 0; i--)
		{
			if(this.messages.get(i).Id != null)
			{
				return i + 1;
			}
		}
		
		// Returned for an empty list, or when no message has an Id; loadNewMessages then sends a
		// null LastMessageId.
		return null;
	}
    
    @Override
	public final void onDestroy()
	{
    	if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer.purge();
			this.refreshTimer = null;
		}
    	
    	System.gc();
    	
		super.onDestroy();
	}
    
    @Override
	public final void onResume()
	{
		// Unlike ChatListView, resuming starts no immediate fetch; the first refresh task runs
		// after 15000 ms.
		if(this.refreshTimer == null)
		{
			this.refreshTimer = new Timer(); 
			this.refreshTimer.schedule(new ChatMessagesRefreshTask(this), 15000, 15000);
		}
		
		super.onResume();
	}
	
	@Override
	public final void onPause()
	{
		// Cancelling and nulling the timer here lets onResume schedule a new one.
		if(this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer.purge();
			this.refreshTimer = null;
		}
		
		super.onPause();
	}
    
    public final void showRetry(Class<?>[] parameterTypes, Object... args)
	{
		this.retryButton.setVisibility(View.VISIBLE);
		
		// Same as showRetry in ChatListView, but the button uses a ChatReflectClickListener bound
		// to this activity.
		View.OnClickListener listener = new ChatReflectClickListener(ChatView.this, parameterTypes, args);
		this.retryButton.setOnClickListener(listener);
	}
}
