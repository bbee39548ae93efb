/*
 * Stand-in for the Fast Android Networking library's error: what failed, a network fault, an
 * HTTP error code or a reply that is not the JSON asked for.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
