package com.pririlin.survey.drone.dji

/** True while the mark point button reports a non-zero value. */
internal val markPointButtonPredicate: suspend (Int) -> Boolean = { value -> value > 0 }
