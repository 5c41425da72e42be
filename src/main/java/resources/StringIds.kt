/*
 * Gives the screens short names for string resource ids. They cover back navigation, the untitled
 * and area placeholders, the field summary, and the export flow's dialogs for destination,
 * problems, warning, completion and the KML or shapefile format choice. Each const val is a
 * compile-time copy of its R.string id, so removing or renaming a resource breaks the build here.
 */
package resources

import com.pririlin.survey.R

/**
 * The field detail and project list strings under the names those screens read them by.
 */
object StringIds {
    const val back = R.string.back
    const val untitledField = R.string.untitled_field
    const val areaUnavailable = R.string.area_unavailable
    const val fieldSummary = R.string.field_summary
    const val edit = R.string.edit
    const val export = R.string.export
    const val chooseFolder = R.string.choose_folder
    const val cancel = R.string.cancel
    const val exportDestinationTitle = R.string.export_destination_title
    const val exportDestinationMessage = R.string.export_destination_message
    const val ok = R.string.ok
    const val exportProblemsTitle = R.string.export_problems_title
    const val exportAnyway = R.string.export_anyway
    const val exportWarningTitle = R.string.export_warning_title
    const val exportWarningMessage = R.string.export_warning_message
    const val exportCompleteTitle = R.string.export_complete_title
    const val exportFormatTitle = R.string.export_format_title
    const val confirm = R.string.confirm
    const val exportFormatKml = R.string.export_format_kml
    const val exportFormatShapefile = R.string.export_format_shapefile
}
