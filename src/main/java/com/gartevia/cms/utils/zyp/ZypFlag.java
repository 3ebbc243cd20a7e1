/*
 * Carries seven string flags for one item as a serializable bean, each read and written only
 * through its own getter and setter with no checks. Cart items with flags of these same names are
 * counted by ZypUtil only when a flag is exactly "Y".
 */
package com.gartevia.cms.utils.zyp;

import java.io.Serializable;

//指优品标识
public class ZypFlag implements Serializable {

    /**
     * On cart items, flags of these names feed ZypUtil's totals as follows: dxld goes to DSLD and
     * xxld to XSLD, and jkspdd, jkspdx and jdqjwrcstd go to JKSPD, JKSPX and WRC. The names do not
     * match the totals letter for letter.
     */
    private String dxldFlag;
    private String xxldFlag;
    private String dlpdFlag;
    private String xlpdFlag;
    private String jkspddFlag;
    private String jkspdxFlag;
    private String jdqjwrcstdFlag;

    public String getDxldFlag() {
        return dxldFlag;
    }

    public void setDxldFlag(String dxldFlag) {
        this.dxldFlag = dxldFlag;
    }

    public String getXxldFlag() {
        return xxldFlag;
    }

    public void setXxldFlag(String xxldFlag) {
        this.xxldFlag = xxldFlag;
    }

    public String getDlpdFlag() {
        return dlpdFlag;
    }

    public void setDlpdFlag(String dlpdFlag) {
        this.dlpdFlag = dlpdFlag;
    }

    public String getXlpdFlag() {
        return xlpdFlag;
    }

    public void setXlpdFlag(String xlpdFlag) {
        this.xlpdFlag = xlpdFlag;
    }

    public String getJkspddFlag() {
        return jkspddFlag;
    }

    public void setJkspddFlag(String jkspddFlag) {
        this.jkspddFlag = jkspddFlag;
    }

    public String getJkspdxFlag() {
        return jkspdxFlag;
    }

    public void setJkspdxFlag(String jkspdxFlag) {
        this.jkspdxFlag = jkspdxFlag;
    }

    public String getJdqjwrcstdFlag() {
        return jdqjwrcstdFlag;
    }

    public void setJdqjwrcstdFlag(String jdqjwrcstdFlag) {
        this.jdqjwrcstdFlag = jdqjwrcstdFlag;
    }
}
