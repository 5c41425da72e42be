/*
 * Declares an exception type that carries only a message, no cause.
 */
package com.pririlin.survey.domain.export

class InvalidGeometryException(message: String) : Exception(message)
