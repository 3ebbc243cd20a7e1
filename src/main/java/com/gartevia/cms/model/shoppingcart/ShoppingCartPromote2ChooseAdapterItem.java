/*
 * Holds one entry's title, condition, limit and project texts, an int projectType, three flags and
 * a list of ShoppingCartPromote2ChooseAdapterItemInfo objects, as plain fields with getters and
 * setters and no logic. Three static int constants give the values 1, 2 and 3 that projectType can
 * be set to.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class ShoppingCartPromote2ChooseAdapterItem {

    private String title;

    private int projectType;

    /**
     * These are static but not final, so an assignment anywhere changes the value for every
     * reader; setProjectType accepts any int and does not check it against them.
     */
    public static int PROJECT_TYPE_MONEY = 1;

    public static int PROJECT_TYPE_GOODS = 2;

    public static int PROJECT_TYPE_MONEYAGOODS = 3;

    private List<ShoppingCartPromote2ChooseAdapterItemInfo> list;

    private String conditions;

    private String limitGoods;

    private String limitPrice;

    private String project;

    private boolean isOnly;

    private boolean isCanMore;

    private boolean isLimitGoods;

    public int getProjectType() {
        return projectType;
    }

    public boolean isLimitGoods() {
        return isLimitGoods;
    }

    /**
     * Overloaded with setLimitGoods(String). A boolean argument writes the isLimitGoods flag read
     * by isLimitGoods(), while a String writes limitGoods read by getLimitGoods(), so
     * setLimitGoods(true) leaves the text unchanged.
     */
    public void setLimitGoods(boolean limitGoods) {
        isLimitGoods = limitGoods;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getTitle() {
        return title;
    }

    public List<ShoppingCartPromote2ChooseAdapterItemInfo> getList() {
        return list;
    }

    public void setList(List<ShoppingCartPromote2ChooseAdapterItemInfo> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLimitGoods() {
        return limitGoods;
    }

    public void setLimitGoods(String limitGoods) {
        this.limitGoods = limitGoods;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public boolean isOnly() {
        return isOnly;
    }

    public void setOnly(boolean only) {
        isOnly = only;
    }

    public boolean isCanMore() {
        return isCanMore;
    }

    public void setCanMore(boolean canMore) {
        isCanMore = canMore;
    }
}
