/*
 * Implements FragmentComponent the same way the activity component works: initialize builds all
 * providers and injector chains once, and each inject call forwards to one of them. Preferences
 * and DataSource are fetched from AppComponent on every get and rejected when null, while the
 * activity from FragmentModule is cached by ScopedProvider. PhotoAlbumFragment and FindFragment
 * each go through StateFragment to MvpFragment for their presenter, and HomeFragment gets a
 * MainPresenter plus Preferences. Providers must be assigned before any factory that takes them.
 */
package com.rendarel.di.component;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.base.MvpFragment;
import com.rendarel.base.MvpFragmentMembersInjector;
import com.rendarel.base.StateFragment;
import com.rendarel.di.FragmentActivityFactory;
import com.rendarel.di.FragmentModule;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;
import com.rendarel.presenter.DataChangePresenter;
import com.rendarel.presenter.DataChangePresenterFactory;
import com.rendarel.presenter.FindPresenter;
import com.rendarel.presenter.FindPresenterFactory;
import com.rendarel.presenter.MainPresenter;
import com.rendarel.presenter.MainPresenterFactory;
import com.rendarel.ui.fragment.FindFragment;
import com.rendarel.ui.fragment.HomeFragment;
import com.rendarel.ui.fragment.HomeFragmentMembersInjector;
import com.rendarel.ui.fragment.PhotoAlbumFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  private Provider<DataChangePresenter> presenterProvider;

  private MembersInjector<MvpFragment<DataChangePresenter>> presenterMembersInjector;

  private MembersInjector<StateFragment<DataChangePresenter>> baseFragmentInjector;

  private MembersInjector<PhotoAlbumFragment> photoAlbumFragmentInjector;

  private Provider<Preferences> preferencesProvider;

  private Provider<DataSource> repositoryProvider;

  private Provider<MainPresenter> homePresenterProvider;

  private MembersInjector<MvpFragment<MainPresenter>> homePresenterMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  private Provider<FindPresenter> findPresenterProvider;

  private MembersInjector<MvpFragment<FindPresenter>> findPresenterMembersInjector;

  private MembersInjector<StateFragment<FindPresenter>> baseFindFragmentInjector;

  private MembersInjector<FindFragment> findFragmentInjector;

  /**
   * Declared last but assigned first in initialize, because the MainPresenter and FindPresenter
   * factories take it.
   */
  private Provider<AppCompatActivity> activityProvider;

  private FragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Cached per component, so both presenter factories share one activity.
    this.activityProvider = ScopedProvider.create(FragmentActivityFactory.create(builder.fragmentModule));
    // DataChangePresenter takes no providers, so it can be created before the Preferences and
    // DataSource factories exist.
    this.presenterProvider = DataChangePresenterFactory.create(MembersInjectors.<DataChangePresenter>noOp());

    // The raw cast fits the generic no-op injector to the parameter type; the warning it causes is
    // suppressed on initialize.
    this.presenterMembersInjector =
        MvpFragmentMembersInjector.create((MembersInjector) MembersInjectors.noOp(), presenterProvider);

    this.baseFragmentInjector = MembersInjectors.<StateFragment<DataChangePresenter>>delegatingTo(presenterMembersInjector);

    // PhotoAlbumFragment, StateFragment and MvpFragment form a chain of delegations ending in the
    // injector that sets DataChangePresenter.
    this.photoAlbumFragmentInjector = MembersInjectors.<PhotoAlbumFragment>delegatingTo(baseFragmentInjector);

    // Calls appComponent.getLocalStore() on every get() and throws NullPointerException on a null
    // result.
    this.preferencesProvider =
        new Factory<Preferences>() {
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
    // Calls appComponent.getRepository() on every get(), with the same null rule as
    // preferencesProvider.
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
    // Must follow the assignments of activityProvider, preferencesProvider and repositoryProvider,
    // because the factory captures those references now.
    this.homePresenterProvider =
        MainPresenterFactory.create(
            MembersInjectors.<MainPresenter>noOp(),
            activityProvider,
            preferencesProvider,
            repositoryProvider);

    this.homePresenterMembersInjector =
        MvpFragmentMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), homePresenterProvider);

    // HomeFragment first gets the MvpFragment<MainPresenter> members, then Preferences.
    this.homeFragmentInjector =
        HomeFragmentMembersInjector.create(
            homePresenterMembersInjector, preferencesProvider);

    // FindPresenter takes the activity and DataSource but not Preferences.
    this.findPresenterProvider =
        FindPresenterFactory.create(
            MembersInjectors.<FindPresenter>noOp(),
            activityProvider,
            repositoryProvider);

    this.findPresenterMembersInjector =
        MvpFragmentMembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), findPresenterProvider);

    // FindFragment reaches the FindPresenter injector through StateFragment in the same way.
    this.baseFindFragmentInjector = MembersInjectors.<StateFragment<FindPresenter>>delegatingTo(findPresenterMembersInjector);

    this.findFragmentInjector = MembersInjectors.<FindFragment>delegatingTo(baseFindFragmentInjector);
  }

  /**
   * Forwards to the injector built in initialize, which the constructor always runs.
   */
  @Override
  public void inject(PhotoAlbumFragment fragment) {
    photoAlbumFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FindFragment fragment) {
    findFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the FragmentModule and the AppComponent are required; leaving either unset makes
     * build() throw IllegalStateException.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new FragmentComponentImpl(this);
    }

    public Builder setFragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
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
