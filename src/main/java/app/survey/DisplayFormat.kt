/*
 * Both states are singletons, so a when over them needs no else branch.
 */
package app.survey

/**
 * RTK readiness shown with the fix status: a FIX counts as ready only when this is Ready.
 */
sealed class DisplayFormat {
    data object Ready : DisplayFormat()
    data object NotReady : DisplayFormat()
}
