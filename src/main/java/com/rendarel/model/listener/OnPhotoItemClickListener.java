/*
 * Click callback that receives the clicked View and its position.
 */
package com.rendarel.model.listener;

import android.view.View;

public interface OnPhotoItemClickListener {

    void onPhotoClick(View view, int position);
}
