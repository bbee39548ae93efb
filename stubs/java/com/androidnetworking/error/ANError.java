/*
 * Stand-in for the Fast Android Networking library's error: what failed, a network fault, an
 * HTTP error status or a reply that is not the JSON asked for.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
