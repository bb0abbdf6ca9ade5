/*
 * Walks a chain of frames, each giving its caller and stack trace element.
 */
package app.coroutines;

public interface StackFrame {

    StackFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
