/*
 * Declares an RxJava contract for a subscriber's feature state, category settings and user
 * preferences, covering reads, creation, replacement, deletion and transaction-status queries.
 * Every method takes an API version, a number and a header map. Writes with no result body return
 * a Response wrapper. postUserPreference instead returns a UserPreferenceTransaction, and
 * getUserPreferenceStatus looks up status by a transactionId.
 */
package com.zaltevo.focore.remote_neotron.services

import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import io.reactivex.Observable
import retrofit2.Response

internal interface FoNeotronFeaturesAndUserPrefsService {
    fun deleteUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Unlike most methods here, getCategorySetting and getFeatures declare the number as non-null.
     */
    fun getCategorySetting(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ): Observable<CategorySettingList>

    fun getFeatures(
        version: Int,
        number: String,
        headers: HashMap<String, Any>
    ): Observable<FeatureState>

    /**
     * Page, page size and filter are all nullable and optional for callers.
     */
    fun getUserPreferenceItems(
        version: Int,
        number: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        headers: HashMap<String, Any>
    ): Observable<UserPreferenceResponse>

    fun getUserPreferenceStatus(
        version: Int,
        number: String?,
        transactionId: String?,
        headers: HashMap<String, Any>
    ): Observable<UserPreferenceStatus>

    fun postUserPreference(
        version: Int,
        number: String?,
        preferenceItem: UserPreferenceItemPostRequest?,
        headers: HashMap<String, Any>
    ): Observable<UserPreferenceTransaction>

    fun putCategorySetting(
        version: Int,
        number: String?,
        settingList: CategorySettingList?,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>>

    /**
     * Targets an existing entry by prefId and sends a UserPreferencePutRequest, which is a
     * different body type from the one postUserPreference takes.
     */
    fun putUserPreference(
        version: Int,
        number: String?,
        prefId: String?,
        preferenceItem: UserPreferencePutRequest?,
        headers: HashMap<String, Any>
    ): Observable<Response<Void>>
}
