/*
 * A Dagger members injector for CleanCompleteActivity: injectMembers runs the BaseActivity
 * injector on the instance, then sets its settings field to a Preferences fetched from the
 * provider at that moment.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanCompleteActivityMembersInjector implements MembersInjector<CleanCompleteActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<Preferences> repositoryProvider;

  public CleanCompleteActivityMembersInjector(MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> repositoryProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // accepted and fails later, inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(CleanCompleteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected first, so the superclass's injected fields are set before the
    // subclass field.
    baseMembersInjector.injectMembers(instance);
    instance.settings = repositoryProvider.get();
  }

  public static MembersInjector<CleanCompleteActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> repositoryProvider) {
    return new CleanCompleteActivityMembersInjector(baseMembersInjector, repositoryProvider);
  }
}
