/*
 * Watches the drone pose stream and asks the repository to lock the native record button whenever
 * the pose switches into Connected.
 */
package com.pririlin.survey.drone.dji

import app.survey.DronePose

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class RecordButtonLockCollector(
    private val wasConnected: Ref.BooleanRef,
    private val repository: DjiDroneRepository,
) : FlowCollector<DronePose> {
    override suspend fun emit(value: DronePose) {
        // Edge-triggered: lock the button only on the transition into the connected state.
        val isConnected = value is DronePose.Connected
        if (isConnected && !wasConnected.element) {
            repository.lockNativeRecordButtonAction()
        }
        // Updated on every pose, so a sequence of Connected, Disconnected, Connected triggers two
        // lock calls, while repeated Connected poses trigger only one.
        wasConnected.element = isConnected
    }
}
