package events;

/**
 * Posted by Spinner when a request has shown the loading overlay for 2 minutes.
 */
public class NetworkTimeoutEvent {
}
