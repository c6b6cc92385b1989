/*
 * Turns AppBarLayout offset callbacks into three states and forwards them to onStateChanged. It
 * keeps the last state, so EXPANDED and COLLAPSED fire once per arrival, while IDLE fires on every
 * offset in between.
 */
package com.rendarel.model.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public AppBarStateChangeListener() {
    }

    /**
     * 相应状态变更的枚举
     */
    public enum State {
        //滑动到头部/尾部/滑动中
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    //当前状态
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Checked first, so with a scroll range of 0 an offset of 0 counts as expanded. Because
        // the state starts as IDLE, the first offset of 0 reports EXPANDED.
        if (verticalOffset == 0) {
            //滑动到了头部
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(verticalOffset, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //滑动到了尾部 取绝对值
            if (mCurrentState != State.COLLAPSED) {
                // With a range of 300, offsets -100 and -200 each report IDLE, -300 reports
                // COLLAPSED once, and a repeated -300 reports nothing.
                onStateChanged(verticalOffset, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            //滑动中
            onStateChanged(verticalOffset, State.IDLE);
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 监听到状态改变
     * @param verticalOffset : 偏移量
     * @param state : 状态
     */
    public abstract void onStateChanged(int verticalOffset, State state);
}
