package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector for EditcompleteActivity. It delegates the BaseActivity members first, then sets
 * preferences from the provider.
 */
public final class EditcompleteActivityMembersInjector implements MembersInjector<EditcompleteActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<Preferences> repositoryProvider;

  public EditcompleteActivityMembersInjector(MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> repositoryProvider) {
    // Null checks happen only with assertions enabled. Otherwise a null surfaces at the first
    // injectMembers call.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(EditcompleteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members must be injected before the subclass field. Provider.get() is called on
    // each injection.
    baseMembersInjector.injectMembers(instance);
    instance.preferences = repositoryProvider.get();
  }

  public static MembersInjector<EditcompleteActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<Preferences> repositoryProvider) {
    return new EditcompleteActivityMembersInjector(baseMembersInjector, repositoryProvider);
  }
}
