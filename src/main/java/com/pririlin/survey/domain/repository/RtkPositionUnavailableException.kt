/*
 * Declares an exception type that carries only a message, no cause.
 */
package com.pririlin.survey.domain.repository

class RtkPositionUnavailableException(message: String) : Exception(message)
