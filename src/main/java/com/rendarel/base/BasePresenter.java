/*
 * Holds the attached view and a lazily created CompositeDisposable; detachView drops the view and
 * disposes every added subscription, leaving the container usable for later additions.
 */
package com.rendarel.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类, 持有View并管理订阅
 */

public class BasePresenter<T extends MvpView> implements Presenter<T> {

    protected T view;

    protected CompositeDisposable disposables;


    /**
     * 取消所有订阅
     */
    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        // Created on first use, so clearDisposables does nothing while no subscription has been
        // added.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }

}
