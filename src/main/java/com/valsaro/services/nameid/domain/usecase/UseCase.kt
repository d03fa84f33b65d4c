package com.valsaro.services.nameid.domain.usecase

/**
 * Interface for use cases (or interactors) in the domain layer.
 */
interface UseCase<T> {
    /**
     * Runs synchronously, and the outcome is carried by Result.isSuccess.
     */
    fun execute(): Result<T>
}
