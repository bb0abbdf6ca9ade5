package events;

/**
 * Posted by the title-bar menu's update item; the current screen checks for an update.
 */
public class CheckUpdateEvent {
}
