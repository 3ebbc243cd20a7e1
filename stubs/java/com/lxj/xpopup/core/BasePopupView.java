// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): the popup is this view put in
// a full-screen translucent Dialog over a shadow; the first show() inflates getImplLayoutId() into the
// subclass's container and calls onCreate(), every show() then calls onShow(). dismiss(), back or a
// tap on the shadow close the dialog, which calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private final ViewGroup implParent;
    private Dialog dialog;
    private View implView;

    protected BasePopupView(Context context, ViewGroup implParent) {
        super(context);
        this.implParent = implParent;
        setBackgroundColor(0x80000000);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void placeWindow(Window window) {
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShow()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                }
            });
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implParent, false);
            implView.setClickable(true);
            implParent.addView(implView);
            onCreate();
        }
        placeWindow(dialog.getWindow());
        dialog.show();
        onShow();
    }

    public void dismiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }
}
