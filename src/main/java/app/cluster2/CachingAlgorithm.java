/*
 * Wraps another clustering algorithm and caches its cluster sets per whole zoom level in a
 * five-entry LRU cache, so repeated requests at one zoom reuse one result. A read-write lock
 * orders cache fills against item changes: each mutation goes to the delegate under the write lock
 * and then empties the cache, so later requests recompute. Each getClusters call also starts
 * background threads that, after a random 500 to 1000 ms pause, fill the neighbouring zoom levels.
 */
package app.cluster2;

import com.google.maps.android.clustering.Cluster;
import app.cluster.ClusterItem;
import android.util.LruCache;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CachingAlgorithm<T extends ClusterItem> implements Algorithm<T> {
	public final Algorithm<T> delegate;
	public final LruCache<Integer, Set<? extends Cluster<T>>> cache = new LruCache<>(5);
	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	public CachingAlgorithm(final Algorithm<T> delegate) {
		this.delegate = delegate;
	}
	@Override
	public final Collection<T> getItems() {
		return delegate.getItems();
	}
	@Override
	public final Set<? extends Cluster<T>> getClusters(final double zoom) {
		// The cast truncates, so zoom 12.1 and 12.7 share key 12, and the prefetches then target
		// 11 and 13.
		int roundedZoom = (int) zoom;
		final Set<? extends Cluster<T>> results = getCachedClusters(roundedZoom);
		if(cache.get(roundedZoom + 1) == null) {
			new Thread(new PrefetchTask(roundedZoom + 1)).start();
		}
		if(cache.get(roundedZoom - 1) == null) {
			new Thread(new PrefetchTask(roundedZoom - 1)).start();
		}
		return results;
	}
	public final Set<? extends Cluster<T>> getCachedClusters(final int roundedZoom) {
		Set<? extends Cluster<T>> result;
		lock.readLock().lock();
		result = cache.get(roundedZoom);
		lock.readLock().unlock();
		// On a miss the entry is read again under the write lock, since another thread may have
		// filled it between the two locks; only a second miss calls the delegate.
		if(result == null) {
			lock.writeLock().lock();
			result = cache.get(roundedZoom);
			if(result == null) {
				result = delegate.getClusters(roundedZoom);
				cache.put(roundedZoom, result);
			}
			lock.writeLock().unlock();
		}
		return result;
	}
	
	
	@Override
	public final void addItems(final Collection<T> items) {
		lock.writeLock().lock();
		try {
			delegate.addItems(items);
			// trimToSize(-1) evicts every entry, so no set built from the old items is served
			// again.
			cache.trimToSize(-1);
		} finally {
			lock.writeLock().unlock();
		}
	}
	@Override
	public final void addItem(final T item) {
		lock.writeLock().lock();
		try {
			delegate.addItem(item);
			cache.trimToSize(-1);
		} finally {
			lock.writeLock().unlock();
		}
	}
	@Override
	public final void clear() {
		lock.writeLock().lock();
		try {
			delegate.clear();
			cache.trimToSize(-1);
		} finally {
			lock.writeLock().unlock();
		}
	}

	public final class PrefetchTask implements Runnable {
		public final int zoom;
		public PrefetchTask(final int zoom) {
			this.zoom = zoom;
		}
		@Override
		public final void run() {
			try {
				Thread.sleep((long) (Math.random() * 500 + 500));
			} catch (final InterruptedException e) {}
			getCachedClusters(zoom);
		}
	}
}
