/*
 * Dagger-style members injector for MvpFragment: the BaseFragment injector runs first, then
 * presenter is set from the provider.
 */
package com.rendarel.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpFragmentMembersInjector<T extends Presenter> implements MembersInjector {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<T> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
   // Casts the raw Object to MvpFragment, so other types throw ClassCastException.
   injectFields((MvpFragment) instance);
  }

  public MvpFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector, Provider<T> presenterProvider) {
    // Checked only when assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectFields(MvpFragment<T> instance) {
    // A null instance is rejected with NullPointerException before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.baseInjector.injectMembers(instance);
    // One provider get() per injection; the provider's scope decides whether instances are shared.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends Presenter> MembersInjector<MvpFragment<T>> create(
      MembersInjector<BaseFragment> baseInjector, Provider<T> presenterProvider) {
    return new MvpFragmentMembersInjector<T>(baseInjector, presenterProvider);
  }
}
