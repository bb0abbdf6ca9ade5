package app.cluster;

import com.google.android.gms.maps.model.LatLng;

/**
 * Anything clustered on the map; it supplies only its position.
 */
public interface ClusterItem {
    LatLng getPosition();
}
