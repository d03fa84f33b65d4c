/*
 * Holds a shared FoEvent stream, a minimum level and a replaying enabled flag starting false.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

object FoAnalytics {

    private val events = PublishSubject.create<FoEvent>()

    private var minLevel = Int.MAX_VALUE

    private val enabled = BehaviorSubject.createDefault<Boolean>(false)
}
