/*
 * Fills a HomeFragment's injected fields. The supertype injector first sets what
 * MvpFragment<MainPresenter> declares, then preferences is taken from its provider. create and the
 * constructor build the same injector, and injectMembers may be called on each new fragment
 * instance.
 */
package com.rendarel.ui.fragment;

import com.rendarel.base.MvpFragment;
import com.rendarel.model.data2.Preferences;
import com.rendarel.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The base injector is the MvpFragment<MainPresenter> one, so the presenter is set before
 * preferences.
 */
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final MembersInjector<MvpFragment<MainPresenter>> supertypeInjector;
  private final Provider<Preferences> preferencesProvider;

  public HomeFragmentMembersInjector(
      MembersInjector<MvpFragment<MainPresenter>> supertypeInjector,
      Provider<Preferences> preferencesProvider) {
    // The asserts run only when assertions are enabled, so otherwise a null argument surfaces
    // later, at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share one Preferences depends on
    // the provider's scope.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      MembersInjector<MvpFragment<MainPresenter>> supertypeInjector,
      Provider<Preferences> preferencesProvider) {
    return new HomeFragmentMembersInjector(supertypeInjector, preferencesProvider);
  }
}
