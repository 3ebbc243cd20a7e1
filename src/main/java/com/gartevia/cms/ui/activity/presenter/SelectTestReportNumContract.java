/*
 * Pairs a presenter that runs queryDzBgd with a map of request parameters and a view that receives
 * the resulting BgdList through showData.
 */
package com.gartevia.cms.ui.activity.presenter;

import com.gartevia.cms.base.mvp.IBasePresenter;
import com.gartevia.cms.base.mvp.IBaseView;
import com.gartevia.cms.ui.activity.model.BgdList;

import java.util.Map;

public class SelectTestReportNumContract {

    public interface Presenter extends IBasePresenter<View> {
        void queryDzBgd(Map<String, Object> params);
    }

    public interface View extends IBaseView {
        void showData(BgdList bgdList);
    }
}
