/*
 * Injects a SettingActivity in a fixed order: the BaseActivity injector first, then preferences
 * from the Preferences provider and updateApi from the DataSource provider. The providers are held
 * for the injector's lifetime and queried on each injectMembers call. create is a plain factory
 * that calls the constructor.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<Preferences> preferenceStoreProvider;
  private final Provider<DataSource> dataRepositoryProvider;

  public SettingActivityMembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> preferenceStoreProvider,
      Provider<DataSource> dataRepositoryProvider) {
    // These null checks hold only when assertions are enabled. Without them, a null argument fails
    // at its first use in injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs before the subclass fields, so BaseActivity's members are already set when
    // preferences and updateApi are assigned.
    baseMembersInjector.injectMembers(instance);
    instance.preferences = preferenceStoreProvider.get();
    instance.updateApi = dataRepositoryProvider.get();
  }

  public static MembersInjector<SettingActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> preferenceStoreProvider,
      Provider<DataSource> dataRepositoryProvider) {
    return new SettingActivityMembersInjector(
        baseMembersInjector, preferenceStoreProvider, dataRepositoryProvider);
  }
}
