/*
 * Abstracts turning caller ID on, tagged with a source label.
 */
package com.valsaro.services.nameid.startupflow.onboarding

interface CallerIdModel {
    fun turnOn(source: String)
}
