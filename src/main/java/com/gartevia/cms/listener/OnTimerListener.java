/*
 * Three no-argument callbacks named for a timer's finish, network and notification steps.
 */
package com.gartevia.cms.listener;

public interface OnTimerListener {
    void onTimerFinish();

    void onTimerNetWork();

    void onTimerNotification();
}
