/*
 * Replaces Robolectric's shadows for the tab classes. The three empty shadows leave the
 * framework's own TabHost, TabSpec and TabActivity code to run. ChildActivityManager stands in for
 * LocalActivityManager: it keeps one ActivityController per tab id and moves each child through
 * its lifecycle as the parent dispatches create, resume, pause, stop and destroy.
 */
package com.cyleno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost/TabSpec/TabActivity shadows only record the tabs and never start a
 * tab's activity; these let the real TabHost run and start tab activities as child activities
 * (parent set) through ActivityController.
 */
public final class TabShadows {
	/**
	 * Register all four together: an empty shadow replaces the built-in one, so the real framework
	 * methods run.
	 */
	public static final Class<?>[] ALL = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, ChildActivityManager.class};

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class ChildActivityManager {
		private Activity parent;
		/**
		 * Keyed by tab id in insertion order, so a later getCurrentId scan finds ids in the order
		 * the tabs were first started.
		 */
		private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
		private ActivityController<? extends Activity> current;
		/**
		 * Mirrors whether the parent is resumed, so a tab that is switched to gets resumed only
		 * while the parent is.
		 */
		private boolean resumed;

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode) {
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> c = children.get(id);
			// Only the first start of an id builds the child; later calls reuse it and ignore
			// their intent.
			if (c == null) {
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
					c = Robolectric.buildActivity(cls, intent);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				// The parent is set before create so the child's getParent() already works in
				// onCreate.
				shadowOf(c.get()).setParent(parent);
				// The child is created and started but not resumed; resume comes from
				// dispatchResume or from a tab switch.
				c.create().start().postCreate(null);
				children.put(id, c);
			}
			if (current != c) {
				// The previous tab is paused but never stopped, so every started tab stays alive
				// until dispatchStop.
				if (current != null && resumed) {
					current.pause();
				}
				current = c;
				if (resumed) {
					c.resume();
				}
			}
			// TabHost takes the tab's content from this window.
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected String getCurrentId() {
			for (Map.Entry<String, ActivityController<? extends Activity>> e : children.entrySet()) {
				if (e.getValue() == current) {
					return e.getKey();
				}
			}
			return null;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = children.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		/**
		 * dispatchCreate ignores its state and no state is saved, so tab activities are always
		 * rebuilt fresh and never restored.
		 */
		@Implementation
		protected Bundle saveInstanceState() {
			return null;
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null) {
				current.resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (current != null) {
				current.pause();
			}
		}

		@Implementation
		protected void dispatchStop() {
			// Every child is stopped, including ones that were never resumed.
			for (ActivityController<? extends Activity> c : children.values()) {
				c.stop();
			}
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> c : children.values()) {
				c.destroy();
			}
			// After destroy the map is empty, so a later startActivity builds new controllers.
			children.clear();
			current = null;
		}
	}
}
