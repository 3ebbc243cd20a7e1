/*
 * Lets the user pick a start date and then an end date in two native date dialogs, each limited to
 * today at the latest, and writes the accepted range back to two text views. The constructor fixes
 * today and the first of the month as the committed defaults. showStartTimeDialog keeps a valid
 * choice in pendingStartTime and opens showEndTimeDialog, which takes that value. Nothing is
 * committed until the end dialog accepts; then the fields and text views update and OnDateListener
 * fires. Dates are unpadded "year/month/day" strings with a one-based month.
 */
package com.gartevia.cms.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.utils.TimeUtil;

import java.util.Calendar;

public class AnlDatePicker {

    private static final String TAG = AnlDatePicker.class.getSimpleName();

    private Context mActivity;

    private TextView tv_startTime;
    private TextView tv_endTime;

    private OnDateListener onDateListener;

    /**
     * Committed start date; it changes only when the end dialog accepts a range.
     */
    private String startTime;
    /**
     * Start date chosen in the start dialog but not yet committed; null when no start choice is
     * waiting.
     */
    private String pendingStartTime;
    private String endTime;
    /**
     * Today's date, taken once in the constructor and used as the upper limit for both dialogs.
     */
    private String currTime;

    public AnlDatePicker(Context context, TextView tv_startTime, TextView tv_endTime, OnDateListener onDateListener) {
        this.mActivity = context;
        this.tv_startTime = tv_startTime;
        this.tv_endTime = tv_endTime;
        this.onDateListener = onDateListener;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Month is zero-based in Calendar, so one is added; nothing is zero-padded, so on the 9th
        // of July currTime reads "year/7/9".
        currTime = "" + currYear + "/" + (currMonth + 1) + "/" + currDay;
        endTime = currTime;
        // The default start is the first day of the current month, such as "year/7/1".
        startTime = "" + currYear + "/" + (currMonth + 1) + "/1";
    }

    public void showStartTimeDialog() {
        // The text view must already hold a "year/month/day" string; otherwise the parse or the
        // index into time throws.
        String[] time = tv_startTime.getText().toString().split("/");
        int year = Integer.parseInt(time[0]);
        int month = Integer.parseInt(time[1]);
        int day = Integer.parseInt(time[2]);
        // onDateSet is left empty, and the chosen date is read from getDatePicker() in the button
        // handler instead.
        final DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
            // 这个monthOfYear没有+1，一般都要+1的；
        }, year, month - 1, day);
        // The button in the positive slot only dismisses; the negative slot holds the accept
        // action.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                String selectTime = dialog.getDatePicker().getYear() + "/" +
                        (dialog.getDatePicker().getMonth() + 1) + "/" + dialog.getDatePicker().getDayOfMonth();
                // The start date is accepted only when DateCompareResult returns true against
                // today; otherwise a toast is shown and no end dialog opens.
                if (TimeUtil.DateCompareResult(selectTime, currTime)) {
                    // The text view and startTime are updated only when the end step is accepted.
                    pendingStartTime = selectTime;
                    showEndTimeDialog();
                } else {
                    ToastUtils.showShort("开始时间最多只能到今天");
                }
                // Runs on both branches, so the start dialog closes even when its choice is
                // rejected.
                dialogInterface.dismiss();
            }
        });
        dialog.setTitle("设置开始日期");

        dialog.show();

        // getButton returns buttons only after show() has created them, so the colors are set
        // after showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.shopping_cart_fragment_black_33));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.shopping_cart_fragment_black_33));
    }

    public void showEndTimeDialog() {
        // Uses the waiting start choice when it exists and the committed startTime otherwise, so a
        // direct call to this method checks against the current range. Clearing pendingStartTime
        // stops a later direct call from picking up an old choice.
        final String newStartTime = pendingStartTime != null ? pendingStartTime : startTime;
        pendingStartTime = null;
        // The end picker starts from the end text view, not from endTime, so that view must hold a
        // "year/month/day" string too.
        String[] time = tv_endTime.getText().toString().split("/");
        int year = Integer.parseInt(time[0]);
        int month = Integer.parseInt(time[1]);
        int day = Integer.parseInt(time[2]);

        final DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
            // 这个monthOfYear没有+1，一般都要+1的；
        }, year, month - 1, day);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                String selectTime = dialog.getDatePicker().getYear() + "/" +
                        (dialog.getDatePicker().getMonth() + 1) + "/" + dialog.getDatePicker().getDayOfMonth();
                //开始时间要早于截止时间
                if (TimeUtil.DateCompareResult(newStartTime, selectTime)) {
                    //截止时间最多只能到今天
                    if (TimeUtil.DateCompareResult(selectTime, currTime)) {
                        startTime = newStartTime;
                        tv_startTime.setText(startTime);
                        tv_endTime.setText(selectTime);
                        endTime = selectTime;
                        // Called after the fields are updated, so getStartTime and getEndTime
                        // already return the new range inside the callback.
                        if (onDateListener != null) onDateListener.onDateSelected();
                    } else {
                        ToastUtils.showShort("截止时间最多只能到今天");
                    }
                } else {
                    ToastUtils.showShort("截止时间要大于开始时间");
                }
                dialogInterface.dismiss();
            }
        });
        dialog.setTitle("设置截止日期");

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.shopping_cart_fragment_black_33));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(mActivity, R.color.shopping_cart_fragment_black_33));
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Tells the owner that a new start and end range has been committed; it carries no values, so
     * the owner reads them through the getters.
     */
    public interface OnDateListener {
        void onDateSelected();
    }

}
