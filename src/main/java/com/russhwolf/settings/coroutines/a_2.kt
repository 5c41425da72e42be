@file:JvmName("a_2")

package com.russhwolf.settings.coroutines

import h.q_2
import h.u_2
import kotlinx.coroutines.A0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Converts this [FlowSettings] instance into a blocking [q_2] instance backed by [scope].
 */
@h.e_2
public fun FlowSettings.a(
    scope: CoroutineScope = A0_2.b
): q_2 =
    BlockingObservableSettings(this, scope)

/**
 * Converts this [SuspendSettings] instance into a blocking [u_2] instance.
 */
@h.e_2
public fun SuspendSettings.c(): u_2 =
    BlockingSuspendSettings(this)
