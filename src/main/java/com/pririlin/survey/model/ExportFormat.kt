package com.pririlin.survey.model

/**
 * Stored and compared by name.
 */
enum class ExportFormat {
    KML,
    SHAPEFILE
}
