/*
 * A key function that returns null for every item.
 */
package com.pririlin.survey.feature.measurements

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
