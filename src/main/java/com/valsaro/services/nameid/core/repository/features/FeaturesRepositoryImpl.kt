/*
 * Talks to a remote feature service through KonaService, caches what it gets back through
 * FeatureDAO, and reports outcomes to analytics. Every remote call gets a new header map from
 * buildHeaders. The refresh paths pass each response through parseErrors, then recordErrors, then
 * getUserStatusOrError, which stores the customer id in preferences and saves the status through
 * the DAO. putFeature and deleteFeature send add or remove results to analyticsWrapper when a
 * beacon flag is set, and turn error bodies into KonaResult.Error. The read methods return DAO
 * flows or cached rows mapped to domain types.
 */
package com.valsaro.services.nameid.core.repository.features

import androidx.compose.runtime.internal.StabilityInferred
import com.zaltevo.focore.remote_neotron.model.mata.FeatureRequestPayload
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponseError
import com.zaltevo.focore.remote_neotron.model.mata.MataError
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.FeaturesRepository
import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.model.account.PendingStatus
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import java.lang.reflect.Type
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

/**
 * Implements FeaturesRepository with constructor-supplied collaborators, and is a KoinComponent so
 * that beaconBuilderProvider can be resolved from Koin instead of passed in.
 */
@StabilityInferred(parameters = 0)
class FeaturesRepositoryImpl(
    private val mataService: KonaService,
    private val featureDAO: FeatureDAO,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val preferenceUtils: PreferenceUtils,
    private val analyticsWrapper: AnalyticsWrapper,
) : FeaturesRepository, KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which happens on the first recordErrors call, so
     * Koin must be started before any refresh runs.
     */
    private val beaconBuilderProvider: BeaconBuilderProvider by inject()
    /**
     * Computed on each access, and sent as the X-App-ID header by buildHeaders.
     */
    private val appId: String
        get(){
            return "ScamShield"
        }

    /**
     * A LinkedHashMap keeps headers in insertion order and is returned as a HashMap because it is
     * a subclass. The Analytics header is added only for a non-null uuid, and the pin header only
     * for a non-null pin. A random correlation id is made on every call, so two requests get
     * different X-Correlation-ID values.
     */
    private fun buildHeaders(uuid: String?, pin: String?): HashMap<String, Any> {
        val buildHeaders = LinkedHashMap<String, Any>()
        uuid?.let { buildHeaders["Analytics"] = it }
        buildHeaders["Authorization"] = "BEARER_TOKEN"
        val correlationId = UUID.randomUUID().toString()
        buildHeaders["X-Correlation-ID"] = correlationId
        buildHeaders["X-Client-ID"] = "YOUR_CLIENT_ID"
        buildHeaders["X-Client-Version"] = buildConfigWrapper.versionName
        buildHeaders["X-App-ID"] = appId
        buildHeaders["msisdn"] = "MSISDN"
        pin?.let { buildHeaders["pin"] = it }
        return buildHeaders
    }

    /**
     * Returns an error when the request failed or there is no status. It takes the systemMessage
     * and reasonCode of the first error, or an empty string for each one that is missing. On
     * success it syncs the customer id and wraps whatever the DAO returns after saving the status.
     */
    private suspend fun getUserStatusOrError(isSuccessful: Boolean, userStatus: UserStatus?, errors: List<MataError?>?, simAuthState: SIMAuthState?): KonaResult<KonaUserStatus> {
        return if (!isSuccessful || userStatus == null) {
            val usystemMessage: String = errors?.get(0)?.systemMessage?:""
            val reasonCode: String = errors?.get(0)?.reasonCode?:""
            KonaResult.Error(usystemMessage,reasonCode)
        } else {
            // The stored id is compared against a default of "", so the preference is written only
            // when the id actually changes.
            if (userStatus.customerId != preferenceUtils.getString("PREF_CUSTOMER_ID", "")) {
                preferenceUtils.putString("PREF_CUSTOMER_ID", userStatus.customerId)
            }

            featureDAO.saveAccountFeaturesItem(userStatus, simAuthState).let {
                KonaResult.Success(it)
            }
        }
    }

    /**
     * A failed response keeps its errors in the raw error body, so that body is decoded as
     * FeatureResponseError. A missing or malformed body yields null rather than throwing. A
     * successful response already carries its parsed errors, so those pass through as they are.
     * body.string() consumes the stream, so the error body can be read only once.
     */
    private fun parseErrors(isSuccessful: Boolean, apiErrors: List<MataError?>?, body: ResponseBody?): List<MataError?>? {
        if (!isSuccessful) {
            val type: Type = object : TypeToken<FeatureResponseError>() {}.type
            val json = try { Gson().fromJson<FeatureResponseError>(body?.string(), type) } catch (e: Exception) { null }
            return json?.errors
        }
        else{
            return apiErrors
        }
    }


   /**
    * Fills beacon 126 with the first error's systemMessage as "Error Code" and its reasonCode as
    * "Error Reason Code". If the list is null or empty, or its first entry is null, it puts "NONE"
    * instead.
    */
   private fun recordErrors(uuid: String,errors: List<MataError?>?){
       val eventBuilder = beaconBuilderProvider.getBeacon126(uuid)
        if(!errors.isNullOrEmpty() && errors[0] != null) {
            eventBuilder.put("Error Code", errors[0]!!.systemMessage)
                .put("Error Reason Code", errors[0]!!.reasonCode)
        }else{
            eventBuilder.put("Error Code", "NONE")
        }
    }


    /**
     * Gets the user status for the given feature of a subscriber.
     * @param featureCode MATA ID of the feature to look up
     * @return User Status object of the response
     */
    suspend fun getFeature(featureCode: String, simAuthState: SIMAuthState?): UserStatus? {
        // Sends neither the Analytics nor the pin header, and returns the status straight from the
        // service without caching it.
        val response = mataService.getFeature(featureCode, buildHeaders(null, null))
        return response.userStatus
    }

    /**
     * The steps run in this order: parse errors, record them, then build the result. For example,
     * a failed response whose first error has systemMessage "X" and reasonCode "R" gives
     * KonaResult.Error("X", "R") and a beacon with the same values.
     */
    suspend fun refreshUserStatus(uuid: String,simAuthState: SIMAuthState?): KonaResult<KonaUserStatus> {
        val response: Response<FeatureResponse> = mataService.getFeatures(buildHeaders(uuid, null))
        val errors = parseErrors(response.isSuccessful,response.body()?.errors,response.errorBody())
        recordErrors(uuid,errors)
        return getUserStatusOrError(response.isSuccessful, response.body()?.userStatus, errors,simAuthState)
    }

    suspend fun refreshSupportedFeatures(simAuthState: SIMAuthState?): KonaResult<SupportedFeatureResponse> {
        // Any Throwable from the service or the DAO is caught here. It becomes an Error carrying
        // the throwable's message and an empty reason code.
        return try {
            val supportedFeature = mataService.getSupportedFeatures(buildHeaders(null, null))
            featureDAO.saveSupportedFeatures(supportedFeature,simAuthState).let {
                KonaResult.Success(it)
            }
        } catch (t: Throwable) {
            LogUtil.e("FeaturesRepositoryImpl#", "Error refreshing supported features", t)
            KonaResult.Error(t.message?:"","")
        }
    }



    /**
     * Adds the given feature for a subscriber.
     * @param featureCode MATA ID of the feature to add
     * @param subscriptionType Type of subscription
     * @return Unit
     */
    override suspend fun putFeature(
        featureCode: String,
        subscriptionType: String,
        pin: String?,
        simAuthState: SIMAuthState?
    ) : KonaResult<Unit> {
        // The feature code and subscription type travel in the request body, and the pin travels
        // as a header.
        val feature = FeatureRequestPayload()
        feature.featureCode = featureCode
        feature.subscriptionType = subscriptionType

        val response = mataService.putFeature(
            feature,
            buildHeaders(null, pin)
        )

        // Flag read from the beacon store, defaulting to false, and cast to Boolean. While it is
        // false, no analytics are sent on either path.
        val shouldSend = analyticsWrapper.getBeaconValue("beacon110shouldSend",false) as Boolean
        return if (response.isSuccessful) {
            // Successes add a record of success
            if (shouldSend) {
                // Arguments are the subscription type, true to mark an add, and 1 for success,
                // with no reason code or message.
                analyticsWrapper.sendAnalytics( subscriptionType, true,
                    /**success*/1 , null, null)
            }
            KonaResult.Success(Unit)
        } else {
            try {
                // A malformed body, a null body, or an empty errors list makes this block throw,
                // and the catch below turns that into Error("").
                val errResponse = Gson().fromJson<FeatureResponseError>(response.errorBody()?.charStream(), FeatureResponseError::class.java)
                if(shouldSend) {
                    analyticsWrapper.sendAnalytics(subscriptionType, true,
                        /**failure*/0, errResponse.errors[0]?.reasonCode, errResponse.errors[0]?.systemMessage)
                }
                KonaResult.Error(errResponse.errors[0]?.systemMessage?:"")
            } catch (e: Throwable) {
                KonaResult.Error("")
            }
        }
    }

    /**
     * Removes the given feature for a subscriber.
     * @param featureCode MATA ID of the feature to remove
     * @return Unit
     */
     override suspend fun deleteFeature(
        featureCode: String,
        pin: String?,
        simAuthState: SIMAuthState?
     ) : KonaResult<Unit> {
        val response = mataService.deleteFeature(
            featureCode,
            buildHeaders(null, pin)
        )

        // Read from the beacon store with a default of "NA", and passed via toString as the first
        // analytics argument. The false flag in the calls below marks a removal.
        val currentSoc = analyticsWrapper.getBeaconValue("beacon110currentSoc","NA")
        val shouldSend = analyticsWrapper.getBeaconValue("beacon110shouldSend",false) as Boolean
        return if (response.isSuccessful) {

            // Successes add a record of success
            if (shouldSend) {
                analyticsWrapper.sendAnalytics( currentSoc.toString(), false,
                    /**success*/1 , null, null)
            }
            KonaResult.Success(Unit)
        } else {
            try {
                // Parsed the same way as in putFeature, so any parse or indexing failure ends in
                // Error("").
                val errResponse = Gson().fromJson<FeatureResponseError>(response.errorBody()?.charStream(), FeatureResponseError::class.java)

                if(shouldSend) {
                    // Analytics records this as a failure (0) even when the NO_SOC_CODE_FAILURE
                    // check below later turns it into a Success.
                    analyticsWrapper.sendAnalytics(currentSoc.toString(), false,
                        /**failure*/0,
                        errResponse.errors[0]?.reasonCode, errResponse.errors[0]?.systemMessage)
                }
                val systemMessage = errResponse.errors[0]?.systemMessage?:""
                // A missing SOC code means the feature is already removed
                if (systemMessage == "NO_SOC_CODE_FAILURE") {
                    KonaResult.Success(Unit)
                } else {
                    KonaResult.Error(systemMessage)
                }
            } catch (e: Throwable) {
                KonaResult.Error("")
            }
        }
    }

    override fun getUserStatusFlow(uuid: String,simAuthState: SIMAuthState?) :  Flow<KonaUserStatus> {
        // mapNotNull drops null rows and rows that convert to null, so collectors only receive
        // real statuses.
        return featureDAO.getAccountFeaturesItems(simAuthState).mapNotNull { it?.toKonaUserStatus() }
    }

    /*****************************************************
    Fetches the user status and the supported features in a single call.
     *****************************************************/
    override suspend fun getCombinedFeatures(uuid: String,simAuthState: SIMAuthState?) : Pair<KonaResult<KonaUserStatus>, KonaResult<SupportedFeatureResponse>> {
        // Declared outside the try so that the catch block can still report errors already parsed
        // before an exception.
        var errors : List<MataError?>? = null
        try {
            val response = mataService.getCombinedFeatures(buildHeaders(uuid, null))
            errors = parseErrors(response.isSuccessful,response.body()?.errors,response.errorBody())
            recordErrors(uuid,errors)
            // The user status is resolved and saved first. An exception it throws, for example
            // from the DAO, is handled by the catch below, so both results become errors.
            val userStatus: KonaResult<KonaUserStatus> = getUserStatusOrError(response.isSuccessful, response.body()?.customerDetails?.toUserStatus(), errors, simAuthState)
            // On failure or a null body, the supported-features result repeats the first error's
            // message and reason code, so both halves of the pair carry the same error.
            return if (!response.isSuccessful||response.body() ==null) {
                val systemMessage: String = errors?.get(0)?.systemMessage?:""
                val reasonCode: String = errors?.get(0)?.reasonCode?:""
                Pair(userStatus, KonaResult.Error(systemMessage, reasonCode))
            } else {
                // Supported features come from customerDetails in the same response. The saved
                // value is wrapped as Success.
                featureDAO.saveSupportedFeatures(SupportedFeatureResponse(response.body()!!.customerDetails.supportedFeatures)).let {
                    Pair(userStatus,
                    KonaResult.Success(it)
                    )
                }
            }
        }
        catch (e: Exception) {
            LogUtil.e("FeaturesRepositoryImpl#", "Error refreshing supported features", e)
            // The message falls back in order: the parsed systemMessage, then the exception
            // message, then "". Both halves of the pair get the same error.
            val systemMessage = errors?.get(0)?.systemMessage?: e.message?:""
            val reasonCode = errors?.get(0)?.reasonCode?:""
            return Pair(
                KonaResult.Error(systemMessage, reasonCode),
                KonaResult.Error(systemMessage, reasonCode)

            )
        }

    }


    override fun getCachedUserStatus(simAuthState: SIMAuthState?) : KonaUserStatus? {
        // Null when the DAO holds no row or the conversion yields null.
        return  featureDAO.getAccountFeaturesItem(simAuthState)?.toKonaUserStatus()
    }

    override fun getSupportedFeaturesFlow(simAuthState: SIMAuthState?) : Flow<SupportedFeatureResponse> {
        return featureDAO.getSupportedFeatures(simAuthState).mapNotNull { it?.toSupportedFeaturesResponse() }
    }

    override fun getCachedSupportedFeatures(simAuthState: SIMAuthState?): SupportedFeatureResponse? {
       return featureDAO.getSupportedFeature(simAuthState)
    }


    override suspend fun updatePending(pendingStatus: PendingStatus, simAuthState: SIMAuthState?) {
        // The when is an expression, so it must cover every PendingStatus. Pending maps to (true,
        // false), PendingError to (true, true), and Nonpending to (false, false).
        val (pending, hasError) = when (pendingStatus) {
            PendingStatus.Pending -> Pair(true, false)
            PendingStatus.PendingError -> Pair(true, true)
            PendingStatus.Nonpending -> Pair(false, false)
        }
        featureDAO.updatePending(pending, hasError)
    }

    override fun getLastUpdated(simAuthState: SIMAuthState?): Date? {
        return  featureDAO.getLastUpdated(simAuthState)
    }
    override suspend fun  updateForceBasicUser(shouldForceBasicUser: Boolean, simAuthState: SIMAuthState?) {
        // Passes straight through to the DAO, together with the SIM auth state.
        featureDAO.updateForceBasicUser(shouldForceBasicUser, simAuthState)
    }


    companion object
}
