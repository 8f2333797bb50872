/*
 * Pairs a value with an instant that defaults to the current system time at construction.
 */
package com.belvilor.nil.interceptor.memoryCache.util

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@OptIn(ExperimentalTime::class)
internal data class ValueWithTime<T>(
    val painter: T,
    val time: Instant = Clock.System.now(),
)
