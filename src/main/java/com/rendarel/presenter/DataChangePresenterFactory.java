/*
 * Dagger factory: each get call builds a new DataChangePresenter through its no-argument
 * constructor, then lets the supplied MembersInjector fill the injected members before returning
 * it, so no instance is shared.
 */
package com.rendarel.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DataChangePresenterFactory implements Factory<DataChangePresenter> {
  private final MembersInjector<DataChangePresenter> injector;

  public DataChangePresenterFactory(MembersInjector<DataChangePresenter> injector) {  
    // The assert only runs when assertions are enabled; otherwise a null injector fails later,
    // inside newPresenter.
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public DataChangePresenter get() {
    return newPresenter();
  }
  
  public DataChangePresenter newPresenter() {
    DataChangePresenter instance = new DataChangePresenter();
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<DataChangePresenter> create(MembersInjector<DataChangePresenter> injector) {
    return new DataChangePresenterFactory(injector);
  }
}
