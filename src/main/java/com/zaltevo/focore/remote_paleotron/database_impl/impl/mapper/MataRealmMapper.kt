/*
 * Implements MataDatabase by handing each query and save to one MataFeatureRealm and translating
 * between stored realm objects and the MataFeature and SupportedMataFeature models. Reads go
 * store, then list mapper, then per-item mapper. Saves run the other way: each model is turned
 * into a realm object before the store sees the list. getAllFeatures and getSupportedFeatures read
 * the same full set and differ only in which model they build.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.zaltevo.focore.remote_paleotron.database_impl.impl.realm.MataFeatureRealm
import com.zaltevo.focore.remote_paleotron.database_impl.model.MataFeatureRealmObject
import com.zaltevo.focore.remote_paleotron.database_interface.MataDatabase
import io.realm.RealmList
import kotlinx.coroutines.Dispatchers

object MataRealmMapper: MataDatabase {

    /**
     * A single store, created when this object is first used, serves every method here.
     */
    private val realm = MataFeatureRealm(Dispatchers.b())

    override suspend fun hasFeature(featureCode: String): Boolean {
        return realm.hasFeature(featureCode)
    }

    /**
     * Every record the store returns for the code is mapped in its returned order, so an empty
     * result gives an empty list.
     */
    override suspend fun getFeatures(featureCode: String): List<MataFeature> {
        return toMataFeatureList(realm.getFeatures(featureCode))
    }

    override suspend fun getAllFeatures(): List<MataFeature> {
        return toMataFeatureList(realm.getAllFeatures())
    }

    /**
     * This uses the same unfiltered read as getAllFeatures, so the result covers every stored
     * feature and is not narrowed by subscription.
     */
    override suspend fun getSupportedFeatures(): List<SupportedMataFeature> {
        return toSupportedMataFeatureList(realm.getAllFeatures())
    }


    /**
     * Each field is copied one to one, matching the field set written by toMataFeatureRealmObject.
     */
    fun toMataFeature(realmObject: MataFeatureRealmObject): MataFeature {
        return MataFeature(
            code = realmObject.code,
            description = realmObject.description,
            subscriptionType = realmObject.subscriptionType,
            updatable = realmObject.updatable,
            trialDaysLeft = realmObject.trialDaysLeft,
            status = realmObject.status,
            bundled = realmObject.bundled,
            includedFeatures = realmObject.includedFeatures
        )
    }


    fun toMataFeatureRealmObject(feature: MataFeature): MataFeatureRealmObject {
        // The model's included codes go into a new RealmList, which is the list type the realm
        // object is built with here.
        val includedFeatures = RealmList<String>()
        includedFeatures.addAll(feature.includedFeatures)
        return MataFeatureRealmObject(
            code = feature.code,
            description = feature.description,
            subscriptionType = feature.subscriptionType,
            updatable = feature.updatable,
            trialDaysLeft = feature.trialDaysLeft,
            status = feature.status,
            bundled = feature.bundled,
            includedFeatures = includedFeatures
        )
    }


    /**
     * The output keeps the input order and has one entry per record.
     */
    fun toMataFeatureList(realmList: List<MataFeatureRealmObject>): List<MataFeature> {
        return realmList.map { mataFeature ->
            toMataFeature(mataFeature)
        }
    }

    // Every stored feature is reported as supporting all subscription tiers.
    fun toSupportedMataFeature(realmObject: MataFeatureRealmObject): SupportedMataFeature {
        return SupportedMataFeature(
            code = realmObject.code,
            description = realmObject.description,
            supportedSubscription = listOf("FREE", "TRIAL", "PREMIUM"),
            bundled = realmObject.bundled,
            includedFeatures = realmObject.includedFeatures
        )
    }

    fun toSupportedMataFeatureList(realmList: List<MataFeatureRealmObject>): List<SupportedMataFeature> {
        return realmList.map { mataFeature ->
            toSupportedMataFeature(mataFeature)
        }
    }


    override suspend fun isFeatureInSubscription(
        featureCode: String,
        subscriptionType: String
    ): Boolean {
        // The answer comes from the store unchanged, and no mapping is involved.
        return realm.isFeatureInSubscription(featureCode, subscriptionType)
    }

    override suspend fun saveFeatures(features: List<MataFeature>): Boolean {
        // All features are converted before the single store call, and the Boolean returned is the
        // store's own result.
        return realm.saveFeatures(features.map { feature ->
            toMataFeatureRealmObject(feature)
        })
    }



}
