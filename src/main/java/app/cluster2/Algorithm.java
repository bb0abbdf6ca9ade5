/*
 * Contract for a clustering algorithm that stores items and groups them into clusters for a zoom
 * level.
 */
package app.cluster2;

import com.google.maps.android.clustering.Cluster;
import app.cluster.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
	Collection<T> getItems();
	Set<? extends Cluster<T>> getClusters(double zoom);
	
	void addItem(final T item);
	void addItems(final Collection<T> items);
	void clear();
}
