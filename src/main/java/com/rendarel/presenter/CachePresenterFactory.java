/*
 * Builds a new CachePresenter on every get(). The activity from its provider goes to the
 * constructor, and then the members injector fills any injected members of the new instance.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachePresenterFactory implements Factory<CachePresenter> {
  private final MembersInjector<CachePresenter> membersInjector;

  private final Provider<AppCompatActivity> activityProvider;

  public CachePresenterFactory(
      MembersInjector<CachePresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise null arguments are
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public CachePresenter get() {
    CachePresenter presenter = new CachePresenter(activityProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CachePresenter> create(
      MembersInjector<CachePresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider) {
    return new CachePresenterFactory(membersInjector, activityProvider);
  }
}
