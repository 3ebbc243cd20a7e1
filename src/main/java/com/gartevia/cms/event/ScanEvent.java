/*
 * Wraps a fragment class name string that is set once through the constructor.
 */
package com.gartevia.cms.event;

public class ScanEvent {
    private String fragmentClassName;

    public ScanEvent(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }
}
