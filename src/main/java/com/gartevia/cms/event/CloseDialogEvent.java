/*
 * Event that names its target fragment by class name and can carry an optional Object payload,
 * which receivers cast themselves.
 */
package com.gartevia.cms.event;

public class CloseDialogEvent {

    private String fragmentClassName;
    private Object obj;

    /**
     * Leaves obj null, so receivers calling getObj must expect null from this constructor.
     */
    public CloseDialogEvent(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public CloseDialogEvent(String fragmentClassName, Object obj) {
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
