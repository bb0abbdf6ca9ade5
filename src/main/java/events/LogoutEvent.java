package events;

/**
 * Posted by the title-bar menu's logout item; the current screen asks to log out.
 */
public class LogoutEvent {
}
