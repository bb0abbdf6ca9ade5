/*
 * Unchecked exception that carries only a message string.
 */
package kotlin.util;

public final class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
