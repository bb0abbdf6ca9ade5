// Stand-in for the User Messaging Platform's FormError (com.google.android.ump).
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError{errorCode=" + errorCode + ", message='" + message + "'}";
    }

    /**
     * Only INTERNAL_ERROR is defined here; the library also lists other error codes.
     */
    public interface ErrorCode {
        int INTERNAL_ERROR = 1;
    }
}
