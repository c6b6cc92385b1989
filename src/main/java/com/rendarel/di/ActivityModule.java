package com.rendarel.di;

import android.support.v7.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

/**
 * This module provides the activity it was created with.
 */
@Module
public class ActivityModule {

    private AppCompatActivity activity;
    public ActivityModule( AppCompatActivity activity ) { this.activity = activity; }
    /**
     * Always returns the same activity instance the module was constructed with.
     */
    @Provides public AppCompatActivity provideActivity() { return this.activity; }

}
