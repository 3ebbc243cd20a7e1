/*
 * Retrofit endpoint declarations. queryDzBgd posts its params as URL query values rather than a
 * body and emits one BaseBean-wrapped BgdList.
 */
package com.gartevia.cms.utils.web.setting;

import com.gartevia.cms.ui.activity.model.BgdList;
import com.gartevia.cms.utils.web.BaseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    //获取报关单
    @POST("cms/app/cart/queryDzBgd")
    Observable<BaseBean<BgdList>> queryDzBgd(@QueryMap Map<String, Object> params);
}
