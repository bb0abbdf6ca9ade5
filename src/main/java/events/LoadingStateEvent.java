/*
 * Immutable one-flag event. Subscribers read loading to tell whether the overlay is up.
 */
package events;

/**
 * Posted by Spinner when its loading overlay is shown (true) or hidden (false).
 */
public class LoadingStateEvent {
	public final boolean loading;

	public LoadingStateEvent(boolean loading) {
		this.loading = loading;
	}
}
