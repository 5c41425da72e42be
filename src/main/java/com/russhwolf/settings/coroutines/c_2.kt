@file:JvmName("c_2")

package com.russhwolf.settings.coroutines

import h.q_2
import h.u_2
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Converts this [q_2] instance into a [FlowSettings] instance whose operations run on [dispatcher].
 */
@h.e_2
public fun q_2.a(
    dispatcher: CoroutineDispatcher = b_2.a()
): FlowSettings =
    e_2(this, dispatcher)

/**
 * Converts this [u_2] instance into a [SuspendSettings] instance whose operations run on [dispatcher].
 */
@h.e_2
public fun u_2.c(
    dispatcher: CoroutineDispatcher = b_2.a()
): SuspendSettings =
    SuspendSettingsWrapper(this, dispatcher)
