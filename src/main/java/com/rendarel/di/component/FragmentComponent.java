/*
 * Declares the fragment-level Dagger component, which depends on AppComponent and FragmentModule;
 * each inject overload fills one fragment type, chosen by the argument's static type.
 */
package com.rendarel.di.component;

import com.rendarel.di.FragmentModule;
import com.rendarel.ui.fragment.FindFragment;
import com.rendarel.ui.fragment.HomeFragment;
import com.rendarel.ui.fragment.PhotoAlbumFragment;

import dagger.Component;

/**
 * @description Fragment注解器
 */
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    void inject(PhotoAlbumFragment fragment);

    void inject(HomeFragment fragment);

    void inject(FindFragment fragment);
}
