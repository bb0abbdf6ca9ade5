package app.cluster;

import com.google.android.gms.maps.model.LatLng;

/**
 * Anything clustered on the map; it supplies its position.
 */
public interface ClusterItem extends com.google.maps.android.clustering.ClusterItem {
    LatLng getPosition();
}
