/*
 * Handles three kinds of taps, chosen by kind. Kind 0 asks the server for the full image behind a
 * blocked-list thumbnail and hands the reply to BlockImageCallback. Kind 1 starts a purchase
 * through DonateManager and shows an error dialog if that throws. Any other value toggles a
 * WhoRate rating filter. owner and argument are cast according to kind only when the click
 * happens, so a pair of the wrong types fails at that point with a ClassCastException.
 */
package app.cyleno.whorate;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.network.ApiClient;
import app.data.DonateManager;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RateHistoryClickListener;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.WhoRateActivity;

public final class ActionClickListener implements View.OnClickListener {
  
  /**
   * Cast on click: a BlockListAdapter for kind 0, a DonateManager for kind 1, and not read for any
   * other kind.
   */
  public final Object owner;
  /**
   * Cast on click: the row's ChatInfo for kind 0, the Activity hosting the purchase for kind 1,
   * and a WhoRateImageFilter for any other kind.
   */
  public final Object argument;
  // Selects which click action this listener performs
  public final int kind;
  
  public ActionClickListener(int kind, Object owner, Object argument){
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }
  
  @Override public final void onClick(View v) {
    switch (kind){
    
      case 0:
        final BlockListAdapter adapter = (BlockListAdapter)owner;
        final ChatInfo info = (ChatInfo)argument;
        
        // Get selected image
        String guid = info.Thumb.Guid;
        // With no connection only a toast appears; the spinner is never started, so nothing has to
        // stop it later.
        if (!ToastUtils.isNetworkAvailable()) {
          ToastUtils.showToastResource(R.string.networkConnection);
        } else {
          // Started before the request is queued; BlockImageCallback stops it in both onResponse
          // and onFailure unless the list view is gone or finishing by then. adapter.spinner is
          // filled in by BlockListAdapter.getView.
          adapter.spinner.setLoading(true, EPage.BLOCK_LIST);
          // enqueue returns at once and runs the request asynchronously, so this click handler
          // does not wait for the network.
          ApiClient.getInstance().service.GetImageByGuid(LoginStore.getInstance().getAccessToken(),
              ToastUtils.getAndroidId(), guid)
              .enqueue(new BlockImageCallback(adapter));
        }
        break;
        
      case 1:
        final DonateManager dm = (DonateManager)owner;
        final Activity act = (Activity)argument;
        
        // Any exception from launchBillingFlow ends in the localized error dialog. Its OK button
        // gets a RateHistoryClickListener of kind 0 built with the same DonateManager.
        try {
          dm.launchBillingFlow(dm.selectedProduct, act);
          
        } catch (Exception e) {
          AlertDialog.Builder dlgAlert = new AlertDialog.Builder(act);
          dlgAlert.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorTitle));
          dlgAlert.setMessage(LanguageManager.getInstance().resources.getString(R.string.settingsPurchaseErrorText));
          dlgAlert.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new RateHistoryClickListener(0, dm));
          dlgAlert.show();
        }
        break;
        
      default:
        WhoRateImageFilter filter = (WhoRateImageFilter)argument;
        // Each listener class passes its own number here; this one passes 5 together with the
        // tapped view.
        WhoRateActivity.toggleRatingFilter(filter, v, 5);
        break;
    }
  }
}
