/*
 * Handles taps on list rows for two hosting activities, picked by the mode given at construction.
 * Mode 0 treats the host as the block list: for rows before the one at chats.size(), it shows a
 * dialog asking whether to unblock that chat, and the positive button hands the position to
 * UnblockChatListener. Any other mode treats the host as the map activity: it closes the sliding
 * drawer, records the tapped item as selected, moves the camera to it and opens its marker's info
 * window. The host must be of the class that its branch casts to.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.MyItem;
import com.cyleno.view.BlockListView;
import com.cyleno.view.TwoActivity;

import app.data.LanguageManager;

public final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 selects the block-list dialog, and every other value selects the map behaviour.
     */
    public final int mode;
    public final Activity host;

    public AdapterItemClickListener(Activity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                final BlockListView blockList = (BlockListView) host;
                // Position chats.size() is the row after the last chat and is ignored. With 3
                // chats, positions 0 to 2 open the dialog and position 3 does nothing.
                if (position != blockList.chats.size()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                    String title = LanguageManager.getInstance().resources.getString(R.string.chatBlockedUnblockTitle);
                    alert.setTitle(title);
                    TextView tv = new TextView(ApplicationLoader.applicationContext.get());
                    tv.setText(LanguageManager.getInstance().resources.getString(R.string.chatBlockedUnblockText));
                    tv.setPadding(50, 30, 50, 30);
                    tv.setSingleLine(false);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextAppearance(view.getContext(), android.R.style.TextAppearance_Medium);
                    alert.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.chatBlockedYes), new UnblockChatListener(blockList, position));
                    alert.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.chatBlockedNo), new PlaceholderDialogClickListener(1));
                    alert.setOnCancelListener(new BlockListCancelListener());
                    alert.setView(tv);
                    alert.create().show();
                }
                break;
            default:
                TwoActivity map = (TwoActivity) host;
                map.slidingDrawer.close();
                // adapter.items is indexed directly by position, so its order must match the rows.
                // MapMarkerUpdater later shows this item's info window and then clears the field.
                map.selectedItem = map.adapter.items[position];
                GoogleMap mapController;
                CameraUpdate cameraUpdate;
                // With countries shown, the camera fits the item's viewport with no padding, using
                // sViewport as the southwest corner and nViewport as the northeast corner, in the
                // order LatLngBounds takes them. Otherwise it centres on the item's position at
                // zoom 12.
                if (map.countriesShown) {
                    mapController = TwoActivity.mapController;
                    MyItem item = map.selectedItem;
                    LatLngBounds bounds = new LatLngBounds(item.sViewport, item.nViewport);
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                } else {
                    mapController = TwoActivity.mapController;
                    LatLng latLng = map.selectedItem.getPosition();
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12.0f);
                }
                mapController.moveCamera(cameraUpdate);
                // getMarker can return null when the renderer has no marker for the item, and then
                // no info window is opened.
                Marker marker = map.renderer.getMarker(map.selectedItem);
                if (marker != null) {
                    marker.showInfoWindow();
                }
                break;
        }
    }
}
