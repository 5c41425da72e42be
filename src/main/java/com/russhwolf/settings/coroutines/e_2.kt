/*
 * Adapts an ObservableSettings into FlowSettings. The plain suspend reads and writes come through
 * Kotlin class delegation to delegate.toSuspendSettings(dispatcher), which is built once at
 * construction. Each observing getter wraps the delegate's matching flow in flowOn(dispatcher).
 * Both halves share the same delegate and dispatcher, so reads, writes and change observation all
 * go through that one dispatcher.
 */
package com.russhwolf.settings.coroutines

import com.russhwolf.settings.ObservableSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A wrapper around [ObservableSettings] that runs all operations on a specified [dispatcher] to implement
 * [FlowSettings].
 */
@com.russhwolf.settings.ExperimentalSettingsApi
public class e_2(
    private val delegate: ObservableSettings,
    private val dispatcher: CoroutineDispatcher
) : FlowSettings, SuspendSettings by delegate.toSuspendSettings(dispatcher) {

    /**
     * flowOn changes only the context of the upstream delegate flow, so collectors still receive
     * values in their own coroutine context.
     */
    override fun getStringOrNullFlow(key: String): Flow<String?> =
        delegate.getStringOrNullFlow(key).flowOn(dispatcher)

    /**
     * The default is handed straight to the delegate; this wrapper adds no fallback of its own.
     */
    override fun getFloatFlow(key: String, defaultValue: Float): Flow<Float> =
        delegate.getFloatFlow(key, defaultValue).flowOn(dispatcher)

    override fun getDoubleFlow(key: String, defaultValue: Double): Flow<Double> =
        delegate.getDoubleFlow(key, defaultValue).flowOn(dispatcher)

    override fun getIntOrNullFlow(key: String): Flow<Int?> =
        delegate.getIntOrNullFlow(key).flowOn(dispatcher)

    override fun getIntFlow(key: String, defaultValue: Int): Flow<Int> =
        delegate.getIntFlow(key, defaultValue).flowOn(dispatcher)

    override fun getBooleanOrNullFlow(key: String): Flow<Boolean?> =
        delegate.getBooleanOrNullFlow(key).flowOn(dispatcher)

    override fun getDoubleOrNullFlow(key: String): Flow<Double?> =
        delegate.getDoubleOrNullFlow(key).flowOn(dispatcher)

    override fun getFloatOrNullFlow(key: String): Flow<Float?> =
        delegate.getFloatOrNullFlow(key).flowOn(dispatcher)

    override fun getStringFlow(key: String, defaultValue: String): Flow<String> =
        delegate.getStringFlow(key, defaultValue).flowOn(dispatcher)

    override fun getLongOrNullFlow(key: String): Flow<Long?> =
        delegate.getLongOrNullFlow(key).flowOn(dispatcher)

    override fun getLongFlow(key: String, defaultValue: Long): Flow<Long> =
        delegate.getLongFlow(key, defaultValue).flowOn(dispatcher)

    /**
     * As with the other eleven getters, nothing is cached here: each call builds a new wrapped
     * flow.
     */
    override fun getBooleanFlow(key: String, defaultValue: Boolean): Flow<Boolean> =
        delegate.getBooleanFlow(key, defaultValue).flowOn(dispatcher)
}
