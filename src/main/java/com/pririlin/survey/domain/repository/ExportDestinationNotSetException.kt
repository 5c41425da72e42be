/*
 * Declares an exception type that carries only a message, no cause.
 */
package com.pririlin.survey.domain.repository

class ExportDestinationNotSetException(message: String) : Exception(message)
