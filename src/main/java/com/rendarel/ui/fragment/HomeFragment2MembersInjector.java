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
public final class HomeFragment2MembersInjector implements MembersInjector<HomeFragment2> {
  private final MembersInjector<MvpFragment<MainPresenter>> supertypeInjector;
  private final Provider<Preferences> dataModelProvider;

  public HomeFragment2MembersInjector(
      MembersInjector<MvpFragment<MainPresenter>> supertypeInjector,
      Provider<Preferences> dataModelProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataModelProvider != null;
    this.dataModelProvider = dataModelProvider;
  }

  @Override
  public void injectMembers(HomeFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.preferences = dataModelProvider.get();
  }

  public static MembersInjector<HomeFragment2> create(
      MembersInjector<MvpFragment<MainPresenter>> supertypeInjector,
      Provider<Preferences> dataModelProvider) {
    return new HomeFragment2MembersInjector(supertypeInjector, dataModelProvider);
  }
}
