package com.pririlin.survey;

import com.pririlin.survey.feature.auth.LoginViewModelHiltModule;
import com.pririlin.survey.feature.measure.MeasureViewModelHiltModule;
import com.pririlin.survey.feature.measure.NtripReminderViewModelHiltModule;
import com.pririlin.survey.feature.measurements.FieldDetailViewModelModules;
import com.pririlin.survey.feature.measurements.ProjectListViewModelModules;
import com.pririlin.survey.feature.settings.SettingsViewModelModule;
import com.pririlin.survey.navigation.NavigationViewModelHiltModule;

import componentmanagers.ViewComponentManager;

/**
 * Holds the component hierarchy. Each parent lists the module that names its child: App to
 * ActivityRetained and Service; ActivityRetained to Activity and ViewModel; Activity to Fragment
 * and View; Fragment to ViewWithFragment. Moving a module between lists moves that subcomponent to
 * a different parent.
 */
public final class HiltComponents {

    /**
     * ViewWithFragment, View and Service subcomponents install no modules of their own.
     */
    @di.Subcomponent
    @scopes.ViewScoped
    public abstract static class ViewWithFragmentSubcomponent implements com.pririlin.survey.ViewWithFragmentComponent, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.ViewWithFragmentComponentBuilder {}
    }

    @di.Subcomponent(modules = ViewWithFragmentSubcomponentModule.class)
    @scopes.FragmentScoped
    public abstract static class FragmentSubcomponent implements com.pririlin.survey.FragmentComponent, dagger.hilt.android.internal.lifecycle.a_2.c_2, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.FragmentComponentBuilder {}
    }

    @di.Subcomponent
    @scopes.ViewScoped
    public abstract static class ViewSubcomponent implements components.ViewComponent, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends componentbuilders.ViewComponentBuilder {}
    }

    /**
     * Each view model contributes a Binds module here and a matching Key module to
     * ActivityRetainedSubcomponent. Seven view models appear in both lists, so adding or removing
     * one means editing both.
     */
    @di.Subcomponent(modules = {NavigationViewModelHiltModule.NavigationViewModelBindsModule.class, FieldDetailViewModelModules.FieldDetailViewModelBindsModule.class,
            dagger.hilt.android.internal.lifecycle.i_2.class, LoginViewModelHiltModule.LoginViewModelBindsModule.class,
            MeasureViewModelHiltModule.MeasureViewModelBindsModule.class, NtripReminderViewModelHiltModule.NtripReminderViewModelBindsModule.class,
            ProjectListViewModelModules.ProjectListViewModelBindsModule.class, SettingsViewModelModule.BindViewModelModule.class})
    @scopes.ViewModelScoped
    public abstract static class ViewModelSubcomponent implements com.pririlin.survey.ViewModelComponent, dagger.hilt.android.internal.lifecycle.d.d_2, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.ViewModelComponentBuilder {}
    }

    /**
     * Installs the Fragment and View subcomponent modules, which makes those two subcomponents
     * children of the activity component.
     */
    @di.Subcomponent(modules = {hiltmodules.ActivityModule.class, dagger.hilt.android.internal.lifecycle.g.class, FragmentSubcomponentModule.class, ViewSubcomponentModule.class})
    @scopes.ActivityScoped
    public abstract static class ActivitySubcomponent implements MainActivityInjector, com.pririlin.survey.ActivityComponent,
            dagger.hilt.android.internal.lifecycle.a_2.a_3, dagger.hilt.android.internal.lifecycle.h_2, componentmanagers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.ActivityComponentBuilder {}
    }

    @di.Subcomponent(modules = {NavigationViewModelHiltModule.NavigationViewModelKeyModule.class, FieldDetailViewModelModules.FieldDetailViewModelKeyModule.class,
            componentmanagers.ActivityRetainedLifecycleModule.class, componentmanagers.SavedStateHandleModule.class,
            LoginViewModelHiltModule.LoginViewModelKeyModule.class, MeasureViewModelHiltModule.MeasureViewModelKeyModule.class,
            NtripReminderViewModelHiltModule.NtripReminderViewModelKeyModule.class, ProjectListViewModelModules.ProjectListViewModelKeyModule.class,
            SettingsViewModelModule.KeyViewModelModule.class, ActivitySubcomponentModule.class, ViewModelSubcomponentModule.class})
    @scopes.ActivityRetainedScoped
    public abstract static class ActivityRetainedSubcomponent implements com.pririlin.survey.ActivityRetainedComponent, componentmanagers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            componentmanagers.ActivityRetainedLifecycleEntryPoint, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.ActivityRetainedComponentBuilder {}
    }

    @di.Subcomponent
    @scopes.ServiceScoped
    public abstract static class ServiceSubcomponent implements com.pririlin.survey.ServiceComponent, generatedcomponents.GeneratedComponent {
        @di.Subcomponent.Builder
        public interface Builder extends com.pririlin.survey.ServiceComponentBuilder {}
    }

    @di.Component(modules = {hiltmodules.ApplicationContextModule.class, singletonmodules.SingletonModule01.class, singletonmodules.SingletonModule02.class,
            extramodules.ExtraSingletonModule.class, singletonmodules.SingletonModule03.class, appentrypoints.AppEntryPointsModule.class,
            singletonmodules.SingletonModule04.class, singletonmodules.SingletonModule05.class, ActivityRetainedSubcomponentModule.class,
            ServiceSubcomponentModule.class})
    @inject.Singleton
    public abstract static class AppComponent implements PririlinSurveyApplicationInjector, appentrypoints.AppEntryPoints.SingletonEntryPoint,
            componentmanagers.ActivityRetainedComponentBuilderEntryPoint, componentmanagers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            com.pririlin.survey.SingletonComponent, generatedcomponents.GeneratedComponent {}

    /**
     * Each module of this form binds a public builder interface to one subcomponent's Builder. The
     * subcomponents attribute makes that subcomponent a child of whichever component installs the
     * module.
     */
    @di.Module(subcomponents = ViewWithFragmentSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ViewWithFragmentSubcomponentModule {
        @di.Binds
        com.pririlin.survey.ViewWithFragmentComponentBuilder bind(ViewWithFragmentSubcomponent.Builder builder);
    }

    @di.Module(subcomponents = FragmentSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface FragmentSubcomponentModule {
        @di.Binds
        com.pririlin.survey.FragmentComponentBuilder bind(FragmentSubcomponent.Builder builder);
    }

    @di.Module(subcomponents = ViewSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ViewSubcomponentModule {
        @di.Binds
        componentbuilders.ViewComponentBuilder bind(ViewSubcomponent.Builder builder);
    }

    @di.Module(subcomponents = ViewModelSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ViewModelSubcomponentModule {
        @di.Binds
        com.pririlin.survey.ViewModelComponentBuilder bind(ViewModelSubcomponent.Builder builder);
    }

    @di.Module(subcomponents = ActivitySubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ActivitySubcomponentModule {
        @di.Binds
        com.pririlin.survey.ActivityComponentBuilder bind(ActivitySubcomponent.Builder builder);
    }

    @di.Module(subcomponents = ActivityRetainedSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ActivityRetainedSubcomponentModule {
        @di.Binds
        com.pririlin.survey.ActivityRetainedComponentBuilder bind(ActivityRetainedSubcomponent.Builder builder);
    }

    @di.Module(subcomponents = ServiceSubcomponent.class)
    @installcheck.DisableInstallInCheck
    public interface ServiceSubcomponentModule {
        @di.Binds
        com.pririlin.survey.ServiceComponentBuilder bind(ServiceSubcomponent.Builder builder);
    }
}
