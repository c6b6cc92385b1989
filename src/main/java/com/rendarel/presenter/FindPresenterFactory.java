/*
 * Creates a fresh FindPresenter on each get() call. The current activity and DataSource from their
 * providers go to the constructor, and the members injector then completes the instance. create is
 * a static shorthand for the constructor.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.model.api.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPresenterFactory implements Factory<FindPresenter> {
  private final MembersInjector<FindPresenter> membersInjector;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<DataSource> repositoryProvider;

  public FindPresenterFactory(
      MembersInjector<FindPresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider,
      Provider<DataSource> repositoryProvider) {
    // These asserts take effect only with Java assertions enabled; otherwise null providers are
    // accepted and fail later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FindPresenter get() {
    // Both providers are queried on every call, so each presenter gets whatever instances they
    // return at that moment.
    FindPresenter presenter = new FindPresenter(activityProvider.get(), repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<FindPresenter> create(
      MembersInjector<FindPresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider,
      Provider<DataSource> repositoryProvider) {
    return new FindPresenterFactory(membersInjector, activityProvider, repositoryProvider);
  }
}
