/*
 * Builds and shows the app's modal prompts: two quantity-stepper dialogs for cart items, a yes/no
 * reminder, a full-screen gift popup, a promotion list, a generic confirm dialog and a privacy
 * dialog. Each public method inflates a layout, finds its views, attaches anonymous click
 * listeners and shows the result. Results go back through listener callbacks; only
 * congratulationsDailog returns something, the PopupWindow. The two count dialogs share one flow:
 * the plus and minus buttons parse the text field, adjust the number and write it back. Confirm
 * parses the field again, reports the value through one of two listener overloads, hides the
 * keyboard through hint and dismisses. No state is kept between calls; every call builds fresh
 * views.
 */
package com.gartevia.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.DialogPromotionRecyclerViewAdapter;
import com.gartevia.cms.adapter.PopPromotionListViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.PromotionGiftModelItem;
import com.gartevia.cms.ui.activity.WebActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提示框类
 */

public class DialogUtil {

    /**
     * 购物车中选择数量弹窗
     */
    public static void shoppingCartInputCountDialog(final Context context,
                                                    final OnShoppingCartGoodsCountChangedListener listener,
                                                    final int position, final int itemPosition,
                                                    int count, final int v_genus_num, final boolean isShowAllCount) {

        // The dialog is created before any listener is attached so the anonymous handlers below
        // can capture the final dialog reference and dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shoppingcart_input_count, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        TextView tv_sub = v.findViewById(R.id.tv_sub);
        TextView tv_add = v.findViewById(R.id.tv_add);
        final EditText et_count = v.findViewById(R.id.et_count);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_sure = v.findViewById(R.id.btn_sure);

        // The field is seeded with the caller's count and the cursor is moved to the end of the
        // text, e.g. count 12 gives length 2, so typing appends after "12".
        et_count.setText(String.valueOf(count));
        int length = et_count.getText().toString().length();
        et_count.setSelection(length);

        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is read on every click, so typed edits and button steps work on
                // one shared value. Empty or non-numeric text makes parseInt throw, and the click
                // is then silently ignored.
                String c = et_count.getText().toString().trim();
                try {
                    int count1 = Integer.parseInt(c);
                    // With isShowAllCount the minimum is 1: at 1 the value stays and a toast is
                    // shown. Otherwise the value may drop to 0, and at 0 the click does nothing
                    // and shows no message.
                    if (isShowAllCount) {
                        if (count1 > 1) {
                            count1--;
                            et_count.setText(String.valueOf(count1));
                        } else {
                            ToastUtils.showShort(R.string.shopping_cart_fragment_count_choose_little);
                        }
                    } else {
                        if (count1 > 0) { //允许减到0
                            count1--;
                            et_count.setText(String.valueOf(count1));
                        }
                    }


                } catch (Exception e) {

                }
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches add one with no upper limit. Text too large for an int fails
                // parseInt, so the click changes nothing.
                String c = et_count.getText().toString().trim();
                try {
                    int count1 = Integer.parseInt(c);
                    if (isShowAllCount) {
                        count1++;
                        et_count.setText(String.valueOf(count1));
                    } else {
                        count1++;
                        et_count.setText(String.valueOf(count1));
                    }

                } catch (Exception e) {

                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the edit text's window token before dismissing,
                // while the view is still attached to a window.
                hint(context, et_count);
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value reported is whatever is in the field, passed as is. The minimum that
                // the minus button keeps is not applied here, so typing 0 with isShowAllCount
                // still sends 0.
                String c = et_count.getText().toString().trim();
                try {
                    int count = Integer.parseInt(c);

                    if (listener != null) {
                        // isShowAllCount picks the overload: the two-argument form gets (position,
                        // count), the other also gets itemPosition.
                        if (isShowAllCount) {
                            listener.onShoppingCartGoodsCountChanged(position, count);
                        } else {
                            listener.onShoppingCartGoodsCountChanged(position, itemPosition, count);
                        }
                    }
                    hint(context, et_count);
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger logger = Logger.getLogger("dialog");
                    logger.e("dialog input =" + e.toString());
                }
            }
        });
        dialog.show();
    }


    /**
     * 购物车中选择数量弹窗
     */
    public static void shoppingCartInputCount2Dialog(final Context context,
                                                     final OnShoppingCartGoodsCountChangedListener listener,
                                                     final int position, final int itemPosition,
                                                     int count1, final int otherCount1
            , final boolean isShowAllCount, boolean isTrueLast) {

        // Works like shoppingCartInputCountDialog and uses the same layout. Only the choice of
        // starting value differs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shoppingcart_input_count, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        TextView tv_sub = v.findViewById(R.id.tv_sub);
        TextView tv_add = v.findViewById(R.id.tv_add);
        final EditText et_count = v.findViewById(R.id.et_count);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_sure = v.findViewById(R.id.btn_sure);

        // isTrueLast selects which number seeds the field, e.g. isTrueLast true with count1 3 and
        // otherCount1 5 shows 5; false would show 3.
        if (isTrueLast) {
            et_count.setText(String.valueOf(otherCount1));
        } else {
            et_count.setText(String.valueOf(count1));
        }
        int length = et_count.getText().toString().length();
        et_count.setSelection(length);

        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = et_count.getText().toString().trim();
                try {
                    int count = Integer.parseInt(c);
                    // Same floor rule as the first dialog: at least 1 when isShowAllCount,
                    // otherwise at least 0.
                    if (isShowAllCount) {
                        if (count > 1) {
                            count--;
                            et_count.setText(String.valueOf(count));
                        } else {
                            ToastUtils.showShort(R.string.shopping_cart_fragment_count_choose_little);
                        }
                    } else {
                        if (count > 0) { //允许减到0
                            count--;
                            et_count.setText(String.valueOf(count));
                        }
                    }


                } catch (Exception e) {

                }
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = et_count.getText().toString().trim();
                try {
                    int count = Integer.parseInt(c);
                    if (isShowAllCount) {
                        count++;
                        et_count.setText(String.valueOf(count));
                    } else {
                        count++;
                        et_count.setText(String.valueOf(count));
                    }

                } catch (Exception e) {

                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint(context, et_count);
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = et_count.getText().toString().trim();
                try {
                    // Confirm parses the field and sends the value unchanged. A parse failure is
                    // logged and the dialog stays open.
                    int count = Integer.parseInt(c);
                    if (listener != null) {

                        if (isShowAllCount) {
                            listener.onShoppingCartGoodsCountChanged(position, count);

                        } else {
                            listener.onShoppingCartGoodsCountChanged(position, itemPosition, count);
                        }
                    }
                    hint(context, et_count);
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger logger = Logger.getLogger("dialog");
                    logger.e("dialog input =" + e.toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * 提示弹窗
     */
    public static void reminderDailog(final Context context, String content,
                                      final OnReminderDialogListener listener, final int position) {

        // The cancel button reports true and the sure button reports false to the listener. Both
        // pass back the caller's position unchanged so it can tell which item the prompt was
        // about. The listener runs before the dialog is dismissed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_reminder, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        TextView tv_content = v.findViewById(R.id.tv_content);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_sure = v.findViewById(R.id.btn_sure);

        tv_content.setText(content);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReminderDialogListener(true, position);
                }
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReminderDialogListener(false, position);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 恭喜收到礼包弹窗
     */
    public static PopupWindow congratulationsDailog(Context context, List<String> list,
                                                    List<Boolean> reached, View v) {
        // A null context or anchor view returns null without showing anything, so callers must
        // handle a null result.
        if (null == context || null == v) {
            return null;
        }
        LayoutInflater layoutInflater =
                (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View popView = layoutInflater.inflate(R.layout.dialog_congratulations, null);

        // The popup covers the full screen width and the screen height minus the status bar height
        // read from resources.
        final PopupWindow popupWindow = new PopupWindow(popView
                , YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT - CommonUtil.getStatusBarHeightFromRes(context));

        // These input settings ask for the soft keyboard to resize the popup instead of covering
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The animation branch is used when at least one entry in reached is true. An empty
        // reached list leaves this false and shows the plain list only.
        boolean anyReached = false;
        for (int i = 0; i < reached.size(); i++) {
            if (reached.get(i)) {
                anyReached = true;
                break;
            }
        }

        final ImageView iv_congratulations = popView.findViewById(R.id.iv_congratulations);
        final ImageView iv_rocket = popView.findViewById(R.id.iv_rocket);
        ImageView iv_circle_bg = popView.findViewById(R.id.iv_circle_bg);
        ImageView iv_star_bg = popView.findViewById(R.id.iv_star_bg);
        Button btn_sure = popView.findViewById(R.id.btn_sure);
        ListView listView = popView.findViewById(R.id.list);
        // The adapter receives both lists unchanged. The list view is filled in both branches;
        // only the decorations differ.
        PopPromotionListViewAdapter popPromotionListViewAdapter
                = new PopPromotionListViewAdapter(context, list, reached);
        listView.setAdapter(popPromotionListViewAdapter);

        if (anyReached) {

            iv_congratulations.setVisibility(View.VISIBLE);
            iv_rocket.setVisibility(View.VISIBLE);
            iv_circle_bg.setVisibility(View.VISIBLE);
            iv_star_bg.setVisibility(View.VISIBLE);
            //小火箭向上移动的动画
            int[] location = new int[2];
            // The rocket's on-screen position is read before the popup is shown.
            iv_rocket.getLocationOnScreen(location);

            // The animation starts this far below the rocket's own position and moves to a Y delta
            // of location[1]. For example, with a screen height of 1920 it starts 1620 pixels
            // lower.
            float toY = YQRLApplication.SCREEN_HEIGHT - 300;

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, toY, location[1]);
            //设置加速器
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setRepeatCount(0);
            //设置是否应用动画的最终结果状态。 如果值是false，应用到值后动画将返回到开始值
            translateAnimation.setFillAfter(true);
            // AnimationSet(false) lets the translation keep its own accelerate interpolator. The
            // set's 800 ms duration is applied to the translation it contains.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setFillAfter(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(800);
            iv_rocket.startAnimation(animationSet);

            //动图
            iv_congratulations.setBackgroundResource(R.drawable.gxn_anim);
            // The cast requires the gxn_anim drawable to be a frame animation; any other drawable
            // type would throw ClassCastException here.
            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_congratulations.getBackground();

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The frame animation is stopped before the popup is dismissed, so it doesn't
                    // keep running on the detached view.
                    animationDrawable.stop();
                    popupWindow.dismiss();
                }
            });

            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

            //动图在500毫秒后开始
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, 500);


        } else {


            // With no reached entry, all four decorative images are hidden and the OK button only
            // dismisses.
            iv_congratulations.setVisibility(View.GONE);
            iv_rocket.setVisibility(View.GONE);
            iv_circle_bg.setVisibility(View.GONE);
            iv_star_bg.setVisibility(View.GONE);

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }


        // The popup is returned so the caller can dismiss it later or check whether it is showing.
        return popupWindow;
    }


    /**
     * Shows a list of promotion gift items with their total amount. Each item's amount is turned
     * into a BigDecimal and added up, and the sum becomes a double only once, for formatting. A
     * null or empty list shows a total of zero.
     */
    public static void showPromotionDialog(Context mContext, List<PromotionGiftModelItem.ReturnDataBean> list) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_promotion, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setView(view);

        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView promotion_price = view.findViewById(R.id.tv_price);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);

        BigDecimal origin_amount = new BigDecimal(0);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PromotionGiftModelItem.ReturnDataBean bean = list.get(i);
                BigDecimal bigDecimal = new BigDecimal(bean.getAmt());
                origin_amount = origin_amount.add(bigDecimal);
            }
        }
        promotion_price.setText(CommonUtil.getSymbolFormatPrice(origin_amount.doubleValue()));

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The list is handed to the adapter as is, including a null list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DialogPromotionRecyclerViewAdapter adapter = new DialogPromotionRecyclerViewAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(list);


        // The window height is changed after show(). It is set to three fifths of the screen
        // height; multiplying before dividing keeps integer precision, e.g. 1920 gives 5760 / 5 =
        // 1152.
        dialog.show();


        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = 3 * YQRLApplication.SCREEN_HEIGHT / 5;
        window.setAttributes(lp);

    }

    /**
     * Asks the input method service to hide the keyboard for the window that holds v; flag 0 hides
     * it regardless of how it was opened.
     */
    private static void hint(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * 通用提示dialog
     */
    public static void showReminderDialog(Activity activity, String content, final OnDialogClickAction onDialogClickAction) {
        // Uses the same layout as reminderDailog but sets the button labels from string resources
        // and reports through OnDialogClickAction. Each button runs its callback before
        // dismissing, and a null action just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_reminder, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();

        TextView tv_content = v.findViewById(R.id.tv_content);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_sure = v.findViewById(R.id.btn_sure);

        tv_content.setText(content);
        btn_cancel.setText(activity.getResources().getString(R.string.shopping_cart_fragment_cancel));
        btn_sure.setText(activity.getResources().getString(R.string.shopping_cart_fragment_sure));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickAction != null) {
                    onDialogClickAction.onCancel();
                }
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickAction != null) {
                    onDialogClickAction.onConfirm();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // AllowGoodsUtil.dialogCenter is called after show(), once the dialog's window exists.
        AllowGoodsUtil.dialogCenter(activity, dialog);
    }

    /**
     * 隐私政策dialog
     */
    public static void showPrivacyDialog(Activity activity, final OnDialogClickAction onDialogClickAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // Back presses and outside touches are disabled, so only the two buttons can close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvYinsi = v.findViewById(R.id.tvYinsi);
        TextView tvXieyi = v.findViewById(R.id.tvXieyi);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_sure = v.findViewById(R.id.btn_sure);

        //隐私
        tvYinsi.setOnClickListener(new View.OnClickListener() {
            // Both text links open a WebActivity page and leave the dialog open underneath.
            @Override
            public void onClick(View view) {
                WebActivity.launch("隐私政策", "https://www.shop.example/tapp/cms/privacyPolicy.html");
            }
        });

        //协议
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.launch("用户协议", "https://www.shop.example/tapp/cms/useragreement.html");
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before calling onCancel, while confirm calls onConfirm first
                // and then dismisses; a callback that depends on this order must take that into
                // account.
                dialog.dismiss();
                if (onDialogClickAction != null) {
                    onDialogClickAction.onCancel();
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickAction != null) {
                    onDialogClickAction.onConfirm();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        AllowGoodsUtil.dialogCenter(activity, dialog);
    }

    /**
     * Callback used by showReminderDialog and showPrivacyDialog: onCancel runs for the cancel
     * button and onConfirm for the sure button.
     */
    public interface OnDialogClickAction {
        void onCancel();

        void onConfirm();
    }
}
