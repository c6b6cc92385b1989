/*
 * Declares the activity-level Dagger component, which depends on AppComponent for shared objects
 * and uses ActivityModule; each inject overload fills the injected fields of one activity class.
 */
package com.rendarel.di.component;

import com.rendarel.di.ActivityModule;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.CleanActivity;
import com.rendarel.ui.activity.CleanCompleteActivity;
import com.rendarel.ui.activity.EditcompleteActivity;
import com.rendarel.ui.activity.ImgEditActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.SettingActivity;
import com.rendarel.ui.activity.SimilarPictureActivity;
import com.rendarel.ui.activity.SplashActivity;
import com.rendarel.ui.activity.ZipCompleteActivity;

import dagger.Component;

/**
 * @description Activity注解器
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Java picks the overload from the argument's static type, so an activity must be passed as
     * its own declared class for its injector to run.
     */
    void inject(MainActivity mainActivity);

    void inject(SplashActivity activity);

    void inject(SimilarPictureActivity activity);

    void inject(ImgEditActivity activity);

    void inject(CleanActivity activity);

    void inject(SettingActivity activity);

    void inject(MediaZipActivity activity);

    void inject(EditcompleteActivity activity);

    void inject(ZipCompleteActivity activity);

    void inject(CleanCompleteActivity activity);

    void inject(ChooseComressActivity activity);
}
