/*
 * Wires the app's dependency graph. AppComponentImpl creates every application-wide provider in
 * its constructor, and the nested builders and Impl classes create the retained, activity,
 * fragment, view, service and view-model scopes beneath it. A provider wrapped in DoubleCheck
 * creates its object on the first get() and returns that same object afterwards; the other
 * providers go to their factory on each get(). View models reach the graph through
 * ViewModelSubcomponentImpl, which reads the app component's providers directly. Every
 * subcomponent keeps a reference to the one AppComponentImpl, so all scopes share its cached
 * objects.
 */
package com.pririlin.survey;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di.AppDatabaseFactory;
import app.di.ContextDataStoreFactory;
import app.di.ExportDaoFactory;
import app.di.MeasurementDaoFactory;
import app.di.ProjectDaoFactory;
import app.di.SettingsDaoFactory;
import app.di.SupabaseClientFactory;
import app.di.SurveyDaoFactory;

import com.pririlin.survey.core.database.AppDatabase;
import com.pririlin.survey.data.repository.AuthRepositoryFactory;
import com.pririlin.survey.data.repository.ExportRepositoryFactory;
import com.pririlin.survey.data.repository.LicenseRepositoryFactory;
import com.pririlin.survey.data.repository.MeasurementRepositoryFactory;
import com.pririlin.survey.data.repository.SettingsRepositoryFactory;
import com.pririlin.survey.domain.usecase.AddVertexUseCaseFactory;
import com.pririlin.survey.domain.usecase.CanMarkPointUseCaseFactory;
import com.pririlin.survey.domain.usecase.ExportProjectUseCaseFactory;
import com.pririlin.survey.domain.usecase.FinalizeSurveyUseCaseFactory;
import com.pririlin.survey.domain.usecase.FinishActiveFeatureUseCaseFactory;
import com.pririlin.survey.domain.usecase.LoginUseCaseFactory;
import com.pririlin.survey.domain.usecase.LogoutUseCaseFactory;
import com.pririlin.survey.domain.usecase.MarkPointUseCaseFactory;
import com.pririlin.survey.domain.usecase.PrepareSaveUseCaseFactory;
import com.pririlin.survey.domain.usecase.StartNewFeatureUseCaseFactory;
import com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCaseFactory;
import com.pririlin.survey.domain.usecase.SwitchActiveFeatureUseCaseFactory;
import com.pririlin.survey.domain.usecase.UndoLastPointUseCaseFactory;
import com.pririlin.survey.domain.usecase.ValidatePolygonUseCaseFactory;
import com.pririlin.survey.drone.dji.DjiDroneRepositoryFactory;
import com.pririlin.survey.drone.dji.DjiRegistrationManager;
import com.pririlin.survey.drone.dji.DjiRegistrationManagerFactory;
import com.pririlin.survey.feature.auth.LoginViewModel;
import com.pririlin.survey.feature.auth.LoginViewModelFactory;
import com.pririlin.survey.feature.auth.LoginViewModelKeySetProvider;
import com.pririlin.survey.feature.measure.MeasureViewModel;
import com.pririlin.survey.feature.measure.MeasureViewModelFactory;
import com.pririlin.survey.feature.measure.MeasureViewModelKeySetProvider;
import com.pririlin.survey.feature.measure.NtripReminderViewModel;
import com.pririlin.survey.feature.measure.NtripReminderViewModelFactory;
import com.pririlin.survey.feature.measure.NtripReminderViewModelKeySetProvider;
import com.pririlin.survey.feature.measurements.FieldDetailViewModel;
import com.pririlin.survey.feature.measurements.FieldDetailViewModelKeySetProvider;
import com.pririlin.survey.feature.measurements.FieldDetailViewModel_Factory;
import com.pririlin.survey.feature.measurements.ProjectListViewModel;
import com.pririlin.survey.feature.measurements.ProjectListViewModelKeySetProvider;
import com.pririlin.survey.feature.measurements.ProjectListViewModel_Factory;
import com.pririlin.survey.feature.settings.SettingsKeySetFactory;
import com.pririlin.survey.feature.settings.SettingsViewModel;
import com.pririlin.survey.feature.settings.SettingsViewModelFactory;
import com.pririlin.survey.navigation.AppEntryKeySetFactory;
import com.pririlin.survey.navigation.AppEntryViewModel;
import com.pririlin.survey.navigation.AppEntryViewModelFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import data.settings.DroneController;
import data.settings.DroneSdkLifecycle;
import data.settings.ExportService;
import data.settings.MeasurementRepository;
import data.settings.ProjectRepository;
import data.settings.SessionService;
import data.settings.SurveyService;

import device.DeviceIdProvider;

import export2.ExportWriter;

import exporter.FeatureExporter;

import io.github.jan.supabase.SupabaseClient;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import shapefile.ShapefileExporter;

/**
 * The application's component graph, written in the shape Dagger generates for the Hilt root
 * (no annotation processing runs in this build). The singleton component owns one instance of each
 * @Singleton binding; the retained, activity and view-model components are created by Hilt's
 * component managers through the entry points they implement.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent {
  // Private, so the graph is created only through builder().
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // The setter rejects null, and build() fails when the setter was never called, so the context
  // provider is never created from a missing module.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call makes a separate AppComponentImpl with its own cached singletons, so the app must
     * build it once and keep it.
     */
    public HiltComponents.AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationContextModule);
    }
  }

  // Builds the retained scope for an activity. A holder must be set first, and each build() gives
  // a new retained component over the same app component.
  private static final class ActivityRetainedSubcomponentBuilder implements HiltComponents.ActivityRetainedSubcomponent.Builder {
    private final AppComponentImpl appComponent;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedSubcomponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedSubcomponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedSubcomponentImpl(appComponent);
    }
  }

  // An activity must be set before build(); each build() gives a new activity component that
  // shares this app component's cached objects.
  private static final class ActivitySubcomponentBuilder implements HiltComponents.ActivitySubcomponent.Builder {
    private final AppComponentImpl appComponent;

    private Activity activity;

    private ActivitySubcomponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivitySubcomponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivitySubcomponentImpl(appComponent);
    }
  }

  // Both the handle and the lifecycle must be set before build(), which throws otherwise. The
  // handle is passed on, so the view-model providers inject that same handle.
  private static final class ViewModelSubcomponentBuilder implements HiltComponents.ViewModelSubcomponent.Builder {
    private final AppComponentImpl appComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelSubcomponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ViewModelSubcomponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelSubcomponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelSubcomponentImpl(appComponent, savedStateHandle);
    }
  }

  // Hilt creates one of these per view-model request. Its provider fields are not wrapped in
  // DoubleCheck, and each field draws its services from the app component, where those services
  // are cached.
  private static final class ViewModelSubcomponentImpl extends HiltComponents.ViewModelSubcomponent {
    private Provider<AppEntryViewModel> appEntryViewModelProvider;

    private Provider<FieldDetailViewModel> fieldDetailViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MeasureViewModel> measureViewModelProvider;

    private Provider<NtripReminderViewModel> ntripReminderViewModelProvider;

    private Provider<ProjectListViewModel> projectListViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private ViewModelSubcomponentImpl(AppComponentImpl appComponent, SavedStateHandle savedStateHandleParam) {
      // Every get() on this provider returns the same handle instance, the one given to the
      // builder.
      Provider<SavedStateHandle> savedStateHandleProvider = InstanceFactory.create(savedStateHandleParam);
      this.appEntryViewModelProvider = AppEntryViewModelFactory.create(appComponent.sessionServiceProvider,
          appComponent.surveyServiceProvider, appComponent.startOrResumeDraftUseCaseProvider,
          appComponent.measurementRepositoryProvider);
      this.fieldDetailViewModelProvider = FieldDetailViewModel_Factory.create(savedStateHandleProvider,
          appComponent.provideContextProvider, appComponent.projectRepositoryProvider, appComponent.exportServiceProvider,
          appComponent.exportProjectUseCaseProvider);
      // LoginViewModel gets the login and logout use cases, both built on the shared session and
      // survey services.
      this.loginViewModelProvider = LoginViewModelFactory.create(appComponent.loginUseCaseProvider,
          appComponent.logoutUseCaseProvider);
      // MeasureViewModel takes the largest share of the graph. The factories for starting,
      // switching, undoing, preparing a save, finalizing and finishing are created here for each
      // view-model component rather than held on the app component. The prepare-save and finish
      // factories both take the same validate-polygon provider.
      this.measureViewModelProvider = MeasureViewModelFactory.create(savedStateHandleProvider,
          appComponent.provideContextProvider, appComponent.projectRepositoryProvider, appComponent.droneControllerProvider,
          appComponent.measurementRepositoryProvider, appComponent.canMarkPointUseCaseProvider,
          appComponent.addVertexUseCaseProvider, appComponent.markPointUseCaseProvider,
          StartNewFeatureUseCaseFactory.create(appComponent.projectRepositoryProvider),
          SwitchActiveFeatureUseCaseFactory.create(appComponent.projectRepositoryProvider),
          UndoLastPointUseCaseFactory.create(appComponent.projectRepositoryProvider),
          PrepareSaveUseCaseFactory.create(appComponent.projectRepositoryProvider, appComponent.validatePolygonUseCaseProvider),
          FinalizeSurveyUseCaseFactory.create(appComponent.projectRepositoryProvider),
          FinishActiveFeatureUseCaseFactory.create(appComponent.projectRepositoryProvider, appComponent.validatePolygonUseCaseProvider),
          appComponent.startOrResumeDraftUseCaseProvider, appComponent.surveyServiceProvider);
      // NtripReminderViewModel needs only the measurement repository, the same cached instance the
      // settings and measure view models get.
      this.ntripReminderViewModelProvider = NtripReminderViewModelFactory.create(appComponent.measurementRepositoryProvider);
      // ProjectListViewModel takes the same draft use-case provider as AppEntryViewModel and
      // MeasureViewModel.
      this.projectListViewModelProvider = ProjectListViewModel_Factory.create(appComponent.provideContextProvider,
          appComponent.projectRepositoryProvider, appComponent.exportServiceProvider, appComponent.exportProjectUseCaseProvider,
          appComponent.startOrResumeDraftUseCaseProvider);
      // SettingsViewModel receives the same cached drone controller as MeasureViewModel and the
      // Application, so all three hold one DroneController object.
      this.settingsViewModelProvider = SettingsViewModelFactory.create(appComponent.droneControllerProvider,
          appComponent.measurementRepositoryProvider, appComponent.sessionServiceProvider, appComponent.surveyServiceProvider,
          appComponent.logoutUseCaseProvider);
    }

    /**
     * Keyed by view-model class. The raw Provider casts let each typed provider fit the shared
     * Provider<ViewModel> value, and the seven keys match the seven in getViewModelKeys. A view
     * model added to the graph needs an entry in both maps.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<Class<?>, Provider<ViewModel>>newMapBuilder(7)
          .put(AppEntryViewModel.class, (Provider) appEntryViewModelProvider)
          .put(FieldDetailViewModel.class, (Provider) fieldDetailViewModelProvider)
          .put(LoginViewModel.class, (Provider) loginViewModelProvider)
          .put(MeasureViewModel.class, (Provider) measureViewModelProvider)
          .put(NtripReminderViewModel.class, (Provider) ntripReminderViewModelProvider)
          .put(ProjectListViewModel.class, (Provider) projectListViewModelProvider)
          .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
          .build();
    }

    /**
     * No assisted view-model factories are offered, so this map is empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }

  // Services get an empty component: the service is null-checked, and build() returns an anonymous
  // component with no bindings of its own.
  private static final class ServiceSubcomponentBuilder implements HiltComponents.ServiceSubcomponent.Builder {
    private ServiceSubcomponentBuilder() {
    }

    @Override
    public ServiceSubcomponentBuilder service(Service service) {
      Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      return new HiltComponents.ServiceSubcomponent() {
      };
    }
  }

  // Fragment components forward to the activity component that created this builder; the fragment
  // itself is only null-checked.
  private static final class FragmentSubcomponentBuilder implements HiltComponents.FragmentSubcomponent.Builder {
    private final ActivitySubcomponentImpl activityComponent;

    private FragmentSubcomponentBuilder(ActivitySubcomponentImpl activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentSubcomponentBuilder fragment(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      return new FragmentSubcomponentImpl(activityComponent);
    }
  }

  private static final class FragmentSubcomponentImpl extends HiltComponents.FragmentSubcomponent {
    private final ActivitySubcomponentImpl activityComponent;

    private FragmentSubcomponentImpl(ActivitySubcomponentImpl activityComponent) {
      this.activityComponent = activityComponent;
    }

    /**
     * Fragments reuse the activity's view-model factory, so they see the same enabled keys and the
     * same app-level services.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Each call gives a new builder for views inside this fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentSubcomponentBuilder();
    }
  }

  // View components inside fragments carry no bindings; the view is only null-checked.
  private static final class ViewWithFragmentSubcomponentBuilder implements HiltComponents.ViewWithFragmentSubcomponent.Builder {
    @Override
    public ViewWithFragmentSubcomponentBuilder view(View view) {
      Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      return new HiltComponents.ViewWithFragmentSubcomponent() {
      };
    }
  }

  // As with the fragment view builder, the view is only null-checked and the built component is
  // empty.
  private static final class ViewSubcomponentBuilder implements HiltComponents.ViewSubcomponent.Builder {
    @Override
    public ViewSubcomponentBuilder view(View view) {
      Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      return new HiltComponents.ViewSubcomponent() {
      };
    }
  }

  // The activity scope hands out builders for fragment, view and view-model components, all tied
  // to the same app component.
  private static final class ActivitySubcomponentImpl extends HiltComponents.ActivitySubcomponent {
    private final AppComponentImpl appComponent;

    @Override
    public void inject(MainActivity mainActivity) {
    }

    private ActivitySubcomponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Each call builds a new factory from the enabled-key map and a fresh view-model builder; Hilt
     * uses it to create this activity's view models.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelSubcomponentBuilder(appComponent));
    }

    /**
     * Each Boolean says whether Hilt may create that view model class here; the values come from
     * the per-class key providers.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return MapBuilder.<Class<?>, Boolean>newMapBuilder(7)
          .put(AppEntryViewModel.class, AppEntryKeySetFactory.provideKey())
          .put(FieldDetailViewModel.class, FieldDetailViewModelKeySetProvider.provideEnabled())
          .put(LoginViewModel.class, LoginViewModelKeySetProvider.isLoginViewModelEnabled())
          .put(MeasureViewModel.class, MeasureViewModelKeySetProvider.isMeasureViewModelEnabled())
          .put(NtripReminderViewModel.class, NtripReminderViewModelKeySetProvider.isNtripReminderViewModelEnabled())
          .put(ProjectListViewModel.class, ProjectListViewModelKeySetProvider.provideEnabled())
          .put(SettingsViewModel.class, SettingsKeySetFactory.provideKey())
          .build();
    }

    /**
     * Returns a fresh builder on every call, so no SavedStateHandle carries over between view
     * models.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelSubcomponentBuilder(appComponent);
    }

    /**
     * Each fragment builder points back to this activity component, which fragments use for their
     * view-model factory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentSubcomponentBuilder(this);
    }

    /**
     * Views attached to the activity get a new builder for an empty component on each call.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewSubcomponentBuilder();
    }
  }

  // The retained scope outlives activity recreation. Its lifecycle object is made on first request
  // and then reused for the life of this component.
  private static final class ActivityRetainedSubcomponentImpl extends HiltComponents.ActivityRetainedSubcomponent {
    private final AppComponentImpl appComponent;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedSubcomponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
      // DoubleCheck makes the first get() create the lifecycle and later calls return it, so
      // getActivityRetainedLifecycle always hands back one object per retained component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built from here share the app component, not this retained one, so
      // nothing retained is passed down.
      return new ActivitySubcomponentBuilder(appComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // Root component. Fields without private are read by the nested subcomponents; the private ones
  // are used only while wiring this constructor.
  public static final class AppComponentImpl extends HiltComponents.AppComponent {
    /**
     * The application context from the module. The context-taking factories receive this provider,
     * so they get the application context rather than an activity.
     */
    final Provider<Context> provideContextProvider;

    private final Provider<AppDatabase> provideAppDatabaseProvider;

    private final Provider<DataStore<Preferences>> provideDataStoreProvider;

    private final Provider<SupabaseClient> provideSupabaseClientProvider;

    private final Provider<DeviceIdProvider> deviceIdProvider;

    private final Provider<DjiRegistrationManager> djiRegistrationManagerProvider;

    final Provider<DroneController> droneControllerProvider;

    final Provider<DroneSdkLifecycle> droneSdkLifecycleProvider;

    final Provider<SessionService> sessionServiceProvider;

    final Provider<SurveyService> surveyServiceProvider;

    final Provider<ProjectRepository> projectRepositoryProvider;

    final Provider<MeasurementRepository> measurementRepositoryProvider;

    final Provider<ExportService> exportServiceProvider;

    final Provider<com.pririlin.survey.domain.usecase.LoginUseCase> loginUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.LogoutUseCase> logoutUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.StartOrResumeDraftUseCase> startOrResumeDraftUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.ExportProjectUseCase> exportProjectUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.ValidatePolygonUseCase> validatePolygonUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.CanMarkPointUseCase> canMarkPointUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.AddVertexUseCase> addVertexUseCaseProvider;

    final Provider<com.pririlin.survey.domain.usecase.MarkPointUseCase> markPointUseCaseProvider;

    /**
     * Providers are wired in dependency order, each built from providers assigned above it.
     * Objects behind DoubleCheck are created on their first get(), not while this constructor
     * runs.
     */
    private AppComponentImpl(ApplicationContextModule applicationContextModuleParam) {
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      // The database, the DataStore and the Supabase client each exist once per app component, so
      // all the repositories below share them.
      this.provideAppDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(provideContextProvider));
      this.provideDataStoreProvider = DoubleCheck.provider(ContextDataStoreFactory.create(provideContextProvider));
      this.provideSupabaseClientProvider = DoubleCheck.provider(SupabaseClientFactory.create(provideContextProvider));
      // DeviceIdProvider is built from the application context once, on first use.
      this.deviceIdProvider = DoubleCheck.provider(() -> new DeviceIdProvider(provideContextProvider.get()));
      this.djiRegistrationManagerProvider = DoubleCheck.provider(DjiRegistrationManagerFactory.create(provideContextProvider));
      // The lifecycle binding is the registration manager's own provider, so the Application and
      // DjiDroneRepository get one registration manager.
      this.droneSdkLifecycleProvider = (Provider) djiRegistrationManagerProvider;
      // The raw casts let a provider of the concrete class stand in for the interface type the
      // field declares.
      this.droneControllerProvider = (Provider) DoubleCheck.provider(DjiDroneRepositoryFactory.create(djiRegistrationManagerProvider));
      this.sessionServiceProvider = (Provider) DoubleCheck.provider(AuthRepositoryFactory.create(provideSupabaseClientProvider));
      // SurveyService comes from LicenseRepositoryFactory and takes the cached Supabase client and
      // device id, plus the context.
      this.surveyServiceProvider = (Provider) DoubleCheck.provider(LicenseRepositoryFactory.create(
          provideSupabaseClientProvider, deviceIdProvider, provideContextProvider));
      // ProjectRepository comes from MeasurementRepositoryFactory, which takes the database and
      // four DAO factories, each built on the one cached database provider.
      this.projectRepositoryProvider = (Provider) DoubleCheck.provider(MeasurementRepositoryFactory.create(
          provideAppDatabaseProvider, ExportDaoFactory.create(provideAppDatabaseProvider),
          SurveyDaoFactory.create(provideAppDatabaseProvider), SettingsDaoFactory.create(provideAppDatabaseProvider),
          ProjectDaoFactory.create(provideAppDatabaseProvider)));
      // MeasurementRepository comes from SettingsRepositoryFactory and combines the preferences
      // store, one DAO and the context.
      this.measurementRepositoryProvider = (Provider) DoubleCheck.provider(SettingsRepositoryFactory.create(
          provideDataStoreProvider, MeasurementDaoFactory.create(provideAppDatabaseProvider), provideContextProvider));
      // Not cached: each get() builds a new set holding a new ShapefileExporter and a new
      // FeatureExporter, so two calls give two distinct sets.
      Provider<Set<ExportWriter>> setOfExportWriterProvider = () -> SetBuilder.<ExportWriter>newSetBuilder(2)
          .add(new ShapefileExporter()).add(new FeatureExporter()).build();
      // The export service is cached. It takes the context, the writer set and the preferences
      // store it shares with MeasurementRepository.
      this.exportServiceProvider = (Provider) DoubleCheck.provider(ExportRepositoryFactory.create(
          provideContextProvider, provideDataStoreProvider, setOfExportWriterProvider));
      // Use-case providers are not wrapped in DoubleCheck, so injections may get separate use-case
      // objects while the services inside them stay shared.
      this.loginUseCaseProvider = LoginUseCaseFactory.create(sessionServiceProvider, surveyServiceProvider);
      this.logoutUseCaseProvider = LogoutUseCaseFactory.create(sessionServiceProvider, surveyServiceProvider);
      this.startOrResumeDraftUseCaseProvider = StartOrResumeDraftUseCaseFactory.create(projectRepositoryProvider);
      this.exportProjectUseCaseProvider = ExportProjectUseCaseFactory.create(projectRepositoryProvider, exportServiceProvider);
      this.validatePolygonUseCaseProvider = ValidatePolygonUseCaseFactory.create(measurementRepositoryProvider);
      this.canMarkPointUseCaseProvider = CanMarkPointUseCaseFactory.create(droneControllerProvider, measurementRepositoryProvider);
      // AddVertex takes the CanMarkPoint provider and MarkPoint takes AddVertex, so these three
      // must be assigned in this order.
      this.addVertexUseCaseProvider = AddVertexUseCaseFactory.create(droneControllerProvider, projectRepositoryProvider,
          canMarkPointUseCaseProvider, measurementRepositoryProvider);
      this.markPointUseCaseProvider = MarkPointUseCaseFactory.create(projectRepositoryProvider, addVertexUseCaseProvider);
    }

    /**
     * Gives the Application the cached drone lifecycle and repository, the same objects the view
     * models receive.
     */
    @Override
    public void inject(PririlinSurveyApplication pririlinSurveyApplication) {
      pririlinSurveyApplication.setDroneSdkLifecycle(droneSdkLifecycleProvider.get());
      pririlinSurveyApplication.setDroneRepository(droneControllerProvider.get());
    }

    /**
     * Each call gives a new retained builder over this app component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedSubcomponentBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call gives a new builder, and every service gets an empty component into which
      // nothing is injected.
      return new ServiceSubcomponentBuilder();
    }

    /**
     * An empty set leaves Hilt's fragment getContext fix at its default behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }
  }
}
