/*
 * Serializable holder of a name and a list of ReportBean entries; both are set through setters,
 * and the list reference is stored as passed.
 */
package com.gartevia.cms.ui.fragment.entity.test;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {

    private String name;
    private List<ReportBean> reportBeanList;

    public void setName(String name) {
        this.name = name;
    }

    public void setReportBeanList(List<ReportBean> reportBeanList) {
        this.reportBeanList = reportBeanList;
    }
}
