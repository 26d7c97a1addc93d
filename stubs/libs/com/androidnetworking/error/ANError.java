/*
 * Stand-in for the networking library's error (see AndroidNetworking): why a request failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Only the cause is kept; the library's ANError also reports an error code, body and detail.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
