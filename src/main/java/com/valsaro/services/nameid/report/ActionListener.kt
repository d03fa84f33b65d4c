package com.valsaro.services.nameid.report

/**
 * An action handed to another object to run later (the report modals run it once their queue is empty).
 */
fun interface ActionListener {

    fun execute()
}
