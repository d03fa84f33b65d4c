/*
 * Storage contract for user-preference items and the transactions that record their creation.
 */
package com.zaltevo.focore.remote_paleotron.database_interface

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus

import io.reactivex.Observable

interface UserPreferenceItemDatabase {
    fun getUserPreferenceTransaction(number: String?, transactionId: String?): Observable<UserPreferenceStatus>
    /**
     * Delete and update emit false when nothing matched; the features service maps false to a 404
     * response.
     */
    fun deleteUserPreference(msisdn: String?, userPrefId: String): Observable<Boolean>
    fun updateUserPreferenceDisposition(msisdn: String?, userPrefId: String, disposition: Int): Observable<Boolean>
    fun getUserPreferenceItems(msisdn: String?, pageSize: Int?, filter: String?): Observable<MutableList<UserPreferenceItem>>
    /**
     * Emits a String that the features service wraps as the transaction id of the save.
     */
    fun saveUserPreferenceItems(items: List<UserPreferenceItem>): Observable<String>

}
