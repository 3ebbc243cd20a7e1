/*
 * Single callback reporting a show flag together with an item position.
 */
package com.gartevia.cms.listener;

public interface OnReminderDialogListener {
    void onReminderDialogListener(boolean showFlag, int position);
}
