package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.MyItem;
import com.cyleno.view.BlockListView;
import com.cyleno.view.TwoActivity;

import ads.injection.RuntimeWrapper;
import app.camera.CameraUpdateApi;
import app.checks.Checks;
import app.data.DialogActionListener;
import app.data.LanguageManager;
import app.device.DeviceInfo;
import app.mapview.MapController;
import app.marker.MapHandle;
import app.remote.RemoteHandle;

/**
 * One item-click handler for two screens. Mode 0 treats the host as a BlockListView; any other
 * mode treats it as a TwoActivity.
 */
public final class AdapterItemClickListener implements AdapterView.OnItemClickListener {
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
                // A position equal to the chat count is past the last chat, so no dialog opens.
                if (position != blockList.chats.size()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                    String title = LanguageManager.getInstance().resources.getString(R.string.chatBlockedUnblockTitle);
                    alert.setTitle(title);
                    TextView tv = new TextView(ApplicationLoader.contextRef.get());
                    tv.setText(LanguageManager.getInstance().resources.getString(R.string.chatBlockedUnblockText));
                    tv.setPadding(50, 30, 50, 30);
                    tv.setSingleLine(false);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextAppearance(view.getContext(), android.R.style.TextAppearance_Medium);
                    // The positive button unblocks the chat at this position. The negative button
                    // and cancel have their own listeners.
                    alert.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.chatBlockedYes), new UnblockChatListener(blockList, position));
                    alert.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.chatBlockedNo), new DialogActionListener(1));
                    alert.setOnCancelListener(new BlockListCancelListener());
                    alert.setView(tv);
                    alert.create().show();
                }
                break;
            default:
                TwoActivity map = (TwoActivity) host;
                map.drawer.close();
                // The selection is set before the camera moves, so MapMarkerUpdater can recognise
                // the item later and clear the selection after refreshing.
                map.selectedItem = map.clusterItems.items[position];
                MapController mapController;
                androidx.fragment.app.h_2 cameraUpdate;
                // With useBounds the camera fits the item's viewport from sViewport to nViewport.
                // Otherwise it centres on the item at zoom 12.
                if (map.useBounds) {
                    mapController = TwoActivity.mapController;
                    MyItem item = map.selectedItem;
                    LatLngBounds bounds = new LatLngBounds(item.sViewport, item.nViewport);
                    try {
                        CameraUpdateApi factory = DeviceInfo.cameraUpdateFactory;
                        // The camera update factory is static state and must be set up before any
                        // camera move; otherwise this check fails.
                        Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                        RemoteHandle handle = factory.newLatLngBounds(bounds);
                        cameraUpdate = new androidx.fragment.app.h_2(handle);
                    } catch (RemoteException e) {
                        throw new RuntimeWrapper(e);
                    }
                } else {
                    mapController = TwoActivity.mapController;
                    LatLng latLng = map.selectedItem.getPosition();
                    // A null position stops the click before any camera update is built.
                    if (latLng == null) {
                        throw new NullPointerException("latLng must not be null");
                    }
                    try {
                        CameraUpdateApi factory = DeviceInfo.cameraUpdateFactory;
                        Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                        RemoteHandle handle = factory.newLatLngZoom(latLng, 12.0f);
                        cameraUpdate = new androidx.fragment.app.h_2(handle);
                    } catch (RemoteException e) {
                        throw new RuntimeWrapper(e);
                    }
                }
                mapController.moveCamera(cameraUpdate);
                // Markers are looked up by item, and a missing marker is skipped.
                MapHandle marker = (MapHandle) map.clusterManager.markerStore.markers.get(map.selectedItem);
                if (marker != null) {
                    try {
                        marker.delegate.refresh();
                    } catch (RemoteException e) {
                        throw new RuntimeWrapper(e);
                    }
                }
                break;
        }
    }
}
