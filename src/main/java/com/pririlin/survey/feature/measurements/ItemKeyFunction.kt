/*
 * Turns an item-based key function into an index-based one over items.
 */
package com.pririlin.survey.feature.measurements

private class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
