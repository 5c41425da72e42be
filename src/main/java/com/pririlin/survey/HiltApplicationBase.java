/*
 * Connects the application to Hilt. It holds an ApplicationComponentManager whose supplier builds
 * the root component from DaggerAppComponent. onCreate injects the PririlinSurveyApplication
 * subclass once, before the platform onCreate runs.
 */
package com.pririlin.survey;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager;
    public boolean injected;

    public HiltApplicationBase() {
        this.injected = false;
        this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // ApplicationContextModule receives this application, which exposes it to the
                // bindings of the root component.
                return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    public void injectApplication() {
        if (!this.injected) {
            // The cast goes through PririlinSurveyApplicationInjector, which AppComponent
            // implements; the instance must be a PririlinSurveyApplication.
            this.injected = true;
            ((PririlinSurveyApplicationInjector) generatedComponent()).inject((PririlinSurveyApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Injection comes before super.onCreate, so injected fields are already set when a
        // subclass continues after its super call.
        injectApplication();
        super.onCreate();
    }
}
