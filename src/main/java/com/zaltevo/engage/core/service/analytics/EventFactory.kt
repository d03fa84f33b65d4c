package com.zaltevo.engage.core.service.analytics

/** Builds a plain event from its status and code. */
internal object EventFactory {
    fun createEvent(status: Int, code: Int): Event = Event.PlainEvent(status, code)
}
