/*
 * Holds one tn string, exposed only through getTn.
 */
package com.gartevia.cms.widget.data;

public class UnionBizContent {

    private String tn;

    public String getTn() {
        return tn;
    }
}
