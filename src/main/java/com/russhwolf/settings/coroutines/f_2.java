/*
 * Declares an empty final class with no fields or methods.
 */
package com.russhwolf.settings.coroutines;

public final class f_2 {}
