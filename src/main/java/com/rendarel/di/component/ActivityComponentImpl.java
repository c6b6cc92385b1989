/*
 * Implements ActivityComponent by building every provider and members injector once, in
 * initialize, and then handing each inject call to its prebuilt injector. Preferences and
 * DataSource come from AppComponent through small factories that call it on every get and reject
 * null. The activity provider is wrapped in ScopedProvider, so one activity object from the module
 * serves this component. Inside initialize each provider must be assigned before any factory or
 * injector that takes it. The Builder requires both an ActivityModule and an AppComponent.
 */
package com.rendarel.di.component;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.base.MvpActivity;
import com.rendarel.base.MvpActivityMembersInjector;
import com.rendarel.base.StateActivity;
import com.rendarel.di.ActivityModule;
import com.rendarel.di.ActivityProvideFactory;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;
import com.rendarel.presenter.SimilarPhotoPresenterFactory;
import com.rendarel.presenter.CachePresenter;
import com.rendarel.presenter.CachePresenterFactory;
import com.rendarel.presenter.ImageEditPresenter;
import com.rendarel.presenter.ImageEditPresenterFactory;
import com.rendarel.presenter.MainPresenter;
import com.rendarel.presenter.MainPresenterFactory;
import com.rendarel.presenter.SimilarPhotoPresenter;
import com.rendarel.ui.activity.ChooseComressActivity;
import com.rendarel.ui.activity.ChooseCompressInjector;
import com.rendarel.ui.activity.CleanActivity;
import com.rendarel.ui.activity.CleanCompleteActivity;
import com.rendarel.ui.activity.CleanCompleteActivityMembersInjector;
import com.rendarel.ui.activity.CleanInjector;
import com.rendarel.ui.activity.EditcompleteActivity;
import com.rendarel.ui.activity.EditcompleteActivityMembersInjector;
import com.rendarel.ui.activity.ImgEditActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.ui.activity.MediaZipActivityMembersInjector;
import com.rendarel.ui.activity.SettingActivity;
import com.rendarel.ui.activity.SettingActivityMembersInjector;
import com.rendarel.ui.activity.SimilarPictureActivity;
import com.rendarel.ui.activity.SplashActivity;
import com.rendarel.ui.activity.SplashActivityMembersInjector;
import com.rendarel.ui.activity.ZipCompleteActivity;
import com.rendarel.ui.activity.ZipCompleteInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Supplies the presenter that MainActivity receives through mvpActivityInjector.
   */
  private Provider<MainPresenter> presenterProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<DataSource> repositoryProvider;

  private MembersInjector<MvpActivity<MainPresenter>> mvpActivityInjector;

  private MembersInjector<MainActivity> mainActivityInjector;

  /**
   * ScopedProvider: the first get() result from ActivityModule is cached and reused by every
   * presenter factory below.
   */
  private Provider<AppCompatActivity> activityProvider;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private MembersInjector<StateActivity<SimilarPhotoPresenter>> stateActivityInjector;

  private Provider<SimilarPhotoPresenter> similarPhotoPresenterProvider;

  private MembersInjector<MvpActivity<SimilarPhotoPresenter>> mvpSimilarPhotoActivityInjector;

  private MembersInjector<SimilarPictureActivity> similarPictureActivityInjector;

  private Provider<ImageEditPresenter> imageEditPresenterProvider;

  private MembersInjector<MvpActivity<ImageEditPresenter>> mvpImageEditActivityInjector;

  private MembersInjector<ImgEditActivity> imgEditActivityInjector;

  private Provider<CachePresenter> cachePresenterProvider;

  private MembersInjector<MvpActivity<CachePresenter>> mvpCacheActivityInjector;

  private MembersInjector<CleanActivity> cleanActivityInjector;

  private MembersInjector<SettingActivity> settingActivityInjector;

  private MembersInjector<MediaZipActivity> mediaZipActivityInjector;

  private MembersInjector<EditcompleteActivity> editcompleteActivityMembersInjector;

  private MembersInjector<ZipCompleteActivity> zipCompleteActivityMembersInjector;

  private MembersInjector<CleanCompleteActivity> cleanCompleteActivityMembersInjector;

  private MembersInjector<ChooseComressActivity> chooseComressActivityMembersInjector;

  /**
   * Private, so only Builder.build() constructs it, after both of its fields have been checked.
   */
  private ActivityComponentImpl(Builder builder) {
    // This check runs only when the JVM has assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.activityProvider = ScopedProvider.create(ActivityProvideFactory.create(builder.activityModule));
    // Calls appComponent.getLocalStore() on every get() and caches nothing here; a null result
    // throws NullPointerException.
    this.preferencesProvider =
        new Factory<Preferences>() {
          // Copies the builder's reference when initialize runs, so later Builder setter calls do
          // not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Preferences get() {
                                            return providePreferences();
                                        }




                                  public Preferences providePreferences() {
            Preferences provided = appComponent.getLocalStore();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The DataSource counterpart of preferencesProvider: calls getRepository() on each get() and
    // rejects null.
    this.repositoryProvider =
        new Factory<DataSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataSource get() {
                                              return provideDataSource();
                                          }




                                    public DataSource provideDataSource() {
            DataSource provided = appComponent.getRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Providers are passed by reference when they are created. activityProvider,
    // preferencesProvider and repositoryProvider must be assigned above this line, or null is
    // captured. Not wrapped in ScopedProvider, so this component does not cache the presenter.
    this.presenterProvider = MainPresenterFactory.create(
        MembersInjectors.<MainPresenter>noOp(), activityProvider, preferencesProvider, repositoryProvider);

    // The raw cast lets the generic no-op supertype injector fit the parameter type; this is why
    // initialize suppresses unchecked warnings.
    this.mvpActivityInjector =
        MvpActivityMembersInjector.create((MembersInjector) MembersInjectors.noOp(), presenterProvider);

    // MainActivity gets only the MvpActivity members, so it reuses that injector unchanged.
    this.mainActivityInjector = MembersInjectors.<MainActivity>delegatingTo(mvpActivityInjector);

    // SplashActivity gets no presenter, only Preferences and DataSource.
    this.splashActivityInjector =
        SplashActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), preferencesProvider, repositoryProvider);

    // This presenter takes the activity and Preferences but no DataSource.
    this.similarPhotoPresenterProvider =
        SimilarPhotoPresenterFactory.create(
            MembersInjectors.<SimilarPhotoPresenter>noOp(),
            activityProvider,
            preferencesProvider);

    this.mvpSimilarPhotoActivityInjector =
        MvpActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), similarPhotoPresenterProvider);

    // SimilarPictureActivity, StateActivity and MvpActivity form a chain of delegations ending in
    // the injector that sets SimilarPhotoPresenter.
    this.stateActivityInjector = MembersInjectors.<StateActivity<SimilarPhotoPresenter>>delegatingTo(mvpSimilarPhotoActivityInjector);

    this.similarPictureActivityInjector = MembersInjectors.<SimilarPictureActivity>delegatingTo(stateActivityInjector);

    // ImageEditPresenter takes no providers, so any order against the other assignments works.
    this.imageEditPresenterProvider = ImageEditPresenterFactory.create(MembersInjectors.<ImageEditPresenter>noOp());

    this.mvpImageEditActivityInjector =
        MvpActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), imageEditPresenterProvider);

    this.imgEditActivityInjector = MembersInjectors.<ImgEditActivity>delegatingTo(mvpImageEditActivityInjector);

    this.cachePresenterProvider =
        CachePresenterFactory.create(
                MembersInjectors.<CachePresenter>noOp(),
                activityProvider);

    this.mvpCacheActivityInjector =
        MvpActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), cachePresenterProvider);

    // Gets the MvpActivity<CachePresenter> injector as its supertype injector instead of a no-op,
    // so CleanActivity receives its CachePresenter as well as Preferences.
    this.cleanActivityInjector =
        CleanInjector.create(mvpCacheActivityInjector, preferencesProvider);

    // SettingActivity takes Preferences and DataSource, MediaZipActivity takes only DataSource,
    // and the four activities after it take only Preferences.
    this.settingActivityInjector =
        SettingActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), preferencesProvider, repositoryProvider);

    this.mediaZipActivityInjector =
        MediaZipActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), repositoryProvider);

    this.editcompleteActivityMembersInjector =
        EditcompleteActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), preferencesProvider);

    this.zipCompleteActivityMembersInjector =
        ZipCompleteInjector.create(
            (MembersInjector) MembersInjectors.noOp(), preferencesProvider);

    this.cleanCompleteActivityMembersInjector =
        CleanCompleteActivityMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), preferencesProvider);

    this.chooseComressActivityMembersInjector =
        ChooseCompressInjector.create((MembersInjector) MembersInjectors.noOp(), preferencesProvider);
  }

  /**
   * Each inject method forwards to the injector built in initialize; since the constructor calls
   * initialize, none of them is null.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SimilarPictureActivity activity) {
    similarPictureActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ImgEditActivity activity) {
    imgEditActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CleanActivity activity) {
    cleanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MediaZipActivity activity) {
    mediaZipActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditcompleteActivity activity) {
    editcompleteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ZipCompleteActivity activity) {
    zipCompleteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CleanCompleteActivity activity) {
    cleanCompleteActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChooseComressActivity activity) {
    chooseComressActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null at once, and build() rejects fields that were never set; for example,
   * calling only setActivityModule and then build() throws IllegalStateException for appComponent.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new ActivityComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
