package com.pririlin.survey.model

enum class UnitSystem {
    METRIC,
    IMPERIAL
}
