package com.zaltevo.engage.core.domain.usecase

import com.zaltevo.engage.core.util.ThreadUtil
import java.util.concurrent.Executor

/**
 * Base class for use cases that run either on the calling thread ([run]) or on [executor] ([execute]).
 */
abstract class UseCase<Params, Output>(
    private val executor: Executor = ThreadUtil.getExecutor(),
    private val postExecutor: Executor = MainThreadExecutor()
) {

    abstract fun doExecute(params: Params): Output

    fun run(params: Params): Output = doExecute(params)

    fun execute(params: Params, callback: ((Output) -> Unit)? = null) {
        executor.execute {
            val result = doExecute(params)
            callback?.let { postExecutor.execute { it(result) } }
        }
    }
}
