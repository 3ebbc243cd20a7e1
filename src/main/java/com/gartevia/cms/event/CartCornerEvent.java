/*
 * Pairs a visibility flag with an int count; both are set once in the constructor and nothing in
 * the class changes them.
 */
package com.gartevia.cms.event;

public class CartCornerEvent {
    private boolean visible;
    private int number;

    public CartCornerEvent(boolean visible, int number) {
        this.visible = visible;
        this.number = number;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getNumber() {
        return number;
    }
}
