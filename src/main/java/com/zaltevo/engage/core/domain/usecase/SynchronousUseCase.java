/*
 * Base for use cases that run inline: invoke calls doExecute on the caller's thread and returns
 * its result.
 */
package com.zaltevo.engage.core.domain.usecase;

public abstract class SynchronousUseCase<Params, Output> {
    public final Output invoke(Params params) {
        return this.doExecute(params);
    }
    
    public abstract Output doExecute(Params params);
}
