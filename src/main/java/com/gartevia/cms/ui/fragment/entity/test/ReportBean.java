/*
 * Serializable holder of one name, set through setName.
 */
package com.gartevia.cms.ui.fragment.entity.test;

import java.io.Serializable;

public class ReportBean implements Serializable {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
