package com.rendarel.di;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

/**
 * This module provides the activity hosting the fragment it was created with.
 */
@Module
public class FragmentModule {

    private Fragment fragment;
    public FragmentModule( Fragment fragment ) { this.fragment = fragment; }
    /**
     * The fragment must be attached to an AppCompatActivity: any other host throws
     * ClassCastException, and no host gives null.
     */
    @Provides public AppCompatActivity provideActivity() { return (AppCompatActivity)this.fragment.getActivity(); }

}
