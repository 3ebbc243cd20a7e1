/*
 * Contract for presenters that bind to and release a view.
 */
package com.gartevia.cms.base.mvp;

public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);

    void detachView();

}
