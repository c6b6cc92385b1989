/*
 * Declares the application-wide Dagger component built from AppModule and NetworkModule, exposing
 * the DataSource and Preferences that the activity and fragment components read.
 */
package com.rendarel.di.component;

import com.rendarel.di.AppModule;
import com.rendarel.di.NetworkModule;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;

import dagger.Component;

import javax.inject.Singleton;

/**
 * @description APP一级注解器
 */
@Singleton
@Component(modules = { AppModule.class, NetworkModule.class })
public interface AppComponent {

    DataSource getRepository();

    Preferences getLocalStore();
}
