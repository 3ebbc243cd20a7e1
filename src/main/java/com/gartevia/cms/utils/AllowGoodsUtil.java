package com.gartevia.cms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.zyp.ZypUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Allowance (津贴补助) and trial (订单试用) goods of the cart path: the check before order entry
 * and the JSON the server takes for them.
 */
public class AllowGoodsUtil {

    private static final String TAG = AllowGoodsUtil.class.getSimpleName();

    public interface ResultListener {
        void goToNextStep();
    }

    /**
     * An allowance or trial budget that is not used up is lost with this order, so the dealer is
     * asked to confirm first; with both budgets used up (or nothing loaded) the next step follows
     * at once. Going over a budget is refused later, by the list adapter.
     */
    public static void response_checkAllow(Fragment fragment, PreferentialPoliciesQueryItem.ReturnDataBean bean, final ResultListener listener) {
        if (bean == null) {
            listener.goToNextStep();
            return;
        }
        BigDecimal allowLeft = new BigDecimal(bean.getAllowance()).subtract(sum(bean.getAllowList())).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal trialLeft = new BigDecimal(bean.getOrderTrial()).subtract(sum(bean.getTrialList())).setScale(2, BigDecimal.ROUND_HALF_UP);
        StringBuilder content = new StringBuilder();
        if (allowLeft.signum() > 0) {
            content.append("津贴补助还有").append(CommonUtil.getSymbolFormatPrice(allowLeft.doubleValue())).append("未使用，");
        }
        if (trialLeft.signum() > 0) {
            content.append("订单试用还有").append(CommonUtil.getSymbolFormatPrice(trialLeft.doubleValue())).append("未使用，");
        }
        if (content.length() == 0) {
            listener.goToNextStep();
            return;
        }
        content.append("确定继续下单吗？");
        DialogUtil.showReminderDialog(fragment.getActivity(), content.toString(), new DialogUtil.OnDialogClickAction() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                listener.goToNextStep();
            }
        });
    }

    /**
     * Sum of price × qty over the list; a null list gives 0.
     */
    private static BigDecimal sum(List<? extends GoodsListBean> list) {
        BigDecimal total = new BigDecimal("0");
        if (list != null) {
            for (GoodsListBean item : list) {
                total = total.add(new BigDecimal(item.getItemPrice()).multiply(new BigDecimal(item.getItemQty())));
            }
        }
        return total;
    }

    /**
     * Allowance lines for cart/saveAllow and cart/commitPolicys, e.g.
     * [{"goodsCode":"A1","itemQty":2,"itemAmt":30.0,...}]; lines with quantity 0 are left out.
     */
    public static String getAllowJsonString(PreferentialPoliciesQueryItem.ReturnDataBean bean) {
        return bean == null ? "[]" : toJson(bean.getAllowList());
    }

    public static String getTrialJsonString(PreferentialPoliciesQueryItem.ReturnDataBean bean) {
        return bean == null ? "[]" : toJson(bean.getTrialList());
    }

    /**
     * Same fields as CommitOrderFragment's fast-order lists.
     */
    private static String toJson(List<? extends GoodsListBean> list) {
        JSONArray array = new JSONArray();
        try {
            if (list != null) {
                for (GoodsListBean item : list) {
                    if (item.getItemQty() > 0) {
                        JSONObject json = new JSONObject();
                        json.put("goodsCode", item.getGoodsCode());
                        json.put("itemQty", item.getItemQty());
                        json.put("itemAmt", item.getItemPrice());
                        json.put("itemDcRate", item.getItemDcRate());
                        json.put("materielName", item.getMaterielName());
                        json.put("cosmeticFlag", item.getCosmeticFlag());
                        ZypUtil.addZypJson(json, item);
                        array.put(json);
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).e("toJson: " + e);
        }
        return array.toString();
    }

    /**
     * Centres a shown dialog at 80% of the screen width.
     */
    public static void dialogCenter(Activity activity, AlertDialog dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
    }
}
