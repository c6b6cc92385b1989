/*
 * Serves as the picker's entry point. It holds the calling activity or fragment through weak
 * references and hands itself to a SelectionBuilder. It also saves and restores the selected
 * LocalMedia list in a Bundle under the key 'selectList'.
 */
package com.rendarel.component.config;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.rendarel.model.bean.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /**
     * With weak references, a finished screen can be collected; the getters then return null,
     * which SelectionBuilder.start treats as nothing to launch.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PictureSelector(Activity activity) {
        this(activity, null);
    }

    private PictureSelector(Fragment fragment) {
        // A fragment that is not attached gives a null activity here.
        this(fragment.getActivity(), fragment);
    }

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public static PictureSelector from(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector from(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /**
     * The number is the type code that SelectionBuilder's constructor switches on, for example 8
     * for video.
     */
    public SelectionBuilder choose(int k) {
        return new SelectionBuilder(this, k);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }


    /**
     * 获取已选中的LocalMedia集合
     */
    public static List<LocalMedia> getSelectedList(@Nullable Bundle savedInstanceState) {
        // A null bundle or a missing key gives a new empty list.
        List<LocalMedia> selectPictures = new ArrayList<>();
        if (savedInstanceState != null && savedInstanceState.containsKey("selectList")) {
            selectPictures = (List<LocalMedia>) savedInstanceState.getSerializable("selectList");
        }
        return selectPictures;
    }

    public static void setSelectedList(Bundle outInstanceState, List<LocalMedia> selectPictures) {
        // The list must be Serializable, as ArrayList is, or this cast throws ClassCastException.
        outInstanceState.putSerializable("selectList", (Serializable) selectPictures);
    }
}
