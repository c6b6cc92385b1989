/*
 * Dagger factory that builds a new MainPresenter on each get call. It pulls the activity,
 * preferences and data source from their providers at that moment, passes them to the constructor
 * and then runs the MembersInjector on the instance. Because the providers are queried per call,
 * each presenter receives whatever those providers return at creation time.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> injector;
  private final Provider<AppCompatActivity> activityProvider;
  private final Provider<Preferences> storageProvider;
  private final Provider<DataSource> serviceProvider;

  public MainPresenterFactory(MembersInjector<MainPresenter> injector,
                              Provider<AppCompatActivity> activityProvider,
                              Provider<Preferences> storageProvider,
                              Provider<DataSource> serviceProvider) {  
    // Each assert checks only when assertions are enabled; otherwise a null argument surfaces
    // later as a NullPointerException inside newPresenter.
    assert injector != null;
    this.injector = injector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MainPresenter get() {
    return newPresenter();
  }
  
  public MainPresenter newPresenter() {
    // Arguments follow the constructor order: activity, preferences, data source.
    MainPresenter instance = new MainPresenter(activityProvider.get(), storageProvider.get(), serviceProvider.get());
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(MembersInjector<MainPresenter> injector, Provider<AppCompatActivity> activityProvider, Provider<Preferences> storageProvider, Provider<DataSource> serviceProvider) {
    return new MainPresenterFactory(injector, activityProvider, storageProvider, serviceProvider);
  }
}
