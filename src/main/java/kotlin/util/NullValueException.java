/*
 * NullPointerException subtype that adds no message, fields or behaviour of its own.
 */
package kotlin.util;

public final class NullValueException extends NullPointerException {}
