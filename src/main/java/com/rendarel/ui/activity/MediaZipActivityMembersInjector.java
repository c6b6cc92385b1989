/*
 * Injects a MediaZipActivity by running the BaseActivity injector on it first and then setting
 * reportService from the DataSource provider. The static create method only calls the constructor.
 */
package com.rendarel.ui.activity;

import com.rendarel.base.BaseActivity;
import com.rendarel.model.api.DataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaZipActivityMembersInjector implements MembersInjector<MediaZipActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  private final Provider<DataSource> dataRepositoryProvider;

  public MediaZipActivityMembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<DataSource> dataRepositoryProvider) {
    // These checks run only when assertions are enabled. Without them, a null argument fails
    // later, during injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(MediaZipActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members go first, so fields declared on BaseActivity are set before the subclass
    // field.
    baseMembersInjector.injectMembers(instance);
    instance.reportService = dataRepositoryProvider.get();
  }

  public static MembersInjector<MediaZipActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<DataSource> dataRepositoryProvider) {
    return new MediaZipActivityMembersInjector(baseMembersInjector, dataRepositoryProvider);
  }
}
