/*
 * Declares an empty final class with no fields or methods.
 */
package com.pririlin.survey;

public final class SurveyUtilsKt {
}
