/*
 * A cluster whose position is fixed when it is built, while its member list stays open for callers
 * to add and remove items; its size is always the list's current length.
 */
package app.cluster2;

import com.google.maps.android.clustering.Cluster;
import app.cluster.ClusterItem;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

public final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
	public final LatLng center;
	public final ArrayList<T> items = new ArrayList<>();
	public StaticCluster(final LatLng center) {
		this.center = center;
	}
	@Override
	public final LatLng getPosition() {
		return center;
	}
	@Override
	public final Collection<T> getItems() {
		return items;
	}
	@Override
	public final int getSize() {
		return items.size();
	}
	@Override
	public final String toString() {
		return "StaticCluster{" + "mCenter=" + center + ", mItems.size=" + items.size() + '}';
	}
}
