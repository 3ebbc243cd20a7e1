/*
 * Wraps the bgd list of BgdDTO entries that queryDzBgd delivers to the view.
 */
package com.gartevia.cms.ui.activity.model;

import java.util.List;

public class BgdList {

    private List<BgdDTO> bgd;

    public List<BgdDTO> getBgd() {
        return bgd;
    }

    public void setBgd(List<BgdDTO> bgd) {
        this.bgd = bgd;
    }
}
