/*
 * Declares the Dagger component tree that Hilt uses for this app. AppComponent is the singleton
 * root and, through its subcomponent modules, owns ActivityRetainedSubcomponent and
 * ServiceSubcomponent. ActivityRetainedSubcomponent owns ActivitySubcomponent and
 * ViewModelSubcomponent; ActivitySubcomponent owns FragmentSubcomponent and ViewSubcomponent;
 * FragmentSubcomponent owns ViewWithFragmentSubcomponent. Each nested module binds a
 * subcomponent's Builder to the matching Hilt builder interface, which is how Hilt's runtime
 * managers create child components. Each component carries its Hilt scope annotation, so a scoped
 * binding lives exactly as long as one instance of that component.
 */
package com.pririlin.survey;

import com.pririlin.survey.feature.auth.LoginViewModelHiltModule;
import com.pririlin.survey.feature.measure.MeasureViewModelHiltModule;
import com.pririlin.survey.feature.measure.NtripReminderViewModelHiltModule;
import com.pririlin.survey.feature.measurements.FieldDetailViewModelModules;
import com.pririlin.survey.feature.measurements.ProjectListViewModelModules;
import com.pririlin.survey.feature.settings.SettingsViewModelModule;
import com.pririlin.survey.navigation.AppEntryViewModelModule;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public final class HiltComponents {

    /**
     * Leaf component with no modules and no children, created through the builder bound in
     * ViewWithFragmentSubcomponentModule.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ViewScoped
    public abstract static class ViewWithFragmentSubcomponent implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
        /**
         * Extending Hilt's builder interface lets Dagger's implementation of this Builder be
         * handed out wherever Hilt asks for ViewWithFragmentComponentBuilder.
         */
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {}
    }

    /**
     * Installs ViewWithFragmentSubcomponentModule, which makes ViewWithFragmentSubcomponent its
     * child; the builder entry point it implements lets views inside a fragment reach that child's
     * builder.
     */
    @dagger.Subcomponent(modules = ViewWithFragmentSubcomponentModule.class)
    @dagger.hilt.android.scopes.FragmentScoped
    public abstract static class FragmentSubcomponent implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {}
    }

    /**
     * Like ViewWithFragmentSubcomponent, but its builder is bound under ActivitySubcomponent, so
     * it serves views that belong to an activity rather than a fragment.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ViewScoped
    public abstract static class ViewSubcomponent implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {}
    }

    /**
     * Installs the BindsModule or BindViewModelModule of each feature view model, plus Hilt's
     * view-model factory module; the matching key, Enabled or Provider modules sit one level up in
     * ActivityRetainedSubcomponent.
     */
    @dagger.Subcomponent(modules = {AppEntryViewModelModule.BindViewModelModule.class, FieldDetailViewModelModules.BindsModule.class,
            dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class, LoginViewModelHiltModule.LoginViewModelBindsModule.class,
            MeasureViewModelHiltModule.MeasureViewModelBindsModule.class, NtripReminderViewModelHiltModule.NtripReminderViewModelBindsModule.class,
            ProjectListViewModelModules.BindsModule.class, SettingsViewModelModule.BindViewModelModule.class})
    @dagger.hilt.android.scopes.ViewModelScoped
    public abstract static class ViewModelSubcomponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {}
    }

    /**
     * Implements MainActivityInjector, which is why HiltActivityBase can cast its generated
     * component to that interface and call inject.
     */
    @dagger.Subcomponent(modules = {dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class, dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentSubcomponentModule.class, ViewSubcomponentModule.class})
    @dagger.hilt.android.scopes.ActivityScoped
    public abstract static class ActivitySubcomponent implements MainActivityInjector, dagger.hilt.android.components.ActivityComponent,
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {}
    }

    /**
     * Parents both ActivitySubcomponent and ViewModelSubcomponent, so bindings at this
     * activity-retained level are visible to both; it also installs Hilt's retained-lifecycle and
     * saved-state-handle modules.
     */
    @dagger.Subcomponent(modules = {AppEntryViewModelModule.ProvidesKeyModule.class, FieldDetailViewModelModules.Provider.class,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule.class,
            LoginViewModelHiltModule.LoginViewModelEnabledModule.class, MeasureViewModelHiltModule.MeasureViewModelEnabledModule.class,
            NtripReminderViewModelHiltModule.NtripReminderViewModelEnabledModule.class, ProjectListViewModelModules.Provider.class,
            SettingsViewModelModule.ProvidesKeyModule.class, ActivitySubcomponentModule.class, ViewModelSubcomponentModule.class})
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public abstract static class ActivityRetainedSubcomponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {}
    }

    /**
     * Has no modules of its own; its builder is bound through ServiceSubcomponentModule under
     * AppComponent.
     */
    @dagger.Subcomponent
    @dagger.hilt.android.scopes.ServiceScoped
    public abstract static class ServiceSubcomponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
        @dagger.Subcomponent.Builder
        public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {}
    }

    /**
     * Root singleton component that installs the app.di modules, Hilt's ApplicationContextModule
     * and the fragment-context flag module, and parents ActivityRetainedSubcomponent and
     * ServiceSubcomponent. Implementing PririlinSurveyApplicationInjector is what lets the inject
     * cast in HiltApplicationBase succeed.
     */
    @dagger.Component(modules = {dagger.hilt.android.internal.modules.ApplicationContextModule.class, app.di.ButtonLabels.class, app.di.DaoBindingModule.class,
            app.di.ExportPreferenceKeys.class, app.di.FieldDetailState.class, dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
            app.di.RepositoryBindingModule.class, app.di.DroneBindingModule.class, ActivityRetainedSubcomponentModule.class,
            ServiceSubcomponentModule.class})
    @javax.inject.Singleton
    public abstract static class AppComponent implements PririlinSurveyApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            dagger.hilt.components.SingletonComponent, dagger.hilt.internal.GeneratedComponent {}

    /**
     * Each module below pairs a subcomponents declaration with one Binds method;
     * DisableInstallInCheck exempts them from Hilt's InstallIn requirement, because components
     * list them directly.
     */
    @dagger.Module(subcomponents = ViewWithFragmentSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ViewWithFragmentSubcomponentModule {
        /**
         * Binds exposes the Builder under the Hilt interface type; the method has no body and
         * creates nothing itself.
         */
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(ViewWithFragmentSubcomponent.Builder builder);
    }

    /**
     * Listed in ActivitySubcomponent, which makes FragmentSubcomponent that component's child.
     */
    @dagger.Module(subcomponents = FragmentSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface FragmentSubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentSubcomponent.Builder builder);
    }

    /**
     * Also listed in ActivitySubcomponent, next to FragmentSubcomponentModule.
     */
    @dagger.Module(subcomponents = ViewSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ViewSubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewSubcomponent.Builder builder);
    }

    /**
     * Listed in ActivityRetainedSubcomponent, so each view-model component is a child of the
     * activity-retained one.
     */
    @dagger.Module(subcomponents = ViewModelSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ViewModelSubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ViewModelSubcomponent.Builder builder);
    }

    /**
     * Listed in ActivityRetainedSubcomponent, which makes ActivitySubcomponent its child.
     */
    @dagger.Module(subcomponents = ActivitySubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ActivitySubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivitySubcomponent.Builder builder);
    }

    /**
     * Listed in AppComponent, which makes ActivityRetainedSubcomponent a child of the root.
     */
    @dagger.Module(subcomponents = ActivityRetainedSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ActivityRetainedSubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(ActivityRetainedSubcomponent.Builder builder);
    }

    /**
     * Listed in AppComponent, next to ActivityRetainedSubcomponentModule.
     */
    @dagger.Module(subcomponents = ServiceSubcomponent.class)
    @dagger.hilt.migration.DisableInstallInCheck
    public interface ServiceSubcomponentModule {
        @dagger.Binds
        dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceSubcomponent.Builder builder);
    }
}
