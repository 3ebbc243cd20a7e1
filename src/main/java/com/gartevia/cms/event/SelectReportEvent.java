/*
 * Event pairing a report code with an int shop bean index, both set at construction and
 * replaceable through setters.
 */
package com.gartevia.cms.event;

/*
 * @describe 存储类
 */

public class SelectReportEvent {
    private String reportCode;
    private int shopBeanIndex;

    /**
     * The index is stored without a range check, so receivers must make sure it fits their list
     * before using it.
     */
    public SelectReportEvent(String reportCode, int shopBeanIndex) {
        this.reportCode = reportCode;
        this.shopBeanIndex = shopBeanIndex;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public int getShopBeanIndex() {
        return shopBeanIndex;
    }

    public void setShopBeanIndex(int shopBeanIndex) {
        this.shopBeanIndex = shopBeanIndex;
    }
}
