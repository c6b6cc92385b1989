/*
 * Injects a CleanActivity in two steps: it applies the injector for the
 * MvpActivity<CachePresenter> superclass, then sets the settings field to one value from the
 * Preferences provider. create is a static shorthand for the constructor.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.MvpActivity;
import com.rendarel.model.data2.Preferences;
import com.rendarel.presenter.CachePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanInjector implements MembersInjector<CleanActivity> {
  private final MembersInjector<MvpActivity<CachePresenter>> baseInjector;
  private final Provider<Preferences> dataProvider;

  public CleanInjector(
      MembersInjector<MvpActivity<CachePresenter>> baseInjector,
      Provider<Preferences> dataProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(CleanActivity instance) {
    // A null instance fails here with a clear message, before any base injection runs, so no
    // partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.settings = dataProvider.get();
  }

  public static MembersInjector<CleanActivity> create(
      MembersInjector<MvpActivity<CachePresenter>> baseInjector,
      Provider<Preferences> dataProvider) {
    return new CleanInjector(baseInjector, dataProvider);
  }
}
