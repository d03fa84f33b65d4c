package com.valsaro.services.nameid.core.domain.usecase.register

sealed class RegisterResult {
    object Success : RegisterResult()
    data class Error(val message: String) : RegisterResult()
}
