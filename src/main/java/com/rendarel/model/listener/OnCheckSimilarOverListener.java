/*
 * Callback with two outcomes: a list of Object results, or an error message.
 */
package com.rendarel.model.listener;

import java.util.ArrayList;

public interface OnCheckSimilarOverListener {

    void onCheckOver(ArrayList<Object> dataSource);

    void onError(String message);
}
