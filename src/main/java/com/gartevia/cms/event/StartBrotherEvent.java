/*
 * Event carrying one Fragmentation SupportFragment instance, set at construction and replaceable
 * by the setter; it holds the fragment object itself, not a class name.
 */
package com.gartevia.cms.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {

    private SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }

    public SupportFragment getTargetFragment() {
        return targetFragment;
    }

    public void setTargetFragment(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }


}
