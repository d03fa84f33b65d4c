/*
 * Declares an empty class with no members or behaviour.
 */
package com.valsaro.services.nameid.domain.usecase.features

class GetAccountStateUseCase {


}
