@file:JvmName("a_2")

package com.russhwolf.settings.coroutines

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope

/**
 * Converts this [FlowSettings] instance into a blocking [ObservableSettings] instance backed by [scope].
 */
@com.russhwolf.settings.ExperimentalSettingsApi
public fun FlowSettings.a(
    scope: CoroutineScope = GlobalScope
): ObservableSettings =
    toBlockingObservableSettings(scope)

/**
 * Converts this [SuspendSettings] instance into a blocking [Settings] instance.
 */
@com.russhwolf.settings.ExperimentalSettingsApi
public fun SuspendSettings.c(): Settings =
    toBlockingSettings()
