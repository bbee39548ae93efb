/*
 * Stand-in for the Fast Android Networking library, which no registry here serves: the request
 * priority its callers name. Requests here run in the order they are made.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
