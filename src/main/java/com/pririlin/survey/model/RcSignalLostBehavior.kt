package com.pririlin.survey.model

/**
 * What the aircraft does when the remote controller signal is lost.
 */
enum class RcSignalLostBehavior {
    GO_HOME,
    HOVER,
    LANDING
}
