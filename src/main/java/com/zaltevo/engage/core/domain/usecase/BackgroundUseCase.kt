package com.zaltevo.engage.core.domain.usecase

import java.util.concurrent.Executor

/**
 * A use case whose [execute] runs on the calling thread, or on [executor] when given a callback.
 */
abstract class BackgroundUseCase<Params, Output>(
    private val executor: Executor,
    private val postExecutor: Executor = MainThreadExecutor()
) {

    abstract fun execute(params: Params): Output

    fun execute(params: Params, callback: ((Output) -> Unit)?) {
        executor.execute {
            val result = execute(params)
            callback?.let { postExecutor.execute { it(result) } }
        }
    }
}
