/*
 * Combines two preference lists into one new list wherever a suspending two-argument function is
 * expected.
 */
package com.valsaro.services.nameid.core.repository.userpreference

import com.valsaro.services.nameid.model.UserPreference

/**
 * Merges two lists of UserPreference objects into a single list.
 */
internal class UserPreferencesRepositoryImplGetUserPrefsClosure :
    suspend (List<UserPreference>, List<UserPreference>) -> List<UserPreference> {

    override suspend operator fun invoke(
        first: List<UserPreference>,
        second: List<UserPreference>
    ): List<UserPreference> {
        // Order and duplicates are kept, with first's items before second's, so [a, b] and [b]
        // give [a, b, b]. Neither input list is changed.
        return mutableListOf<UserPreference>()
            .apply {
                addAll(first)
                addAll(second)
            }
    }

}
