@file:JvmName("c_2")

package com.russhwolf.settings.coroutines

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Converts this [ObservableSettings] instance into a [FlowSettings] instance whose operations run on [dispatcher].
 */
@com.russhwolf.settings.ExperimentalSettingsApi
public fun ObservableSettings.a(
    dispatcher: CoroutineDispatcher = b_2.a()
): FlowSettings =
    e_2(this, dispatcher)

/**
 * Converts this [Settings] instance into a [SuspendSettings] instance whose operations run on [dispatcher].
 */
@com.russhwolf.settings.ExperimentalSettingsApi
public fun Settings.c(
    dispatcher: CoroutineDispatcher = b_2.a()
): SuspendSettings =
    toSuspendSettings(dispatcher)
