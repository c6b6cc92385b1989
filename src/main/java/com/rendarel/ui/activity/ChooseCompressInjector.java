/*
 * Fills the injected members of a ChooseComressActivity. create, or the constructor, stores a base
 * injector and a Preferences provider. injectMembers checks the instance for null, runs the base
 * injector on it, then assigns one value from the provider to its preferences field.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCompressInjector implements MembersInjector<ChooseComressActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<Preferences> dataProvider;

  public ChooseCompressInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<Preferences> dataProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails at the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ChooseComressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base runs first, so the superclass members exist before preferences is set.
    baseInjector.injectMembers(instance);
    instance.preferences = dataProvider.get();
  }

  public static MembersInjector<ChooseComressActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<Preferences> dataProvider) {
    return new ChooseCompressInjector(baseInjector, dataProvider);
  }
}
