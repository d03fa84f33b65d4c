/*
 * Mock features, category and user-preference endpoints that serve data from local databases
 * instead of a server. Each call first checks a config throwable and returns it as an error.
 * Null-argument checks come next and yield a synthetic 400 response. Otherwise the call goes to
 * the matching database. Boolean database results are turned into success or error HTTP responses
 * by private mappers, and lists or ids are wrapped in response models.
 */
package com.zaltevo.focore.remote_paleotron.services_impl

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_paleotron.PaleotronConfig
import com.zaltevo.focore.remote_paleotron.database_impl.Database
import com.zaltevo.focore.remote_paleotron.database_interface.CategorySettingDatabase
import com.zaltevo.focore.remote_paleotron.database_interface.UserPreferenceItemDatabase
import com.zaltevo.focore.remote_paleotron.utils.PaleotronUtils

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response

class FoPaleotronFeaturesAndUserPrefsServiceImpl(private val config: PaleotronConfig) : FoNeotronFeaturesAndUserPrefsService {

    /**
     * Both databases are fetched once from Database when this service is constructed and reused
     * for every call.
     */
    private val userPreferenceItemDatabase: UserPreferenceItemDatabase = Database.getUserPreferenceItemDatabase()

    private val categorySettingDatabase: CategorySettingDatabase = Database.getCategorySettingDatabase()

    override fun deleteUserPreference(
        version: Int,
        msisdn: String?,
        userPrefId: String?,
        hashMap: HashMap<String, Any>
    ): Observable<Response<Void>> {
        // The order decides the result: a configured throwable beats a missing id, and only a
        // non-null id reaches the database. A true result becomes 204 and a false one becomes 404.
        return when {
            config.userPrefThrowable != null -> Observable.error(config.userPrefThrowable)
            userPrefId == null -> Observable.just(PaleotronUtils.buildErrorResponse(400, "Something in request is not correct. A more detailed, contextual description will be returned from endpoint. See request description for details. Check request and try again."))
            else -> {
                return userPreferenceItemDatabase.deleteUserPreference(msisdn, userPrefId).map {
                    toDeleteUserPreferenceResponse(it)
                }
            }
        }
    }

    override fun getCategorySetting(
        version: Int,
        msisdn: String,
        hashMap: HashMap<String, Any>
    ): Observable<CategorySettingList> {
        // The version and msisdn are passed on unchanged, and the returned list is wrapped as-is
        // in a CategorySettingList.
        return when {
            config.categoryThrowable != null -> Observable.error(config.categoryThrowable)
            else -> return categorySettingDatabase.getCategorySettings(version, msisdn).map { it ->
                toCategorySettingList(it)
            }
        }
    }

    override fun getFeatures(
        version: Int,
        msisdn: String,
        hashMap: HashMap<String, Any>
    ): Observable<FeatureState> {
        // The feature state comes only from config.mockFeatureState, with no database read.
        return when {
            config.featureStateThrowable != null -> Observable.error(config.featureStateThrowable)
            else -> Observable.just(config.mockFeatureState)
        }
    }

    override fun getUserPreferenceItems(
        version: Int,
        msisdn: String?,
        page: Int?,
        pageSize: Int?,
        filter: String?,
        hashMap: HashMap<String, Any>
    ): Observable<UserPreferenceResponse> {
        // The page argument is dropped; only pageSize and filter reach the database.
        return when {
            config.userPrefThrowable != null -> Observable.error(config.userPrefThrowable)
            else -> return userPreferenceItemDatabase.getUserPreferenceItems(msisdn, pageSize, filter).map {
                toUserPreferenceResponse(it)
            }
        }
    }

    override fun getUserPreferenceStatus(
        version: Int,
        msisdn: String?,
        transactionId: String?,
        hashMap: HashMap<String, Any>
    ): Observable<UserPreferenceStatus> {
        // The database Observable is returned directly with no mapping, so its errors and empty
        // results reach the caller untouched.
        return when {
            config.userPrefThrowable != null -> Observable.error(config.userPrefThrowable)
            else -> return userPreferenceItemDatabase.getUserPreferenceTransaction(msisdn, transactionId)
        }
    }

    override fun postUserPreference(
        version: Int,
        msisdn: String?,
        userPreferenceItem: UserPreferenceItemPostRequest?,
        hashMap: HashMap<String, Any>
    ): Observable<UserPreferenceTransaction> {
        // Items are built before the throwable check, and a null request or null item list yields
        // an empty list. Each request item keeps only its number, commEvent and disposition, with
        // empty strings elsewhere. For example, two request items produce two UserPreferenceItems
        // whose first, third and fifth fields are blank.
        val userPreferenceItems = mutableListOf<UserPreferenceItem>()
        userPreferenceItem?.items?.forEach {
            userPreferenceItems.add(
                UserPreferenceItem(
                    "",
                    it.number,
                    "",
                    it.commEvent,
                    "",
                    it.disposition
                )
            )
        }
        return when {
            config.userPrefThrowable != null -> Observable.error(config.userPrefThrowable)
            else -> return userPreferenceItemDatabase.saveUserPreferenceItems(userPreferenceItems).map{
                toUserPreferenceTransaction(it)
            }
        }
    }

    override fun putCategorySetting(
        version: Int,
        msisdn: String?,
        categorySetting: CategorySettingList?,
        hashMap: HashMap<String, Any>
    ): Observable<Response<Void>> {
        // A true save result becomes 201 and a false one becomes 403, as decided by
        // toCategorySettingPutResponse.
        return when {
            config.categoryThrowable != null -> Observable.error(config.categoryThrowable)
            categorySetting == null -> Observable.just(PaleotronUtils.buildErrorResponse(400, "Something in request is not correct. A more detailed, contextual description will be returned from endpoint. See request description for details. Check request and try again."))
            else -> {
                return categorySettingDatabase.saveCategorySettings(version, msisdn, categorySetting).map {
                    toCategorySettingPutResponse(it)
                }
            }
        }
    }

    override fun putUserPreference(
        version: Int,
        msisdn: String?,
        userPrefId: String?,
        updateOperation: UserPreferencePutRequest?,
        hashMap: HashMap<String, Any>
    ): Observable<Response<Void>> {
        // Both userPrefId and updateOperation must be non-null before the disposition is taken
        // from updateOperation.item. If either is null, the caller gets a 400 response.
        return when {
            config.userPrefThrowable != null -> Observable.error(config.userPrefThrowable)
            (userPrefId == null || updateOperation == null) -> Observable.just(
                PaleotronUtils.buildErrorResponse(
                    400,
                    "Something in request is not correct. A more detailed, contextual description will be returned from endpoint. See request description for details. Check request and try again."
                )
            )
            else -> {
                return userPreferenceItemDatabase.updateUserPreferenceDisposition(
                    msisdn,
                    userPrefId,
                    updateOperation.item.disposition
                ).map {
                    toUserPreferencePutResponse(it)
                }
            }
        }
    }

    /**
     * The mutable list from the database is wrapped without copying into a new list.
     */
    private fun toCategorySettingList(it: MutableList<CategorySetting>) = CategorySettingList(it)

    private fun toCategorySettingPutResponse(it: Boolean) =
        when (it) {
            true -> PaleotronUtils.buildSuccessResponse(
                201,
                "Successfully applied updated categories for a user"
            )
            else -> PaleotronUtils.buildErrorResponse(403, "Unexpected Result Occurred")
        }

    /**
     * The messages in these mappers are fixed text and do not include the actual msisdn or id.
     */
    private fun toDeleteUserPreferenceResponse(it: Boolean) =
        when (it) {
            true -> PaleotronUtils.buildSuccessResponse(
                204,
                "Deletion of a user preference is successful"
            )
            else -> PaleotronUtils.buildErrorResponse(
                404,
                "No User Preference item associated with provided MSISDN found for supplied userPrefId."
            )

        }

    private fun toUserPreferencePutResponse(it: Boolean) =
        when (it) {
            true -> PaleotronUtils.buildSuccessResponse(204, "Result of changing a user preference")
            else -> PaleotronUtils.buildErrorResponse(
                404,
                "No User Preference item associated with provided MSISDN found for supplied userPrefId."
            )

        }

    /**
     * The flag is always false, so callers are never told that more items remain.
     */
    private fun toUserPreferenceResponse(it: MutableList<UserPreferenceItem>) =
        UserPreferenceResponse(false, it)

    /**
     * The id string emitted by saveUserPreferenceItems becomes the transaction the caller can
     * later pass to getUserPreferenceStatus.
     */
    private fun toUserPreferenceTransaction(it: String) =
        UserPreferenceTransaction(it)
}
