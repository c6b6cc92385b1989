/*
 * Callback for a confirmation that passes a reChecked flag to the handler.
 */
package com.rendarel.model.listener;

public interface OnConfirmListener {

    void onConfirm(boolean reChecked);
}
