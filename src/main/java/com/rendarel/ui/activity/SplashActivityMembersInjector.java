/*
 * Fills a SplashActivity with its injected dependencies. It holds one MembersInjector for
 * BaseActivity and two providers, each asked for a value on every injectMembers call. The static
 * create method only forwards its arguments to the constructor.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SplashActivity: BaseActivity's members, then preferences and dataSource from the DataSource
 * provider.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<Preferences> preferenceStoreProvider;
  private final Provider<DataSource> dataRepositoryProvider;

  public SplashActivityMembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> preferenceStoreProvider,
      Provider<DataSource> dataRepositoryProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument fails
    // with a NullPointerException at the first injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected before any injector or provider is called, so nothing is
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so BaseActivity's members are set before preferences and
    // dataSource.
    baseMembersInjector.injectMembers(instance);
    instance.preferences = preferenceStoreProvider.get();
    instance.dataSource = dataRepositoryProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> preferenceStoreProvider,
      Provider<DataSource> dataRepositoryProvider) {
    return new SplashActivityMembersInjector(
        baseMembersInjector, preferenceStoreProvider, dataRepositoryProvider);
  }
}
