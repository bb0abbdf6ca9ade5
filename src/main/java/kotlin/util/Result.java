/*
 * Helpers for a result value that is either a plain value or a Failure wrapping a throwable;
 * exceptionOrNull tells the two apart by type alone.
 */
package kotlin.util;

import java.io.Serializable;

import checks.Checks;

public final class Result<T> implements Serializable {
    /**
     * Returns the wrapped throwable for a Failure and null for any other object, including null.
     */
    public static final Throwable exceptionOrNull(Object o) {
        return (o instanceof Failure) ? ((Failure) o).exception : null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object o) {
            // Two failures are equal when their exceptions compare equal through Checks.areEqual.
            return o instanceof Failure && Checks.areEqual(this.exception, ((Failure) o).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Failure(");
            builder.append(this.exception);
            builder.append(')');
            return builder.toString();
        }
    }
}
