/*
 * Injects a ZipCompleteActivity. After a null check, it lets the BaseActivity injector fill the
 * inherited members, then stores one Preferences value from the provider in settingsRepository.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZipCompleteInjector implements MembersInjector<ZipCompleteActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Preferences> dataProvider;

  public ZipCompleteInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<Preferences> dataProvider) {
    // The asserts are checked only when Java assertions are enabled; without them, null arguments
    // are accepted and fail at the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ZipCompleteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.settingsRepository = dataProvider.get();
  }

  public static MembersInjector<ZipCompleteActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<Preferences> dataProvider) {
    return new ZipCompleteInjector(baseInjector, dataProvider);
  }
}
