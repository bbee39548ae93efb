/* Stand-in for the Fast Android Networking library's progress listener; called on the main thread. */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
