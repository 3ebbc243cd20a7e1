/*
 * Builds and updates the seven fixed 指优品 cart entries, all indexed the same way: 0 DLPD, 1 XLPD, 2
 * DSLD, 3 XSLD, 4 JKSPD, 5 JKSPX, 6 WRC. That order is shared by the string resources
 * zyp_url_array, shopping_zyp_array and shopping_zyp_good_code_array and by the int resource
 * shopping_zyp_price_array. setZYPCount sums per-product totals into a query result's calculated
 * map, and createZypPageBean reads that map to set quantities. Image paths are always the UrlUtil
 * base URL joined directly to a resource path. addZypJson copies an item's seven flags into a JSON
 * object.
 */
package com.gartevia.cms.utils.zyp;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZypUtil {

    private final static String TAG = ZypUtil.class.getSimpleName();

    /**
     * 创建指优品
     */
    public static List<ShoppingImageViewItem> createZypAdapterBean() {
        // Returns exactly seven image items in the shared index order, each holding only a file
        // path. The resource array must have at least seven entries or the indexing throws
        // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        List<ShoppingImageViewItem> list = new ArrayList<>();
        String url = UrlUtil.getUrl();
        String[] zyp_url_array = Utils.getApp().getResources().getStringArray(R.array.zyp_url_array);
        ShoppingImageViewItem item0 = new ShoppingImageViewItem();
        // The base URL and resource path are concatenated as they stand, so whichever of them
        // carries the separating slash must keep it.
        item0.setFilePath(url + zyp_url_array[0]);
        list.add(item0);
        ShoppingImageViewItem item1 = new ShoppingImageViewItem();
        item1.setFilePath(url + zyp_url_array[1]);
        list.add(item1);
        ShoppingImageViewItem item2 = new ShoppingImageViewItem();
        item2.setFilePath(url + zyp_url_array[2]);
        list.add(item2);
        ShoppingImageViewItem item3 = new ShoppingImageViewItem();
        item3.setFilePath(url + zyp_url_array[3]);
        list.add(item3);
        ShoppingImageViewItem item4 = new ShoppingImageViewItem();
        item4.setFilePath(url + zyp_url_array[4]);
        list.add(item4);
        ShoppingImageViewItem item5 = new ShoppingImageViewItem();
        item5.setFilePath(url + zyp_url_array[5]);
        list.add(item5);
        ShoppingImageViewItem item6 = new ShoppingImageViewItem();
        item6.setFilePath(url + zyp_url_array[6]);
        list.add(item6);

        // Nothing is read from a query result here, so these paths do not depend on any counts.
        return list;
    }


    /**
     * 创建优惠政策
     *
     * @return List<GoodsListBean>
     */
    public static List<GoodsListBean> createZypPageBean(PreferentialPoliciesQueryItem.ReturnDataBean bean) {
        // Requires a non-null bean whose calculated map is already filled, as setZYPCount does; a
        // missing bean or map throws NullPointerException at the first quantity read. The result
        // lists the seven products in the shared index order, with quantities taken from the
        // calculated totals rather than the raw zypMap counts.
        List<GoodsListBean> list = new ArrayList<>();
        String url = UrlUtil.getUrl();
        // The name, image and price arrays are read in parallel, so entry i of each must describe
        // the same product, and each array needs at least seven entries.
        String[] shopping_zyp_array = Utils.getApp().getResources().getStringArray(R.array.shopping_zyp_array);
        String[] zyp_url_array = Utils.getApp().getResources().getStringArray(R.array.zyp_url_array);
        int[] shopping_zyp_price_array = Utils.getApp().getResources().getIntArray(R.array.shopping_zyp_price_array);

        GoodsListBean item0 = new GoodsListBean();
        item0.setFilePath(url + zyp_url_array[0]);
        // Quantity is the total after setZYPCount. For example, a base DLPD of 2 plus a flagged
        // cart item of quantity 3 shows 5 here.
        item0.setItemQty(bean.getZypMapCalculate().getDLPD());
        item0.setMaterielName(shopping_zyp_array[0]);
        item0.setItemPrice(shopping_zyp_price_array[0]);
        list.add(item0);

        GoodsListBean item1 = new GoodsListBean();
        item1.setFilePath(url + zyp_url_array[1]);
        item1.setItemQty(bean.getZypMapCalculate().getXLPD());
        item1.setMaterielName(shopping_zyp_array[1]);
        item1.setItemPrice(shopping_zyp_price_array[1]);
        list.add(item1);

        GoodsListBean item2 = new GoodsListBean();
        item2.setItemQty(bean.getZypMapCalculate().getDSLD());
        item2.setFilePath(url + zyp_url_array[2]);
        item2.setMaterielName(shopping_zyp_array[2]);
        item2.setItemPrice(shopping_zyp_price_array[2]);
        list.add(item2);

        GoodsListBean item3 = new GoodsListBean();
        item3.setFilePath(url + zyp_url_array[3]);
        item3.setItemQty(bean.getZypMapCalculate().getXSLD());
        item3.setMaterielName(shopping_zyp_array[3]);
        item3.setItemPrice(shopping_zyp_price_array[3]);
        list.add(item3);

        GoodsListBean item4 = new GoodsListBean();
        item4.setFilePath(url + zyp_url_array[4]);
        item4.setItemQty(bean.getZypMapCalculate().getJKSPD());
        item4.setMaterielName(shopping_zyp_array[4]);
        item4.setItemPrice(shopping_zyp_price_array[4]);
        list.add(item4);

        GoodsListBean item5 = new GoodsListBean();
        item5.setFilePath(url + zyp_url_array[5]);
        item5.setItemQty(bean.getZypMapCalculate().getJKSPX());
        item5.setMaterielName(shopping_zyp_array[5]);
        item5.setItemPrice(shopping_zyp_price_array[5]);
        list.add(item5);

        GoodsListBean item6 = new GoodsListBean();
        item6.setFilePath(url + zyp_url_array[6]);
        item6.setItemQty(bean.getZypMapCalculate().getWRC());
        item6.setMaterielName(shopping_zyp_array[6]);
        item6.setItemPrice(shopping_zyp_price_array[6]);
        list.add(item6);

        // This runs after all seven entries are built, so each gets the fixed unit label "1个"
        // regardless of its quantity.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setGoodsModel("1个");
        }
        return list;
    }

    /**
     * @参数 给优惠政策设置路径信息
     */
    public static void setupZypFilePath(List<? extends GoodsListBean> goodsListBean) {
        // Sets the image path on each item whose goods code matches one of the seven configured
        // codes and leaves every other item untouched. Each item must have a non-null goods code,
        // because equals is called on it.
        String url = UrlUtil.getUrl();
        // Entry i of the code array must name the same product as entry i of the URL array, and
        // both need at least seven entries.
        String[] shopping_zyp_good_code_array = Utils.getApp().getResources().getStringArray(R.array.shopping_zyp_good_code_array);
        String[] zyp_url_array = Utils.getApp().getResources().getStringArray(R.array.zyp_url_array);


        for (int i = 0; i < goodsListBean.size(); i++) {
            //DLPD
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[0])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[0]);
            }
            //XLPD
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[1])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[1]);
            }
            //DSLD
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[2])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[2]);
            }
            //XSLD
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[3])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[3]);
            }
            //JKSPD
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[4])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[4]);
            }
            //JKSPX
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[5])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[5]);
            }
            //WRC
            if (goodsListBean.get(i).getGoodsCode().equals(shopping_zyp_good_code_array[6])) {
                goodsListBean.get(i).setFilePath(url + zyp_url_array[6]);
            }
        }
    }

    //计算指优品的数量
    public static void setZYPCount(PreferentialPoliciesQueryItem.ReturnDataBean result) {
        // A null result is ignored. Otherwise its zypMap must be non-null, since its counts are
        // read without a check.
        if (result != null) {
            //先设置一个正确的值
            ZypMapBean zypMapBean = result.getZypMap();
            // A missing calculated map is created so the setters below have a target; an existing
            // one is reused and overwritten.
            if (result.getZypMapCalculate() == null) {
                result.setZypMapCalculate(new ZypMapBean());
            }
            // Copying the base counts first resets the totals, so calling this again on the same
            // result recounts from zypMap instead of adding the list quantities a second time.
            result.getZypMapCalculate().setDLPD(zypMapBean.getDLPD());
            result.getZypMapCalculate().setXLPD(zypMapBean.getXLPD());
            result.getZypMapCalculate().setDSLD(zypMapBean.getDSLD());
            result.getZypMapCalculate().setXSLD(zypMapBean.getXSLD());
            result.getZypMapCalculate().setJKSPD(zypMapBean.getJKSPD());
            result.getZypMapCalculate().setJKSPX(zypMapBean.getJKSPX());
            result.getZypMapCalculate().setWRC(zypMapBean.getWRC());

            // Each allowList item adds its full quantity to every total whose flag is exactly "Y".
            // An item with two "Y" flags counts toward both totals, and a null, empty or lowercase
            // "y" flag adds nothing.
            if (result.getAllowList() != null && result.getAllowList().size() > 0) {
                for (int i = 0; i < result.getAllowList().size(); i++) {
                    //判断有没有DLPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getDlpdFlag()) && result.getAllowList().get(i).getDlpdFlag().equals("Y")) {
                        // Reads the running total and writes it back plus the item quantity. With
                        // base DLPD 2 and two flagged items of quantity 3 and 1, the total becomes
                        // 6.
                        result.getZypMapCalculate().setDLPD(result.getZypMapCalculate().getDLPD() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有XLPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getXlpdFlag()) && result.getAllowList().get(i).getXlpdFlag().equals("Y")) {
                        result.getZypMapCalculate().setXLPD(result.getZypMapCalculate().getXLPD() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有DSLD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getDxldFlag()) && result.getAllowList().get(i).getDxldFlag().equals("Y")) {
                        result.getZypMapCalculate().setDSLD(result.getZypMapCalculate().getDSLD() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有XSLD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getXxldFlag()) && result.getAllowList().get(i).getXxldFlag().equals("Y")) {
                        result.getZypMapCalculate().setXSLD(result.getZypMapCalculate().getXSLD() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有JKSPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getJkspddFlag()) && result.getAllowList().get(i).getJkspddFlag().equals("Y")) {
                        result.getZypMapCalculate().setJKSPD(result.getZypMapCalculate().getJKSPD() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有JKSPX标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getJkspdxFlag()) && result.getAllowList().get(i).getJkspdxFlag().equals("Y")) {
                        result.getZypMapCalculate().setJKSPX(result.getZypMapCalculate().getJKSPX() + result.getAllowList().get(i).getItemQty());
                    }
                    //判断有没有WRC标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getAllowList().get(i).getJdqjwrcstdFlag()) && result.getAllowList().get(i).getJdqjwrcstdFlag().equals("Y")) {
                        result.getZypMapCalculate().setWRC(result.getZypMapCalculate().getWRC() + result.getAllowList().get(i).getItemQty());
                    }
                }
            }
            // The trialList is summed by the same rules after allowList, so each final total is
            // the zypMap base plus flagged quantities from both lists. For example, base WRC 1, an
            // allowList WRC item of 2 and a trialList one of 4 give 7.
            if (result.getTrialList() != null && result.getTrialList().size() > 0) {
                for (int i = 0; i < result.getTrialList().size(); i++) {
                    //判断有没有DLPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getDlpdFlag()) && result.getTrialList().get(i).getDlpdFlag().equals("Y")) {
                        result.getZypMapCalculate().setDLPD(result.getZypMapCalculate().getDLPD() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有XLPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getXlpdFlag()) && result.getTrialList().get(i).getXlpdFlag().equals("Y")) {
                        result.getZypMapCalculate().setXLPD(result.getZypMapCalculate().getXLPD() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有DSLD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getDxldFlag()) && result.getTrialList().get(i).getDxldFlag().equals("Y")) {
                        result.getZypMapCalculate().setDSLD(result.getZypMapCalculate().getDSLD() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有XSLD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getXxldFlag()) && result.getTrialList().get(i).getXxldFlag().equals("Y")) {
                        result.getZypMapCalculate().setXSLD(result.getZypMapCalculate().getXSLD() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有JKSPD标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getJkspddFlag()) && result.getTrialList().get(i).getJkspddFlag().equals("Y")) {
                        result.getZypMapCalculate().setJKSPD(result.getZypMapCalculate().getJKSPD() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有JKSPX标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getJkspdxFlag()) && result.getTrialList().get(i).getJkspdxFlag().equals("Y")) {
                        result.getZypMapCalculate().setJKSPX(result.getZypMapCalculate().getJKSPX() + result.getTrialList().get(i).getItemQty());
                    }
                    //判断有没有WRC标识,有的话ADD数量,没有的话不做处理
                    if (!TextUtils.isEmpty(result.getTrialList().get(i).getJdqjwrcstdFlag()) && result.getTrialList().get(i).getJdqjwrcstdFlag().equals("Y")) {
                        result.getZypMapCalculate().setWRC(result.getZypMapCalculate().getWRC() + result.getTrialList().get(i).getItemQty());
                    }
                }
            }
        }
    }

    //把指优品flg添加到json中
    public static void addZypJson(JSONObject ja, GoodsListBean item) throws Exception {
        // Writes all seven flag keys whether or not they are set, using "" for a null or empty
        // flag, so the JSON always carries every key. Any value already in ja under one of these
        // keys is replaced. JSONObject.put can throw JSONException, which the throws clause passes
        // to the caller.
        ja.put("dlpdFlag", TextUtils.isEmpty(item.getDlpdFlag()) ? "" : item.getDlpdFlag());//指优品
        ja.put("dxldFlag", TextUtils.isEmpty(item.getDxldFlag()) ? "" : item.getDxldFlag());//指优品
        ja.put("xlpdFlag", TextUtils.isEmpty(item.getXlpdFlag()) ? "" : item.getXlpdFlag());//指优品
        ja.put("xxldFlag", TextUtils.isEmpty(item.getXxldFlag()) ? "" : item.getXxldFlag());//指优品
        ja.put("jkspddFlag", TextUtils.isEmpty(item.getJkspddFlag()) ? "" : item.getJkspddFlag());//指优品
        ja.put("jkspdxFlag", TextUtils.isEmpty(item.getJkspdxFlag()) ? "" : item.getJkspdxFlag());//指优品
        ja.put("jdqjwrcstdFlag", TextUtils.isEmpty(item.getJdqjwrcstdFlag()) ? "" : item.getJdqjwrcstdFlag());//指优品
    }
}
