/*
 * Holds the single downloader, created when this class first loads.
 */
package com.garravik.core.resource;

/**
 * for resolving singleton
 *
 */
class DownloaderHolder {
    static ResourceDownloader instance = new ResourceDownloader();
}
