/*
 * View side of the MVP pair, attached to and detached from a Presenter.
 */
package com.rendarel.base;

/**
 * View接口, MVP模式的V层
 */
public interface MvpView {

    void showMessage(String msg);

    void showContent();
}
