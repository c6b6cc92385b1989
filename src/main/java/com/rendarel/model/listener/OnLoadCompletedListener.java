/*
 * Callback with two outcomes: the loaded LocalMediaFolder list, or the Throwable that stopped
 * loading.
 */
package com.rendarel.model.listener;

import com.rendarel.model.bean.LocalMediaFolder;

import java.util.List;

public interface OnLoadCompletedListener {

    void onloadCompleted(List<LocalMediaFolder> folders);

    void onloadErrored(Throwable throwable);
}
