package events;

/**
 * Posted by LanguageManager after the language changed; screens relabel themselves.
 */
public class LanguageChangedEvent {
}
