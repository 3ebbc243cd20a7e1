/*
 * Shows a loading dialog with a spinning image. Each constructor inflates the layout, starts the
 * rotation and calls show(), so creating an instance is what puts the dialog on screen.
 * destroyProgressDialog dismisses it, and get_progress gives callers the underlying Dialog so they
 * can configure it further.
 */
package com.gartevia.cms.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.gartevia.cms.R;

public class ProgressDialog {

    private Dialog progress;

    public ProgressDialog(Context context, boolean isOuterCancel) {
        progress = new Dialog(context, R.style.Theme_Lib_BufferDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ImageView loadingImageView = (ImageView) dialogView.findViewById(R.id.loadingImageView);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_progress_roate_loading);
        // A linear interpolator keeps the spin at a constant speed, so it does not ease in and out
        // on each turn.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        loadingImageView.startAnimation(rotateAnimation);
        progress.setContentView(dialogView);
        // Only a false argument stops an outside touch from cancelling the dialog; cancelling with
        // the back key is still allowed here, unlike in the one-argument constructor.
        if (!isOuterCancel) {
            progress.setCanceledOnTouchOutside(false);
        }
        progress.show();
    }

    /**
     * Blocking variant: neither the back key nor an outside touch can cancel it, so the caller
     * must call destroyProgressDialog to remove it.
     */
    public ProgressDialog(Context context) {
        this.progress = new Dialog(context, R.style.Theme_Lib_BufferDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        ImageView rotateImage = (ImageView) view.findViewById(R.id.loadingImageView);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_progress_roate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateImage.startAnimation(rotateAnimation);
        this.progress.setContentView(view);
        this.progress.setCancelable(false);
        this.progress.setCanceledOnTouchOutside(false);
        this.progress.show();

    }

    public void destroyProgressDialog() {
        if (this.progress != null) {
            this.progress.dismiss();
        }
    }

    public Dialog get_progress() {
        return progress;
    }
}
