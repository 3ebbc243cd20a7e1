/*
 * Carries a fragment class name string, set once in the constructor and returned unchanged by its
 * getter.
 */
package com.gartevia.cms.event;

public class NotificationEvent {
    private String fragmentClassName;

    public NotificationEvent(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }
}
