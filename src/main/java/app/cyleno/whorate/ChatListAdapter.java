/*
 * Builds one row per ChatInfo for a ChatListView from the chatlist_row layout and reuses recycled
 * views. Each row is coloured by chat status and carries a verified or not-verified badge, which
 * shows a toast about the user's status when tapped. The username is shown only to premium users,
 * and the last update is formatted in the user's locale. A thumbnail with both a Guid and Base64
 * data becomes tappable through ChatRowClickListener kind 0. That listener uses this adapter's
 * spinner, and ChatImageCallback uses its weak list reference, to fetch and show the full image.
 */
package app.cyleno.whorate;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.ImageRepository;
import app.graphics.ImageUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.view.ChatListView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class ChatListAdapter extends BaseAdapter {
	/**
	 * Refreshed from the list view's loadingSpinner on every getView call, so it is null until a
	 * row has been bound; ChatRowClickListener and ChatImageCallback use it to show loading.
	 */
	public Spinner spinner;
	/**
	 * The caller's own list, read directly by getCount, getItem and getView.
	 */
	public ArrayList<ChatInfo> chats;
	/**
	 * A weak reference, so this adapter and pending callbacks do not hold the screen in memory;
	 * ChatImageCallback checks get() for null before using it.
	 */
	public final WeakReference<ChatListView> listRef;
	/**
	 * Overwritten in every getView call, so it only ever points at the badge of the row bound
	 * last.
	 */
	public ImageView verifiedIcon;


	public ChatListAdapter(ArrayList<ChatInfo> chats, ChatListView listReference) {
		this.chats = chats;
		this.listRef = new WeakReference<>(listReference);
	}

	@Override public final int getCount() {
		return this.chats.size();
	}

	@Override public final Object getItem(int position) {
		return this.chats.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent){

		// Inflates only when no recycled row is offered; a recycled row keeps its old contents
		// until the code below overwrites them.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.chatlist_row, parent, false);
		}
		spinner = listRef.get().loadingSpinner;

		RelativeLayout rl = (RelativeLayout)convertView.findViewById(R.id.relative);
		TextView nameText = (TextView)convertView.findViewById(R.id.name);
		TextView messageText = (TextView)convertView.findViewById(R.id.messageText);
		TextView dateText = (TextView)convertView.findViewById(R.id.date);
		verifiedIcon = (ImageView)convertView.findViewById(R.id.verifiedIcon);
		ImageView image = (ImageView)convertView.findViewById(R.id.list_image);
		ImageView iconAction = (ImageView)convertView.findViewById(R.id.iconAction);

		ChatInfo chatInfo = this.chats.get(position);

		// Every branch sets both the background and the icon visibility, so a recycled row loses
		// the look of the chat it showed before.
		switch (chatInfo.Status){
			case BLOCKED:
				rl.setBackgroundColor(0x35FA0000);
				iconAction.setImageBitmap(BitmapFactory.decodeResource(ApplicationLoader.applicationContext.get().getResources(), R.drawable.icon_chat_blocked));
				iconAction.setVisibility(View.VISIBLE);
				break;
			case UNREAD:
				rl.setBackgroundColor(0x99343434);
				iconAction.setImageBitmap(BitmapFactory.decodeResource(ApplicationLoader.applicationContext.get().getResources(), R.drawable.icon_mail_new));
				iconAction.setVisibility(View.VISIBLE);
				break;
			default:
				rl.setBackgroundColor(Color.TRANSPARENT);
				iconAction.setVisibility(View.GONE);
				break;
		}

		// Visibility and listener are set for every row, and the listener is rebuilt with this
		// row's ChatInfo, so a recycled badge reports the right chat.
		verifiedIcon.setVisibility(View.VISIBLE);
		verifiedIcon.setOnClickListener(new VerifiedBadgeListener(0, this, chatInfo));
		verifiedIcon.setImageDrawable(chatInfo.User.Verified ?
				ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.verified) : ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.not_verified));

		// No change is made to nameText when the viewer is not premium or the username is null, so
		// the row keeps the name state it had before.
		if (!ImageRepository.getInstance().getUser().getIsPremium() || chatInfo.User.Username == null){
		} else {
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(chatInfo.User.Username);
		}
		messageText.setText(chatInfo.LastMessage);
		// Compute date
		Calendar msgCalendar = Calendar.getInstance();
		// Converted from ticks, then shown as a long date with a short time in the user's locale.
		msgCalendar.setTime(ImageUtils.dateFromTicks(chatInfo.ChatUpdatedDate));
		DateFormat dateSystem = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, ImageRepository.getInstance().getUser().getLocale());
		dateText.setText(dateSystem.format(msgCalendar.getTime()));

		// Image processing
		if (TextUtils.isEmpty(chatInfo.Thumb.Guid) || TextUtils.isEmpty(chatInfo.Thumb.Base64)) {

			// Reached when Guid or Base64 is missing, with null counting as empty. Viewers who are
			// neither the owner nor premium get who_rate; everyone else gets a gender placeholder,
			// where anything but MALE gets no_photo_w.
			if (!chatInfo.IsMeOwner && !ImageRepository.getInstance().getUser().getIsPremium())
				image.setImageBitmap(BitmapFactory.decodeResource(ApplicationLoader.applicationContext.get().getResources(), R.drawable.who_rate));
			else
				image.setImageBitmap(BitmapFactory.decodeResource(parent.getResources(), chatInfo.User.Gender == EGender.MALE ? R.drawable.no_photo_m : R.drawable.no_photo_w));
			image.setClickable(false);
		} else {
			// 72 is the size passed for list thumbnails; ChatImageCallback decodes the full image
			// at screen width.
			image.setImageBitmap(ImageUtils.decodeBase64Bitmap(72, chatInfo.Thumb.Base64));

			image.setOnClickListener(new ChatRowClickListener(0, this, chatInfo));
		}
		return convertView;
	}
}
