/*
 * Runs the queryDzBgd request through the shared Server service and reports to the bound view. A
 * non-null BgdList goes to showData. An error message is logged and shown as a toast. mView comes
 * from BasePresenter, which is built with the lifecycle owner passed in.
 */
package com.gartevia.cms.ui.activity.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.gartevia.cms.base.mvp.BasePresenter;
import com.gartevia.cms.ui.activity.model.BgdList;
import com.gartevia.cms.utils.web.net.RetrofitSubscriber;
import com.gartevia.cms.utils.web.net.RxSchedulersUtils;
import com.gartevia.cms.utils.web.setting.Server;

import java.util.Map;

public class SelectTestReportNumPresenter extends BasePresenter<SelectTestReportNumContract.View> implements SelectTestReportNumContract.Presenter {

    public SelectTestReportNumPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void queryDzBgd(Map<String, Object> params) {
        // The params map goes to the service unchanged. The scheduler helper is composed in before
        // subscribing, and RetrofitSubscriber is handed mView.
        Server.getInstance().getService().queryDzBgd(params)
                .compose(RxSchedulersUtils.<BgdList>rxObservableSchedulerHelper())
                .subscribe(new RetrofitSubscriber<BgdList>(mView) {
                    @Override
                    protected void onSuccess(BgdList bgdList) {
                        // A null body is dropped, so the view then gets neither data nor an error.
                        if (bgdList != null) {
                            mView.showData(bgdList);
                        }
                    }

                    @Override
                    protected void onErr(String e) {
                        Log.e("onErr", e);
                        mView.showToast(e);
                    }
                });
    }
}
