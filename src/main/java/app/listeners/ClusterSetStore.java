/*
 * Cluster item click listener that handles nothing itself.
 */
package app.listeners;

import com.google.maps.android.clustering.ClusterManager;
import com.cyleno.data_model.MyItem;

/**
 * The cluster-item click listener that TwoActivity gives both the cluster manager and its
 * renderer. It leaves the click to the map, which shows the item's info window.
 */
public final class ClusterSetStore implements ClusterManager.OnClusterItemClickListener<MyItem> {
    @Override
    public boolean onClusterItemClick(MyItem item) {
        // False means the click is not consumed, so the map's default handling runs.
        return false;
    }
}
