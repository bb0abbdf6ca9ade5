/*
 * Handles taps with a kind switch. Kind 0 shows a short toast saying whether the chat's user is
 * verified, and any other value toggles a WhoRate rating filter, passing 6.
 */
package app.cyleno.whorate;

import android.view.View;
import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.WhoRateActivity;

public final class VerifiedBadgeListener implements View.OnClickListener{
  public final Object owner;
  /**
   * A ChatInfo for kind 0 and a WhoRateImageFilter otherwise, cast at click time; owner is not
   * read by either branch.
   */
  public final Object info;
  // Selects which click action this listener performs
  public final int kind;
  
  public VerifiedBadgeListener(int kind, Object owner, Object info){
    this.kind = kind;
    this.owner = owner;
    this.info = info;
  }
  
  @Override public final void onClick(View v) {
    switch (kind) {
    
      case 0:
        final ChatInfo chatInfo = (ChatInfo)this.info;
  
        // show toast with the info -> Verified or not verified
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
            chatInfo.User.Verified ? LanguageManager.getInstance().resources.getString(R.string.chatVerified) : LanguageManager.getInstance().resources.getString(R.string.chatNotVerified));
        break;
      default:
        WhoRateImageFilter filter = (WhoRateImageFilter)info;
        WhoRateActivity.toggleRatingFilter(filter, v, 6);
        break;
    }
  }
}
