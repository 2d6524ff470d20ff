package com.garravik.core.resource;

/**
 * Request Result
 * Set indicating whether the request is successful download
 *
 */
public interface RequestResult {
    /**
     * Download result
     */
    boolean isSuccess();
}
