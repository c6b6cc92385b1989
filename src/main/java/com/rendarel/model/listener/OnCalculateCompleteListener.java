/*
 * Callback that receives a computed size as a String once a calculation ends.
 */
package com.rendarel.model.listener;

public interface OnCalculateCompleteListener {

    void onComplete(String size);
}
