/*
 * Wraps one path string, fixed at construction and returned as-is by getPath.
 */
package com.gartevia.cms.event;

public class PortraitEvent {
    private String path;

    public PortraitEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
