/*
 * Presenter contract: attachView binds a view, detachView releases it.
 */
package com.rendarel.base;

/**
 * Presenter接口, MVP模式的P层
 */
public interface Presenter<T extends MvpView> {

    void attachView(T view);

    void detachView();
}
