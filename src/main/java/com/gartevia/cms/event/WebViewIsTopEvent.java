/*
 * Event carrying one boolean, read by isAtTop and replaced by setAtTop.
 */
package com.gartevia.cms.event;

public class WebViewIsTopEvent {
    private boolean isAtTop;

    public WebViewIsTopEvent(boolean isAtTop) {
        this.isAtTop = isAtTop;
    }

    public boolean isAtTop() {
        return isAtTop;
    }

    public void setAtTop(boolean atTop) {
        isAtTop = atTop;
    }
}
