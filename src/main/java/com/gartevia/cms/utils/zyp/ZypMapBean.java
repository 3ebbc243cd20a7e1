/*
 * Holds one int count per 指优品 product. Each field is named by a goods code but is reached through
 * a getter and setter named by the product abbreviation, and an unset count defaults to zero.
 */
package com.gartevia.cms.utils.zyp;

import java.io.Serializable;

public class ZypMapBean implements Serializable {
    //指优品集合, 字段名即商品编码
    private int ZPM10002;
    private int ZPM10003;
    private int ZPM10004;
    private int ZPM10005;
    private int ZPM10226;
    private int ZPM10227;
    private int ZPM12666;

    /**
     * Field and accessor order differ: DLPD is ZPM10002, XLPD ZPM10003, DSLD ZPM10004, XSLD
     * ZPM10005, JKSPD ZPM10226, JKSPX ZPM10227 and WRC ZPM12666.
     */
    public int getXLPD() {
        return ZPM10003;
    }

    public void setXLPD(int XLPD) {
        this.ZPM10003 = XLPD;
    }

    public int getDSLD() {
        return ZPM10004;
    }

    public void setDSLD(int DSLD) {
        this.ZPM10004 = DSLD;
    }

    public int getXSLD() {
        return ZPM10005;
    }

    public void setXSLD(int XSLD) {
        this.ZPM10005 = XSLD;
    }

    public int getDLPD() {
        return ZPM10002;
    }

    public void setDLPD(int DLPD) {
        this.ZPM10002 = DLPD;
    }

    public int getJKSPD() {
        return ZPM10226;
    }

    public void setJKSPD(int JKSPD) {
        this.ZPM10226 = JKSPD;
    }

    public int getJKSPX() {
        return ZPM10227;
    }

    public void setJKSPX(int JKSPX) {
        this.ZPM10227 = JKSPX;
    }

    public int getWRC() {
        return ZPM12666;
    }

    public void setWRC(int WRC) {
        this.ZPM12666 = WRC;
    }
}
