/*
 * Turns an item-based contentType function into an index-based one over items.
 */
package com.pririlin.survey.feature.measurements

private class ContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws if i is outside the indices of items.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
