/*
 * Clusters map items in the background and hands each result to the renderer. Items are added to
 * or cleared from an algorithm object under a write lock. A camera change whose `t` value differs
 * from the last one starts a background task that reads clusters under the matching read lock.
 * That task stores its result on the default renderer's handler as a pending render task and then
 * sends a message. Marker and info-window clicks are passed on to a marker manager, which also
 * owns two marker collections.
 */
package app.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.CameraPosition;
import com.cyleno.data_model.MyItem;

import app.cluster.renderer.ClusterRenderer;
import app.cluster.renderer.DefaultClusterRenderer;
import app.cluster2.CachingAlgorithm;
import app.cluster2.DistanceAlgorithm;
import app.map.MapController;
import app.map.model.MapHandle;
import app.marker.MarkerManager;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ClusterManager<T extends ClusterItem>
        implements MapController.OnCameraChangeListener,
        MapController.OnMarkerListener,
        MapController.OnMapReadyCallback {

    public interface ClusterSet<T extends ClusterItem> {
    }

    public interface ItemFilter<T extends ClusterItem> {
        boolean accept();
    }

    public interface ClusterListener <T extends ClusterItem> {
        void onClustersChanged();
    }

    public interface ClusterRunnable<T extends ClusterItem> {
        void execute();
    }


    public MapController map;
    public CameraPosition lastCameraPosition;
    public final MarkerManager delegate;
    public final MarkerManager.Collection primaryCollection;
    public final MarkerManager.Collection secondaryCollection;
    public ClusterRenderer<T> renderer;
    public CachingAlgorithm algorithm;
    /**
     * Guards `algorithm`. Add and clear take the write lock and the background task takes the read
     * lock, so `getClusters` never sees a change that is only half applied.
     */
    public final ReentrantReadWriteLock algorithmLock = new ReentrantReadWriteLock();
    public ClusterSet<T> clusterItems;
    /**
     * Only `recluster` takes this lock, and it takes the write side. That keeps two callers from
     * interleaving the cancel-and-replace of `clusterTask`.
     */
    public final ReentrantReadWriteLock renderLock = new ReentrantReadWriteLock();
    public ClusterTask clusterTask;

    public ClusterManager(Context context, MapController map) {
        delegate = new MarkerManager(map);
        this.map = map;
        this.primaryCollection = this.delegate.new Collection();
        this.secondaryCollection = this.delegate.new Collection();
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
        this.algorithm = new CachingAlgorithm<>(new DistanceAlgorithm<>());
        // A task is created up front so the first `recluster` can cancel it without a null check.
        // This one is not started here.
        this.clusterTask = new ClusterTask();
        ((DefaultClusterRenderer) this.renderer).onAdd();
    }

    @Override
    public boolean onMarkerClick(MapHandle marker) {
        return delegate.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(MapHandle marker) {
        delegate.onInfoWindowClick(marker);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The renderer sees every camera change, even when no reclustering follows.
        if (renderer instanceof MapController.OnCameraChangeListener) {
            ((MapController.OnCameraChangeListener) renderer).onCameraChange(cameraPosition);
        }

        CameraPosition position = map.getCameraPosition();
        // The first call always goes through because `lastCameraPosition` starts null. Later calls
        // recluster only when `t` differs from the stored position's `t`.
        if (lastCameraPosition != null && lastCameraPosition.t == position.t) {
            return;
        }

        lastCameraPosition = map.getCameraPosition();
        recluster();
    }

    public void addItem(MyItem item) {
        algorithmLock.writeLock().lock();
        try {
            algorithm.addItem(item);
        } finally {
            algorithmLock.writeLock().unlock();
        }
    }

    public void clearItems() {
        algorithmLock.writeLock().lock();
        try {
            algorithm.clear();
        } finally {
            algorithmLock.writeLock().unlock();
        }
    }

    public void recluster() {
        renderLock.writeLock().lock();
        try {
            // `cancel(true)` stops a previous AsyncTask from reaching `onPostExecute`, so an older
            // result cannot replace a newer one. Cancelling a task that has already finished has
            // no effect.
            this.clusterTask.cancel(true);
            this.clusterTask = new ClusterTask();
            // The thread pool executor lets tasks run in parallel rather than on AsyncTask's
            // serial default. The camera's `t` is the only argument and arrives as `zoom[0]`.
            this.clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map.getCameraPosition().t);
        } finally {
            renderLock.writeLock().unlock();
        }
    }

    public final class ClusterTask extends AsyncTask<Float, Void, Set> {
        @Override
        public Set doInBackground(Float... zoom) {
            algorithmLock.readLock().lock();
            try {
                return algorithm.getClusters(zoom[0]);
            } finally {
                algorithmLock.readLock().unlock();
            }
        }

        @Override
        public void onPostExecute(Set clusters) {
            DefaultClusterRenderer renderer = (DefaultClusterRenderer) ClusterManager.this.renderer;
            DefaultClusterRenderer.RenderHandler handler = renderer.handler;
            // `pendingTask` is written under the handler's monitor and replaces any task that has
            // not yet been taken. Message 0 then signals the handler to pick it up.
            synchronized (handler) {
                handler.pendingTask = renderer.new RenderTask(clusters);
            }
            handler.sendEmptyMessage(0);
        }
    }
}
