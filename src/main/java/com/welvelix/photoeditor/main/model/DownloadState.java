/*
 * Three-stage download status: not downloaded, downloading, downloaded.
 */
package com.welvelix.photoeditor.main.model;

public enum DownloadState {
    UN_DOWNLOAD,
    DOWNLOADING,
    DOWNLOADED
}
