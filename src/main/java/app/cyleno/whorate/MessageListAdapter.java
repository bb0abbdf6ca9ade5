/*
 * Shows one chat_row per ChatMessage as a speech bubble with its text and a locale-formatted date.
 * Messages with IsMine set go to the end side with the right bubble and a 50-pixel left margin.
 * All others go to the start side with the left bubble and a 50-pixel right margin.
 */
package app.cyleno.whorate;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ImageRepository;
import app.graphics.ImageUtils;

import com.cyleno.R;
import com.cyleno.data_model.ChatMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class MessageListAdapter extends BaseAdapter {
  /**
   * The caller's list itself; getCount, getItem and getView read it directly.
   */
  public ArrayList<ChatMessage> messages;
  
  public MessageListAdapter(ArrayList<ChatMessage> messages) {
    this.messages = messages;
  }
  
  @Override public final int getCount() {
    return this.messages.size();
  }
  
  @Override public final Object getItem(int position) {
    return this.messages.get(position);
  }
  
  @Override public final long getItemId(int position) {
    return position;
  }
  
  @Override public final View getView(int position, View convertView, ViewGroup parent){
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.chat_row, parent, false);
    }
    TextView messageText = (TextView)convertView.findViewById(R.id.message_text);
    TextView dateText = (TextView)convertView.findViewById(R.id.date);
    LinearLayout messageLayout = (LinearLayout)convertView.findViewById(R.id.messageLayout);
    
    // The row's existing LayoutParams object is changed in place and handed back through
    // setLayoutParams at the end, so the layout picks up the new gravity and margins.
    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)messageLayout.getLayoutParams();
    
    ChatMessage chatMessage = this.messages.get(position);
    messageText.setText(chatMessage.Message);
    
    //Compute date
    final Calendar msgCalendar = Calendar.getInstance();
    // Created holds ticks that dateFromTicks converts to a Date.
    msgCalendar.setTime(ImageUtils.dateFromTicks(chatMessage.Created));
    
    // Formats a long date with a short time in the user's locale.
    final DateFormat dateSystem = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, ImageRepository.getInstance().getUser().getLocale());
    dateText.setText(dateSystem.format(msgCalendar.getTime()));
    
    // Both branches set gravity, background and margins, so a recycled row never keeps the side of
    // the previous message.
    if (!chatMessage.IsMine){
      params.gravity = Gravity.START;
      messageLayout.setBackgroundResource(R.drawable.speech_bubble_l);
      // setMargins takes pixels, so this gap of 50 does not scale with screen density.
      params.setMargins(0, 0, 50, 0);
    }
    else{
      params.gravity = Gravity.END;
      messageLayout.setBackgroundResource(R.drawable.speech_bubble_r);
      params.setMargins(50, 0, 0, 0);
    }
    messageLayout.setLayoutParams(params);
    
    return convertView;
  }
}
