/*
 * Event naming a target fragment by class name plus an optional untyped payload, with the same
 * shape as CloseDialogEvent.
 */
package com.gartevia.cms.event;

public class RefreshEvent {
    private String fragmentClassName;
    private Object obj;

    /**
     * obj stays null with this constructor, so receivers must null-check getObj.
     */
    public RefreshEvent(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public RefreshEvent(String fragmentClassName, Object obj) {
        this.fragmentClassName = fragmentClassName;
        this.obj = obj;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public void setFragmentClassName(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
