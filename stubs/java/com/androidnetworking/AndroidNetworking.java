/*
 * Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry here
 * serves: the three request kinds the app makes, done over real HTTP by ANRequest.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    /** A form-encoded POST. */
    public static ANRequest post(String url) {
        return new ANRequest(url, ANRequest.POST);
    }

    /** A multipart/form-data POST. */
    public static ANRequest upload(String url) {
        return new ANRequest(url, ANRequest.UPLOAD);
    }

    /** A GET whose body is written to dirPath/fileName. */
    public static ANRequest download(String url, String dirPath, String fileName) {
        ANRequest request = new ANRequest(url, ANRequest.DOWNLOAD);
        request.destination = new java.io.File(dirPath, fileName);
        return request;
    }
}
