/*
 * Shows a chat with the user held in RatedUserCache.randomRatedUser, loading its messages from the
 * server and polling for newer ones. setUserVisibleHint drives it. When shown, a new image Guid
 * empties the list and calls loadMessages(null); the same Guid calls loadNewMessages and starts a
 * 15-second RefreshTimerTask timer. When hidden, the timer stops and the keyboard is hidden.
 * loadMessages puts older pages at the front (also triggered by scrolling near the top), while
 * loadNewMessages replaces the tail after the last message with an Id. These paths share messages,
 * totalMessages, lastImageGuid and loadingMessages, and they rely on the views and list that
 * onCreateView sets up.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.network.ApiClient;
import app.cyleno.whorate.MessageListAdapter;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Request.GetMessageRequest;
import com.cyleno.data_model.Response.GetMessagesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public final class ChatFragment extends Fragment
{
    public EditText messageInput;
    public TextView nameView;
    public TextView genderView;
    public TextView detailsView;
    public ImageView chatImage;
    public ListView messageList;
    public ImageButton sendButton;
    public ImageButton refreshButton;
    public Spinner loadingSpinner;
    public ProgressBar progressBar;
    public ConstraintLayout topBar;
    public ImageView actionIcon;
    public ImageView verifiedIcon;
    public TextView noPermissionText;
    public String textCache;
    /**
     * Height of one input line in pixels, set in onCreateView to half the write bar's starting
     * layout height; afterTextChanged sizes the bar from it.
     */
    public int lineHeight;
    /**
     * Runs RefreshTimerTask every 15 seconds while non-null. It is created only when null, so a
     * second timer is never stacked, and it is cancelled and nulled when the fragment is hidden or
     * destroyed.
     */
    public Timer refreshTimer;
    /**
     * Older pages are inserted at index 0 and newer messages appended, so the list runs oldest to
     * newest; the current adapter wraps this same list object.
     */
    public ArrayList<ChatMessage> messages;
    /**
     * Guid of the image whose chat is loaded. When the cached user's image Guid differs, the next
     * show discards the list and reloads. Set only after a CHAT_NOT_EXISTS, OK or CHAT_BLOCKED
     * response.
     */
    public String lastImageGuid = null;
    /**
     * Server-reported message count; the scroll listener pages only while messages.size() is below
     * it. It stays 0 until a response arrives, so no paging happens before the first load.
     */
    public int totalMessages = 0;
    /**
     * True while a loadMessages request is in flight. It stops the scroll listener from starting a
     * second page and turns loadNewMessages into a no-op.
     */
    public boolean loadingMessages = false;

    public MessageListAdapter adapter;
    public LinearLayout bottomWriteBar;

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Nothing here runs while getActivity() returns null. The false branch calls getActivity() directly.
        if(getActivity() == null) return;
        if (z) {
            adapter.notifyDataSetChanged();
            if(RatedUserCache.getInstance().randomRatedUser != null){
                // Decodes the rated user's image bytes at 72 by 72 for the header image.
                chatImage.setImageBitmap(RatedUserCache.getInstance().randomRatedUser.Image.getImageFromBytes(72,72));
                chatImage.setVisibility(View.VISIBLE);
                // Only a verified current user may send; others see noPermissionText and a
                // disabled send button, though the input itself stays enabled.
                if(ImageRepository.getInstance().getUser().Verified){
                    this.noPermissionText.setVisibility(View.GONE);
                    this.sendButton.setEnabled(true);
                }else{
                    this.noPermissionText.setVisibility(View.VISIBLE);
                    this.sendButton.setEnabled(false);
                }
                this.messageInput.setEnabled(true);
                this.messageInput.setFocusableInTouchMode(true);
                updateHint();
                // Name, gender and country are shown only to premium users. Otherwise they stay
                // INVISIBLE, as set in onCreateView().
                if(ImageRepository.getInstance().getUser().getIsPremium()){
                    this.nameView.setVisibility(View.VISIBLE);
                    this.genderView.setVisibility(View.VISIBLE);
                    this.detailsView.setVisibility(View.VISIBLE);
                    this.nameView.setText(RatedUserCache.getInstance().randomRatedUser.User.Username);
                    this.genderView.setText(RatedUserCache.getInstance().randomRatedUser.User.Gender == EGender.MALE ?
                            LanguageManager.getInstance().resources.getString(R.string.chatFragmentMale):
                            LanguageManager.getInstance().resources.getString(R.string.chatFragmentFemale));
                    this.detailsView.setText(String.format("%1$s (%2$s)",
                            RatedUserCache.getInstance().randomRatedUser.User.Country.Name,
                            LanguageManager.getInstance().resources.getString(RatedUserCache.getInstance().randomRatedUser.User.getLanguageDisplayName())));
                }

                // A fresh click listener is attached on every visible call, replacing the previous
                // one.
                this.verifiedIcon.setOnClickListener(new ChatVerifiedClickListener(this));

                if(RatedUserCache.getInstance().randomRatedUser.User.Verified){
                    verifiedIcon.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.verified));
                }
                else{
                    verifiedIcon.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.not_verified));
                }

                // Any differing Guid, including the first show when lastImageGuid is still null,
                // hides the list, swaps in an empty list and adapter and loads the newest page;
                // the response makes the list visible again. A matching Guid keeps the list and
                // only polls.
                if(!RatedUserCache.getInstance().randomRatedUser.Image.Guid.equals(this.lastImageGuid)){
                    this.messageList.setVisibility(View.INVISIBLE);
                    this.messages = new ArrayList<>();
                    this.adapter = new MessageListAdapter(this.messages);
                    this.messageList.setAdapter(adapter);
                    loadMessages(null);
                }else{
                    // findLastMessageIndex gives the count of messages up to the last one with an
                    // Id, or null, which loadNewMessages uses both to build the request and to
                    // know where to cut.
                    loadNewMessages(findLastMessageIndex());
                    // Only this branch and a successful unblocked loadMessages create the timer,
                    // and both check for null first.
                    if(this.refreshTimer == null){
                        this.refreshTimer = new Timer();
                        this.refreshTimer.schedule(new RefreshTimerTask(this),15000,15000);
                    }
                }
            } else {
                // No user to chat with: input and sending are disabled and the list is emptied.
                // lastImageGuid is left as it was.
                sendButton.setEnabled(false);
                messageInput.setEnabled(false);
                messageInput.setFocusable(false);

                messages = new ArrayList<>();
                adapter = new MessageListAdapter(messages);
                messageList.setAdapter(adapter);

                chatImage.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.INVISIBLE);
                genderView.setVisibility(View.INVISIBLE);
                detailsView.setVisibility(View.INVISIBLE);
            }
        }else{
            // Polling stops while hidden; the next show restarts it through loadNewMessages or
            // loadMessages.
            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
                this.refreshTimer.purge();
                this.refreshTimer = null;
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.messageInput.getWindowToken(), 0);

            // Besides closing the keyboard now, this window mode keeps it hidden when the window
            // regains focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Fetches one page of messages and puts it in front of the stored ones. A null lastMessageId
     * means a first load, with the full loading spinner. A non-null one comes from the scroll
     * listener as the Id of the first stored message, and only the header progress bar shows.
     * Every outcome offers a retry with the same argument, except success.
     */
    public final void loadMessages(final Integer lastMessageId){
        if(ToastUtils.isNetworkAvailable()){
            if(lastMessageId == null){
                this.loadingSpinner.setLoading(true, EPage.CHAT_FRAGMENT);
            }
            this.progressBar.setVisibility(View.VISIBLE);
            // Set before enqueueing so scroll events during the request cannot start another page;
            // each response or failure path clears it.
            this.loadingMessages = true;

            final GetMessageRequest getMessageRequest = new GetMessageRequest();
            // randomRatedUser must be non-null here; both callers run only after it was checked.
            getMessageRequest.UserGuid = RatedUserCache.getInstance().randomRatedUser.User.Guid;
            getMessageRequest.LastMessageId = lastMessageId;
            ApiClient.getInstance().service.GetChatMessages(
                    LoginStore.getInstance().getAccessToken(),
                    ToastUtils.getAndroidId(),
                    getMessageRequest)
                    .enqueue(new Callback<GetMessagesResponse>() {
                        @Override
                        public void onResponse(Call<GetMessagesResponse> call,
                                               Response<GetMessagesResponse> response) {
                            if(response.isSuccessful()){
                                switch (response.body().StatusCode){
                                    case CHAT_NOT_EXISTS:
                                        // No chat exists yet: recording the Guid makes the next
                                        // show poll instead of reloading, and the list stays empty
                                        // with no timer started.
                                        lastImageGuid = RatedUserCache.getInstance().randomRatedUser.Image.Guid;
                                        break;
                                    case OK:
                                    case CHAT_BLOCKED:
                                        int lastMessageIndex = 0,savedOffset = 0;
                                        // When paging, the scroll position is kept by moving the
                                        // first visible row down by the number of prepended
                                        // messages. For example, row 2 with 20 new messages
                                        // becomes row 22, and the top child's pixel offset is
                                        // reused.
                                        if(lastMessageId != null){
                                            lastMessageIndex = messageList.getFirstVisiblePosition() + response.body().Message.length;
                                            View vi = messageList.getChildAt(0);
                                            savedOffset = vi != null ? vi.getTop():0;
                                        }

                                        messages.addAll(0,Arrays.asList(response.body().Message));
                                        totalMessages = response.body().Total;
                                        // setAdapter resets the scroll position, which is why the
                                        // position is saved before this and restored right after.
                                        adapter = new MessageListAdapter(messages);
                                        messageList.setAdapter(adapter);

                                        if(lastMessageId != null)
                                            messageList.setSelectionFromTop(lastMessageIndex,savedOffset);
                                        else
                                            messageList.setSelection(messages.size()-1);

                                        lastImageGuid = RatedUserCache.getInstance().randomRatedUser.Image.Guid;

                                        // A blocked chat disables input, shows the action icon and
                                        // tints the top bar; only an unblocked chat starts
                                        // polling.
                                        if(response.body().StatusCode == EResponseStatus.CHAT_BLOCKED){
                                            topBar.setBackgroundResource(R.drawable.shadow_blocked);
                                            actionIcon.setVisibility(View.VISIBLE);
                                            sendButton.setEnabled(false);
                                            messageInput.setEnabled(false);
                                            messageInput.setFocusable(false);
                                            ToastUtils.showToastMessage(Toast.LENGTH_LONG, LanguageManager.getInstance().resources.getString(R.string.chatFragmentChatBlocked));
                                        }else{
                                            // Sending is re-enabled only for a verified user; for
                                            // others the button keeps the state setUserVisibleHint
                                            // gave it.
                                            if(ImageRepository.getInstance().getUser().Verified){
                                                noPermissionText.setVisibility(View.GONE);
                                                sendButton.setEnabled(true);
                                            }
                                            actionIcon.setVisibility(View.GONE);
                                            topBar.setBackgroundResource(R.drawable.shadow);

                                            if(refreshTimer == null){
                                                refreshTimer = new Timer();
                                                refreshTimer.schedule(new RefreshTimerTask(ChatFragment.this),15000,15000);
                                            }
                                        }

                                        break;
                                    // Any other status counts as an error: a toast is shown and
                                    // the refresh button retries with the same lastMessageId.
                                    default:
                                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT,LanguageManager.getInstance().resources.getString(R.string.networkError));
                                        showRetry("loadMessages",new Class[]{Integer.class},lastMessageId);
                                        break;
                                }
                                // Reached for every status of a successful HTTP reply, so the list
                                // hidden for a new chat always becomes visible again.
                                messageList.setVisibility(View.VISIBLE);
                            }else{
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT,LanguageManager.getInstance().resources.getString(R.string.networkError));
                                showRetry("loadMessages",new Class[]{Integer.class},lastMessageId);
                            }

                            // The spinner is switched off only when this call switched it on, that
                            // is, on a first load.
                            if(lastMessageId == null){
                                loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
                            }
                            loadingMessages = false;
                            progressBar.setVisibility(View.GONE);
                        }
                        @Override
                        public void onFailure(Call<GetMessagesResponse> call, Throwable t) {
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
                            showRetry("loadMessages",new Class[]{Integer.class},lastMessageId);
                            if(lastMessageId == null){
                                loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
                            }
                            progressBar.setVisibility(View.GONE);
                            loadingMessages = false;
                        }
                    });
        }else{
            // Without a network, nothing is requested, loadingMessages stays false and the spinner
            // is untouched; only the toast and retry are shown.
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT,LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            showRetry("loadMessages",new Class[]{Integer.class},lastMessageId);
        }
    }

    /**
     * Polls for messages newer than the last stored one with an Id. lastMessageIndex is the count
     * from findLastMessageIndex. The message at lastMessageIndex-1 supplies the LastMessageId, and
     * a non-empty reply replaces everything from lastMessageIndex on. It does nothing while
     * loadMessages is running, and HTTP errors and failures are silent.
     */
    public final void loadNewMessages(final Integer lastMessageIndex){
        if(!this.loadingMessages){
            if(ToastUtils.isNetworkAvailable()){
                GetMessageRequest getMessageRequest = new GetMessageRequest();
                getMessageRequest.UserGuid = RatedUserCache.getInstance().randomRatedUser.User.Guid;
                // For example, 10 messages whose last Id sits at index 9 give lastMessageIndex 10,
                // so message 9's Id is sent; a null index sends no Id.
                getMessageRequest.LastMessageId = lastMessageIndex != null && messages.size() > 0 ? messages.get(lastMessageIndex - 1).Id : null;
                ApiClient.getInstance().service.GetNewChatMessages(
                        LoginStore.getInstance().getAccessToken(),
                        ToastUtils.getAndroidId(),
                        getMessageRequest)
                        .enqueue(new Callback<GetMessagesResponse>() {
                            @Override
                            public void onResponse(Call<GetMessagesResponse> call,
                                                   Response<GetMessagesResponse> response) {
                                if(response.isSuccessful()){
                                    switch (response.body().StatusCode){
                                        case OK:
                                        case CHAT_BLOCKED:

                                            if(response.body().Message.length > 0){
                                                // Replace everything after the last stored message with the server's list
                                                if(lastMessageIndex == null){
                                                    messages.clear();
                                                }else{
                                                    // The entries cut here are the trailing ones without
                                                    // an Id, because findLastMessageIndex stops at the
                                                    // last message that has one.
                                                    messages.subList(lastMessageIndex,messages.size()).clear();
                                                }
                                                messages.addAll(Arrays.asList(response.body().Message));
                                                // The adapter wraps this same list, so a notify is
                                                // enough and no new adapter is needed.
                                                adapter.notifyDataSetChanged();
                                                totalMessages = response.body().Total;

                                                int index = messageList.getFirstVisiblePosition();
                                                View v = messageList.getChildAt(0);
                                                int top = (v == null) ? 0 : (v.getTop());

                                                // Jumps to the bottom only when the user is within 9
                                                // rows of the end, counting the header row. For
                                                // example, with 50 rows the last visible position
                                                // must be at least 41; otherwise the saved first row
                                                // and offset are restored.
                                                if(messageList.getLastVisiblePosition() >= (messageList.getAdapter().getCount()-9)){
                                                    messageList.setSelection(messages.size()-1);
                                                }else{
                                                    messageList.setSelectionFromTop(index,top);
                                                }
                                            }

                                            if(response.body().StatusCode == EResponseStatus.CHAT_BLOCKED){
                                                // The GONE check keeps repeated polls on a blocked
                                                // chat from re-applying the blocked state and
                                                // repeating the toast.
                                                if(actionIcon.getVisibility() == View.GONE){
                                                    topBar.setBackgroundResource(R.drawable.shadow_blocked);
                                                    actionIcon.setVisibility(View.VISIBLE);
                                                    sendButton.setEnabled(false);
                                                    messageInput.setEnabled(false);
                                                    messageInput.setFocusable(false);

                                                    ToastUtils.showToastMessage(Toast.LENGTH_LONG, LanguageManager.getInstance().resources.getString(R.string.chatFragmentChatBlocked));
                                                }
                                            }else{
                                                if(ImageRepository.getInstance().getUser().Verified){
                                                    noPermissionText.setVisibility(View.GONE);
                                                    sendButton.setEnabled(true);
                                                }
                                                actionIcon.setVisibility(View.GONE);
                                                topBar.setBackgroundResource(R.drawable.shadow);
                                            }

                                            break;
                                        // Other statuses are ignored; the next timer tick simply
                                        // polls again.
                                        default:
                                            break;
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<GetMessagesResponse> call, Throwable t) {
                            }
                        });
            }else{
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT,LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            }
        }
    }

    /**
     * Sets the input hint and the no-permission text from LanguageManager's resources, the latter
     * parsed as HTML. It is called from onCreateView and on each visible show.
     */
    public final void updateHint(){
        this.messageInput.setHint(LanguageManager.getInstance().resources.getString(R.string.chatMessageHint));
        this.noPermissionText.setText(Html.fromHtml(LanguageManager.getInstance().resources.getString(R.string.chatFragmentChatNoPermission)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.chat, container, false);

        messageInput = view.findViewById(R.id.text);
        loadingSpinner = view.findViewById(R.id.loading);
        chatImage = view.findViewById(R.id.chat_image);
        nameView = view.findViewById(R.id.name);
        genderView = view.findViewById(R.id.gender);
        detailsView = view.findViewById(R.id.details);
        messageList = view.findViewById(R.id.list);
        sendButton = view.findViewById(R.id.sendMessageBtn);
        bottomWriteBar = view.findViewById(R.id.bottom_write_bar);
        refreshButton = view.findViewById(R.id.refreshButton);
        topBar = view.findViewById(R.id.top_bar);
        actionIcon = view.findViewById(R.id.iconAction);
        verifiedIcon = view.findViewById(R.id.verifiedIcon);
        noPermissionText = view.findViewById(R.id.noPermissionText);

        // These stay hidden until setUserVisibleHint finds a premium user.
        nameView.setVisibility(View.INVISIBLE);
        genderView.setVisibility(View.INVISIBLE);
        detailsView.setVisibility(View.INVISIBLE);

        LayoutInflater loadinglayoutInflater = getActivity().getLayoutInflater();
        View layout = loadinglayoutInflater.inflate(R.layout.progress, null);
        // The progress layout becomes a list header, so list positions are shifted by one: message
        // i sits at position i+1.
        this.messageList.addHeaderView(layout);
        this.progressBar = layout.findViewById(R.id.progressBar);

        this.messages = new ArrayList<>();

        setHasOptionsMenu(true);

        this.adapter = new MessageListAdapter(this.messages);
        this.messageList.setAdapter(this.adapter);

        this.messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No page is requested while another loadMessages call is running.
                if(loadingMessages) return;
                // Pages older messages when within 5 rows of the top. Paging stops once the list
                // holds Total messages (totalItemCount would also count the header row).
                if(firstVisibleItem <= 5 && messages.size() > 0 && messages.size() < totalMessages){
                    loadMessages(messages.get(0).Id);
                }
            }
        });

        this.sendButton.setOnClickListener(new ChatClickListener(0,this));
        this.noPermissionText.setOnClickListener(new MultiActionClickListener(0,this));
        this.chatImage.setOnClickListener(new MultiActionClickListener2(0,this));

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Grows the write bar with the text up to 4 lines, as lineHeight × (lines + 1) +
                // 10. With lineHeight 40 and 2 lines that is 130; from 5 lines on the height stays
                // as it was.
                if(messageInput.getLineCount() < 5){
                    ViewGroup.LayoutParams params = bottomWriteBar.getLayoutParams();
                    params.height = lineHeight * (messageInput.getLineCount()+1) + 10;
                    bottomWriteBar.setLayoutParams(params);
                }
            }
        });

        messageInput.post(new ChatInputResizer(this));
        // Read right away from the inflated layout's height, before the posted ChatInputResizer
        // runs; a 100 px bar gives a lineHeight of 50.
        this.lineHeight = this.bottomWriteBar.getLayoutParams().height / 2;
        updateHint();

        return view;
    }

    /**
     * Shows the refresh button and binds it to a MethodInvokeClickListener built from the
     * parameter types and arguments. Each call replaces the button's previous listener, and
     * nothing here hides the button again.
     */
    public final void showRetry(String invokeMethod, Class<?>[] methodParameters, Object... invokeParameters){
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshButton.setOnClickListener(new MethodInvokeClickListener(this,methodParameters,invokeParameters));
    }

    /**
     * Scans from the end for the last message with a non-null Id and returns its index plus one,
     * the count of messages up to and including it. For example, Ids [5, 6, null] give 2. Returns
     * null for an empty list or when no message has an Id.
     */
    public final Integer findLastMessageIndex(){
        Integer lastMessageIndex = null;
        for (int i = messages.size()-1;  i >= 0; i--){
            if(messages.get(i).Id != null){
                lastMessageIndex = i+1;
                break;
            }
        }
        return lastMessageIndex;
    }

    @Override
    public final void onDestroy() {
        // Cancelling here keeps the timer from firing after the fragment is gone.
        if(this.refreshTimer != null){
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
        System.gc();
        super.onDestroy();
    }
}
