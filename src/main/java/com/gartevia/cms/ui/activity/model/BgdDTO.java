/*
 * Holds a customer name, a user code and a row number, exposed only through getters; nothing here
 * sets them.
 */
package com.gartevia.cms.ui.activity.model;

public class BgdDTO {

    private String custName;
    private String cmsUserCode;
    private int rownum;

    public String getCustName() {
        return custName;
    }

    public String getCmsUserCode() {
        return cmsUserCode;
    }

    public int getRownum() {
        return rownum;
    }
}
