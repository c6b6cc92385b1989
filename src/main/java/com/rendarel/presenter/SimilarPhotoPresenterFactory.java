/*
 * Dagger-style factory that builds a SimilarPhotoPresenter from an AppCompatActivity and
 * Preferences taken from its providers, then runs the members injector on it.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.model.data2.Preferences;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimilarPhotoPresenterFactory implements Factory<SimilarPhotoPresenter> {
  private final MembersInjector<SimilarPhotoPresenter> membersInjector;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Preferences> modelProvider;

  @Override
  public SimilarPhotoPresenter get() {
    // Each get() builds a new presenter; this factory caches nothing.
    return createPresenter();
  }

  public SimilarPhotoPresenterFactory(
      MembersInjector<SimilarPhotoPresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider,
      Provider<Preferences> modelProvider) {
    // The asserts run only with assertions enabled; otherwise nulls are stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public SimilarPhotoPresenter createPresenter() {
    SimilarPhotoPresenter instance =
        new SimilarPhotoPresenter(activityProvider.get(), modelProvider.get());
    // Constructor arguments come first and member injection second, so injected fields are still
    // unset inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SimilarPhotoPresenter> create(
      MembersInjector<SimilarPhotoPresenter> membersInjector,
      Provider<AppCompatActivity> activityProvider,
      Provider<Preferences> modelProvider) {
    // Static entry point that does the same as the constructor.
    return new SimilarPhotoPresenterFactory(membersInjector, activityProvider, modelProvider);
  }
}
