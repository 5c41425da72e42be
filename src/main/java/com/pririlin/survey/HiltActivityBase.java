/*
 * Connects an activity to Hilt. It owns a lazily created activity component manager and injects
 * the subclass through the MainActivityInjector entry point. It also ties a SavedStateHandleHolder
 * to the activity lifecycle. Each constructor registers a listener that calls injectMainActivity;
 * onCreate then sets up the holder and onDestroy clears it. The view-model factory is replaced by
 * Hilt's activity factory, which wraps the default factory.
 */
package com.pririlin.survey;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for MainActivity. It creates the activity component on first use and injects through
 * a context-available listener. ComponentActivity dispatches that listener inside super.onCreate,
 * so injection finishes before initSavedStateHandleHolder runs.
 */
public abstract class HiltActivityBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile lets the unlocked first null check in componentManager() see a fully assigned
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Final lock object, so every thread synchronizes on the same monitor.
     */
    public final Object componentManagerLock;
    /**
     * Guards injectMainActivity, so a repeat call does nothing.
     */
    public boolean injected;
    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltActivityBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registering in the constructor puts the listener in place before ComponentActivity's
        // onCreate dispatches it.
        registerInjectionListener();
    }

    public HiltActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        registerInjectionListener();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory into Hilt's activity factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltActivityBase.this.injectMainActivity();
            }
        });
    }

    // Double-checked locking so the component manager is created only once.
    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Not final, so a subclass can supply a different manager; componentManager() calls it at most
     * once per instance, under the lock.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Runs only when the application is a GeneratedComponentManager; otherwise savedStateHandleHolder
     * stays null, and onDestroy tolerates that.
     */
    public final void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default view-model creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectMainActivity() {
        if (!this.injected) {
            // The flag is set before inject runs, so if inject throws, injected stays true and a
            // later call does not retry.
            this.injected = true;
            ((MainActivityInjector) generatedComponent()).inject((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local and null-checked because initSavedStateHandleHolder may never have
        // assigned it.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
