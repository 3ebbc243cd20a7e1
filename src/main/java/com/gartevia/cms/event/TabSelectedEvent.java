/*
 * Carries one int position, set in the constructor and returned unchanged by getPosition.
 */
package com.gartevia.cms.event;

public class TabSelectedEvent {
    private int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
