package com.zaltevo.engage.core.domain.usecase

import java.util.concurrent.Executor

/**
 * Base class that defines an axiom characterized by [Params] as input and [Output] as value dependent logic.
 */
abstract class UseCase2<Params, Output>(
    private val executor: Executor,
    private val postExecutor: Executor = MainThreadExecutor(),
) {

    /**
     * Called on executor; the result reaches callers only through the listener on postExecutor.
     */
    internal abstract fun run(params: Params): Output

    /**
     * Executes the [UseCase2]'s logic asynchronously then posts the return value to the [postExecutor]
     *
     * @param [listener] the function that will receive the result
     */
    @Synchronized
    fun execute(params: Params, listener: ((Output) -> Unit)? = null) {
        // The lock covers only the submission to executor; it does not serialize run itself.
        executor.execute {
            runAndPost(params, listener)
        }
    }

    private fun runAndPost(params: Params, listener: ((Output) -> Unit)?) {
        val result = run(params)
        // With no listener the result is dropped and postExecutor is never used.
        listener?.let {
            postExecutor.execute {
                invokeCallback(it, result)
            }
        }
    }

    private fun invokeCallback(it: (Output) -> Unit, result: Output) {
        it.invoke(result)
    }

}
