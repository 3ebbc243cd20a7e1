/*
 * Pairs a login name with a password, both fixed by the constructor; only the name has a getter.
 */
package com.gartevia.cms.ui.activity.model;

public class RegisterBean {

    private String loginName;
    private String loginPass;

    public RegisterBean(String loginName, String loginPass) {
        this.loginName = loginName;
        this.loginPass = loginPass;
    }

    public String getLoginName() {
        return loginName;
    }
}
