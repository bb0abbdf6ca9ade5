package com.google.android.gms.maps;

/*
 * Stand-in for play-services-maps' SupportMapFragment. The served one creates its map through the
 * Google Play services host, which is not here, so it never calls getMapAsync's callback. This one
 * hands the callback a real GoogleMap whose delegate lives in this file, in place of the host:
 * it keeps the camera, the markers and the listeners in memory and draws no map. Each visible
 * marker is shown as a text row ("title - snippet"); tapping a row is a tap on the marker and then
 * on its info window. Like MapsInitializer, it sets up CameraUpdateFactory and
 * BitmapDescriptorFactory.
 */

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportMapFragment extends Fragment {
    /**
     * Every map has zoom limits 2 and 21 here, whatever its type or place; the library's maximum
     * zoom varies with map type and location.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private MapHost host;
    private LinearLayout rows;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        showMarkers();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        rows = null;
        super.onDestroyView();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            host = new MapHost();
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new CameraUpdates()));
            BitmapDescriptorFactory.zza(proxy(zze.class, new Descriptors()));
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, host));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private void showMarkers() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMarkers();
                }
            });
            return;
        }
        if (rows == null || host == null) {
            return;
        }
        rows.removeAllViews();
        // Rows keep the order markers were added in; zIndex, alpha and icon are stored but shown
        // nowhere, while the library draws icons ordered by zIndex.
        for (final MarkerState marker : new ArrayList<>(host.markers)) {
            if (!marker.visible) {
                continue;
            }
            TextView row = new TextView(rows.getContext());
            String title = marker.title != null ? marker.title
                    : marker.position.latitude + ", " + marker.position.longitude;
            row.setText(marker.snippet != null ? title + " - " + marker.snippet : title);
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.tap(marker);
                }
            });
            rows.addView(row);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    /** The value a call returns when the stand-in has nothing to say: null, false or zero. */
    private static Object none(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    private static float clampZoom(double zoom) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Camera updates travel as a wrapped {method name, arguments} pair, as the host's would. */
    private static final class CameraUpdates implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getReturnType() != IObjectWrapper.class) {
                return none(method);
            }
            return ObjectWrapper.wrap(new Object[]{method.getName(), args == null ? new Object[0] : args});
        }
    }

    /** Bitmap descriptors keep what they were made from. */
    private static final class Descriptors implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getReturnType() != IObjectWrapper.class) {
                return none(method);
            }
            return ObjectWrapper.wrap(args == null || args.length == 0 ? "default" : args[0]);
        }
    }

    private static final class MarkerState {
        String id;
        LatLng position;
        String title;
        String snippet;
        boolean visible;
        float alpha;
        float zIndex;
        Object icon;
        IObjectWrapper tag;
        boolean infoWindowShown;
        zzt delegate;
    }

    private final class MapHost implements InvocationHandler {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
        final List<MarkerState> markers = new ArrayList<>();
        final Map<String, Object[]> listeners = new HashMap<>();
        int nextId;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "getMaxZoomLevel":
                    return MAX_ZOOM;
                case "getMinZoomLevel":
                    return MIN_ZOOM;
                // Each update lands at once here: a finish callback runs before the call returns,
                // then the camera-change and idle listeners fire, whereas the library animates and
                // reports these later.
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    move(ObjectWrapper.<Object[]>unwrap((IObjectWrapper) args[0]));
                    Object done = args[args.length - 1];
                    if (args.length > 1 && done != null) {
                        done.getClass().getMethod("onFinish").invoke(done);
                    }
                    fire("setOnCameraChangeListener", camera);
                    fire("setOnCameraIdleListener");
                    return null;
                case "addMarker":
                    return addMarker((MarkerOptions) args[0]);
                case "clear":
                    markers.clear();
                    showMarkers();
                    return null;
                case "getProjection":
                    return proxy(IProjectionDelegate.class, new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method m, Object[] a) {
                            switch (m.getName()) {
                                case "getVisibleRegion":
                                    // The region here is always the world between latitudes -85
                                    // and 85, whatever the camera; the library's follows the
                                    // camera and the view's size.
                                    LatLngBounds world = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
                                    return new VisibleRegion(world.southwest, new LatLng(-85, 180),
                                            new LatLng(85, -180), world.northeast, world);
                                case "toScreenLocation":
                                    // Every position maps to pixel (0, 0) and every pixel back to
                                    // the camera target, unlike the library, which projects
                                    // through the current camera.
                                    return ObjectWrapper.wrap(new Point(0, 0));
                                case "fromScreenLocation":
                                    return camera.target;
                                default:
                                    return none(m);
                            }
                        }
                    });
                case "getUiSettings":
                    return proxy(IUiSettingsDelegate.class, new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method m, Object[] a) {
                            // Every UI setting is ignored here: setters do nothing and getters
                            // answer false or zero, while the library applies and reports them.
                            return none(m);
                        }
                    });
                default:
                    // All setOn listeners and the info window adapter are stored, but only the
                    // marker click, info window click, camera change and idle listeners are ever
                    // called, unlike the library.
                    if ((name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) && args != null && args.length == 1) {
                        listeners.put(name, new Object[]{args[0], method.getParameterTypes()[0]});
                    }
                    return none(method);
            }
        }

        void move(Object[] update) {
            String kind = (String) update[0];
            Object[] a = (Object[]) update[1];
            LatLng target = camera.target;
            float zoom = camera.zoom;
            switch (kind) {
                case "zoomIn":
                    zoom = clampZoom(zoom + 1);
                    break;
                case "zoomOut":
                    zoom = clampZoom(zoom - 1);
                    break;
                case "zoomTo":
                    zoom = clampZoom((Float) a[0]);
                    break;
                case "zoomBy":
                case "zoomByWithFocus":
                    zoom = clampZoom(zoom + (Float) a[0]);
                    break;
                case "newCameraPosition":
                    camera = (CameraPosition) a[0];
                    return;
                case "newLatLng":
                    target = (LatLng) a[0];
                    break;
                case "newLatLngZoom":
                    target = (LatLng) a[0];
                    zoom = clampZoom((Float) a[1]);
                    break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    // Padding and view size are ignored: zoom is log2(360 / the larger span in
                    // degrees), so bounds 10 degrees across give log2(36), about 5.17; the library
                    // fits the bounds to the view.
                    LatLngBounds bounds = (LatLngBounds) a[0];
                    target = bounds.getCenter();
                    double span = Math.max(Math.abs(bounds.northeast.latitude - bounds.southwest.latitude),
                            Math.abs(bounds.northeast.longitude - bounds.southwest.longitude));
                    zoom = clampZoom(Math.log(360.0 / Math.max(span, 1e-6)) / Math.log(2));
                    break;
                default:
                    break;
            }
            camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        }

        zzt addMarker(MarkerOptions options) {
            final MarkerState marker = new MarkerState();
            marker.id = "m" + (nextId++);
            marker.position = options.getPosition();
            marker.title = options.getTitle();
            marker.snippet = options.getSnippet();
            marker.visible = options.isVisible();
            marker.alpha = options.getAlpha();
            marker.zIndex = options.getZIndex();
            marker.icon = options.getIcon();
            marker.delegate = proxy(zzt.class, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method m, Object[] a) {
                    return onMarker(marker, p, m, a);
                }
            });
            markers.add(marker);
            showMarkers();
            return marker.delegate;
        }

        Object onMarker(MarkerState marker, Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "remove":
                    markers.remove(marker);
                    break;
                case "getId":
                    return marker.id;
                case "setPosition":
                    marker.position = (LatLng) args[0];
                    return null;
                case "getPosition":
                    return marker.position;
                case "setTitle":
                    marker.title = (String) args[0];
                    break;
                case "getTitle":
                    return marker.title;
                case "setSnippet":
                    marker.snippet = (String) args[0];
                    break;
                case "getSnippet":
                    return marker.snippet;
                case "showInfoWindow":
                    marker.infoWindowShown = true;
                    return null;
                case "hideInfoWindow":
                    marker.infoWindowShown = false;
                    return null;
                case "isInfoWindowShown":
                    return marker.infoWindowShown;
                case "setVisible":
                    marker.visible = (Boolean) args[0];
                    break;
                case "isVisible":
                    return marker.visible;
                case "setAlpha":
                    marker.alpha = (Float) args[0];
                    return null;
                case "getAlpha":
                    return marker.alpha;
                case "setZIndex":
                    marker.zIndex = (Float) args[0];
                    return null;
                case "getZIndex":
                    return marker.zIndex;
                case "zzg": // setIcon
                    marker.icon = args[0];
                    return null;
                case "zze": // setTag
                    marker.tag = (IObjectWrapper) args[0];
                    return null;
                case "zzk": // getTag
                    return marker.tag;
                case "zzj": // equals(other) or hashCode()
                    return args == null ? System.identityHashCode(proxy) : (Object) (args[0] == proxy);
                case "equals":
                    return args[0] == proxy;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "Marker " + marker.id;
                default:
                    return none(method);
            }
            showMarkers();
            return null;
        }

        /** A tap on a marker row: the marker click, then (unless consumed) its info window. */
        void tap(MarkerState marker) {
            Object consumed = fire("setOnMarkerClickListener", marker.delegate);
            // Unlike the library's default for an unconsumed click, the camera does not move to
            // the marker; the info window is marked shown and its click listener fires at once.
            if (!Boolean.TRUE.equals(consumed)) {
                marker.infoWindowShown = true;
                fire("setOnInfoWindowClickListener", marker.delegate);
            }
        }

        Object fire(String setter, Object... args) {
            Object[] entry = listeners.get(setter);
            if (entry == null || entry[0] == null) {
                return null;
            }
            for (Method m : ((Class<?>) entry[1]).getMethods()) {
                if (m.getDeclaringClass() != android.os.IInterface.class && m.getParameterTypes().length == args.length) {
                    try {
                        return m.invoke(entry[0], args);
                    } catch (Exception e) {
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            return null;
        }
    }
}
