package com.pririlin.survey.drone.dji

/** True once the mark point press flow has at least one subscriber. */
internal val markPointSubscriberPredicate: suspend (Int) -> Boolean = { value -> value > 0 }
