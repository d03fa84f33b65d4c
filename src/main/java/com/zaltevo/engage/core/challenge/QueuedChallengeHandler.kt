/*
 * Lets only one challenge run at a time by keeping registrations in a FIFO queue whose head is the
 * one currently running. A new registration starts immediately only when the queue is empty. The
 * head leaves the queue only through onChallengeDone or onChallengeError, and either call then
 * starts the next entry.
 */
package com.zaltevo.engage.core.challenge

import androidx.annotation.VisibleForTesting

import com.zaltevo.engage.core.util.log.L

import java.util.ArrayDeque
import java.util.Queue

/**
 * Queues all registration requests to prevent multiple challenges from running at the same time
 */
class QueuedChallengeHandler @VisibleForTesting internal constructor(private val challenge: IChallenge) : ChallengeHandler {
    /**
     * A code is forwarded only while some registration is queued, that is, while its head is
     * treated as running. With an empty queue, the code is logged and dropped.
     */
    override fun submitCode(code: String) {
        L.d("Finishing the queue.peek registration")
        if (queue.isNotEmpty()) {
            challenge.endWithCode(code)
        } else {
            L.d("But the queue is empty...")
        }
    }

    override fun startRegistration(
        number: String,
        handler: EngageRegistrationHandler
    ) {
        L.d("Adding number (XXX${number.takeLast(4)}) to registration queue")

        // An empty queue means nothing is running. For example, a first call enqueues and starts
        // at once, while a second call made before completion only waits in the queue.
        if (queue.isEmpty()) {
            queue.add(QueuedRegistration(number, handler))
            L.d("Starting challenge immediately after adding it to the queue")
            challenge.startChallenge(number, handler)
        } else {
            L.d("Queue is not empty, will wait for the current challenge to be completed")
            queue.add(QueuedRegistration(number, handler))
        }
    }

    override fun onChallengeDone() {
        startNextInQueue()
    }

    override fun onChallengeError() {
        startNextInQueue()
    }

    /**
     * Removes the finished head, then starts the new head if there is one. Both done and error
     * lead here, so a failed challenge does not block the registrations behind it. poll() on an
     * empty queue returns null rather than throwing.
     */
    private fun startNextInQueue() {
        queue.poll()
        val next = queue.peek()
        if (next == null) {
            L.d("Queue is empty now. No more registration")
        } else {
            L.d("Starting the next registration for number (XXX${next.number.takeLast(4)}) in queue")
            challenge.startChallenge(next.number, next.handler)
        }
    }

    @VisibleForTesting
    internal class QueuedRegistration(
        val number: String,
        val handler: EngageRegistrationHandler
    )

    companion object {
        /**
         * The queue is held in the companion object, so every instance shares it. The 3 is only
         * the initial capacity, and ArrayDeque grows past it.
         */
        private val queue: Queue<QueuedRegistration> = ArrayDeque<QueuedRegistration>(3)
        var current: QueuedChallengeHandler? = null
    }
}
