/*
 * Linear layout that notifies a listener each time a touch gesture starts anywhere inside it,
 * before its children see the event, without changing which view handles the touch.
 */
package com.rendarel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class JigsawLinearLayout extends LinearLayout {

  public JigsawLinearLayout(Context context) {
    super(context);
  }

  public JigsawLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JigsawLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Only ACTION_DOWN fires the listener, so it runs once per gesture. Returning super's result
    // leaves interception to LinearLayout.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (onSelectedStateChangedListener != null) {
          onSelectedStateChangedListener.onSelectedStateChanged();
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  /**
   * Null until set; while null, no callback is made.
   */
  private OnSelectedStateChangedListener onSelectedStateChangedListener;

  public void setOnSelectedStateChangedListener(OnSelectedStateChangedListener listener) {
    this.onSelectedStateChangedListener = listener;
  }

  public interface OnSelectedStateChangedListener {
    void onSelectedStateChanged();
  }
}
