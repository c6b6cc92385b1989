/*
 * Callback for a new checked size as a long, plus a separate best-picture notice.
 */
package com.rendarel.model.listener;

public interface OnCheckedSizeChangedListener {

    void onChanged(long size);

    void onBestPicChecked();
}
