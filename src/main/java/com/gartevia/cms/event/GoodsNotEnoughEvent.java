/*
 * Event pairing a string of goods codes with the class name of the fragment that should handle it.
 */
package com.gartevia.cms.event;

/*
 * @describe 存储类
 */

public class GoodsNotEnoughEvent {
    private String codes;
    private String fragmentClassName;

    /**
     * The fragment class name comes first and the codes second, the reverse of the field order.
     */
    public GoodsNotEnoughEvent(String fragmentClassName,String codes) {
        this.fragmentClassName = fragmentClassName;
        this.codes = codes;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public void setFragmentClassName(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
