/*
 * Dagger factory whose get builds a fresh ImageEditPresenter on every call and runs the
 * MembersInjector on it before returning it.
 */
package com.rendarel.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ImageEditPresenterFactory implements Factory<ImageEditPresenter> {
  private final MembersInjector<ImageEditPresenter> injector;

  public ImageEditPresenterFactory(MembersInjector<ImageEditPresenter> injector) {  
    // Active only with assertions enabled; otherwise a null injector is used unchecked in
    // newPresenter.
    assert injector != null;
    this.injector = injector;
  }

  @Override
  public ImageEditPresenter get() {
    return newPresenter();
  }
  
  public ImageEditPresenter newPresenter() {
    ImageEditPresenter instance = new ImageEditPresenter();
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImageEditPresenter> create(MembersInjector<ImageEditPresenter> injector) {
    return new ImageEditPresenterFactory(injector);
  }
}
