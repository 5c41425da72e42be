package locals

import androidx.compose.runtime.staticCompositionLocalOf
import com.pririlin.survey.common.geo.UnitFormatter
import com.pririlin.survey.model.UnitSystem

/** The unit formatter every screen formats lengths and areas with; SurveyNavHost provides it from the settings. */
val LocalUnitFormatter = staticCompositionLocalOf { UnitFormatter(UnitSystem.METRIC) }
