package com.zaltevo.engage.core.domain.usecase

import java.util.concurrent.Executor

/**
 * Base class for use cases that run on separate thread(s).
 *
 * @param executor the execution thread on which [run] happens when started through [execute].
 * @param postExecutor the thread on which the passed callback will run; by default a
 *                     [MainThreadExecutor].
 */
abstract class AsyncUseCase<in Params, out Output>(
        private val executor: Executor,
        private val postExecutor: Executor = MainThreadExecutor()) {

    /**
     * Runs on [executor] when started through [execute]; called directly, it runs on the caller's
     * thread.
     */
    abstract fun run(params: Params): Output

    /**
     * Executes the use case on [executor] and returns immediately.
     *
     * @param params the parameters required to perform the use case, of type [Params]
     * @param callback if non-null, invoked on [postExecutor] with the result of [run]
     */
    fun execute(params: Params, callback: ((Output) -> Unit)? = null) {
        // Both the work and the hand-off to postExecutor happen on the executor thread; if run
        // throws, the callback is never posted.
        executor.execute { postResult(params, callback) }
    }

    private fun postResult(params: Params, callback: ((Output) -> Unit)?) {
        val res = run(params)
        // With no callback the result is dropped and nothing is posted to postExecutor.
        callback?.let {
            postExecutor.execute { invokeCallback(it, res) }
        }
    }

    private fun invokeCallback(callback: (Output) -> Unit, res: Output) {
        callback.invoke(res)
    }
}
