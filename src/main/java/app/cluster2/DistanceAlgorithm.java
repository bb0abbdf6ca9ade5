/*
 * Clusters items by distance: each item is projected once to a point in the unit square and kept
 * both in a list, which sets the visiting order, and in a quadtree used for range searches.
 * getClusters walks the list, gathers every indexed item within a square span of each unvisited
 * candidate, and either returns the candidate alone or builds a StaticCluster centred on it,
 * moving items to a later cluster when they lie closer to its candidate. All reads and writes of
 * the list and tree synchronize on the tree.
 */
package app.cluster2;

import app.cluster.ClusterItem;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.projection.Point;
import com.google.maps.android.quadtree.PointQuadTree;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DistanceAlgorithm<T extends ClusterItem> implements Algorithm<T> {
	public final ArrayList<Item<T>> items = new ArrayList<>();
	public final PointQuadTree<Item<T>> quadTree = new PointQuadTree<>(new Bounds(0, 1, 0, 1));
	@Override
	public final Collection<T> getItems() {
		// The wrapped items are copied into a new list under the tree lock, so later adds or
		// clears do not change what the caller holds.
		final ArrayList<T> result = new ArrayList<>();
		synchronized(quadTree) {
			for(final Item<T> item : items) {
				result.add(item.item);
			}
		}
		return result;
	}
	@Override
	public final Set<? extends Cluster<T>> getClusters(final double zoom) {
		// Span, in map units, within which items are clustered together.
		final double mapDistance = 100. / Math.pow(2, (int) zoom) / 256.;
		final Set<Item<T>> visitedCandidates = new HashSet<>();
		final Set<Cluster<T>> results = new HashSet<>();
		final Map<Item<T>, Double> distanceToCluster = new HashMap<>();
		final Map<Item<T>, StaticCluster<T>> itemToCluster = new HashMap<>();
		synchronized (quadTree) {
			for (final Item<T> candidate : items) {
				if (visitedCandidates.contains(candidate)) {
					continue;
				}
				final Bounds searchBounds = createBoundsFromSpan(candidate.point, mapDistance);
				final ArrayList<Item<T>> clusterItems = new ArrayList<>();
				clusterItems.addAll(quadTree.search(searchBounds));
				if (clusterItems.size() == 1) {
					// Only the current marker is in range. Just add the single item to the results.
					results.add(candidate);
					visitedCandidates.add(candidate);
					distanceToCluster.put(candidate, 0.);
					continue;
				}
				// The cluster sits at the candidate's own position, not at an average of its
				// members.
				final StaticCluster<T> cluster = new StaticCluster<>(candidate.item.getPosition());
				results.add(cluster);
				for (final Item<T> clusterItem : clusterItems) {
					final Double existingDistance = distanceToCluster.get(clusterItem);
					final double distance = distanceSquared(clusterItem, candidate);
					if (existingDistance != null) {
						// Item already belongs to another cluster. Check if it's closer to this cluster.
						if (existingDistance < distance) {
							continue;
						}
						// Move item to the closer cluster.
						itemToCluster.get(clusterItem).items.remove(clusterItem.item);
					}
					distanceToCluster.put(clusterItem, distance);
					cluster.items.add(clusterItem.item);
					itemToCluster.put(clusterItem, cluster);
				}
				// Every item found, including ones kept by an earlier cluster, is marked visited,
				// so none of them starts a cluster of its own later.
				visitedCandidates.addAll(clusterItems);
			}
		}
		return results;
	}
	@Override
	public void addItem(final T item) {
		final Item<T> quadItem = new Item<>(item);
		synchronized(quadTree) {
			items.add(quadItem);
			// Only points inside the tree's bounds are indexed.
			quadTree.add(quadItem);
		}
	}
	@Override
	public void addItems(final Collection<T> items) {
		for(final T item : items) {
			addItem(item);
		}
	}
	@Override
	public void clear() {
		synchronized(quadTree) {
			items.clear();
			quadTree.clear();
		}
	}
	/**
	 * Squared distance in the unit square; it is only compared, so no square root is taken.
	 */
	private static double distanceSquared(final Item<?> a, final Item<?> b) {
		return (a.point.x - b.point.x) * (a.point.x - b.point.x) + (a.point.y - b.point.y) * (a.point.y - b.point.y);
	}
	public static final class Item<T extends ClusterItem> implements PointQuadTree.Item, Cluster<T> {
		public final T item;
		public final Point point;
		public final LatLng position;
		public Set<T> items;
		public Item(final ClusterItem item) {
			this.item = (T) item;
			this.position = item.getPosition();
			// Mercator projection of the position onto the unit square.
			double x = position.longitude / 360. + .5;
			// Example: latitude 0 gives sin 0 = 0 and log(1) = 0, so y = 0.5; northern latitudes
			// give y below 0.5 because of the negative divisor; longitude 0 gives x = 0.5 and
			// longitude 180 gives x = 1.
			double y = .5 * Math.log((1 + Math.sin(Math.toRadians(position.latitude))) / (1 - Math.sin(Math.toRadians(position.latitude)))) /
					-(2 * Math.PI) + .5;
			this.point = new Point(x * 1.0, y * 1.0);
			// Each item reports itself as a one-item cluster, so getClusters can return a lone
			// candidate directly.
			items = Collections.singleton(this.item);
		}
		@Override
		public Collection<T> getItems() {
			return items;
		}
		@Override
		public Point getPoint() {
			return point;
		}
		@Override
		public int getSize() {
			return 1;
		}
		@Override
		public LatLng getPosition() {
			return position;
		}
		public Item() { throw null; }
	}

	/**
	 * Example: point (0.5, 0.5) with span 0.2 gives x and y ranges from 0.4 to 0.6.
	 */
	private static Bounds createBoundsFromSpan(final Point p, final double span) {
		final double halfSpan = span / 2;
		return new Bounds(
				p.x - halfSpan, p.x + halfSpan,
				p.y - halfSpan, p.y + halfSpan);
	}
}
