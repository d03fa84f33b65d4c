package com.valsaro.services.nameid.model.account

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import java.util.Date

/**
 * Used to hold a local cache of key pieces of Mata data that need to be highly readable on multiple threads.
 * @param customerId Identifies the customer that owns this Mata data.
 * @param lastUpdated When this data was last updated.
 * @param customerType The user's Kona customer type that governs what type of account they have.
 * @param customerStatus The current status of the account used to determine if the service is active.
 * @param isPAH Older version of [SubscriptionType] that determines if the user is a premium account holder.
 * @param upgradeEligible Holds information relating to the trial eligibility for the user.
 * @param isPending Indicates if the user has an account pending some action.
 * @param isPendingError Indicates if the user has an account with an error that needs to be escalated to resolve.
 * @param forceBasicUser Indicates if the user is forced onto a basic account.
 * @param features The list of features the account currently has access to.
 */
class KonaUserStatus(
    var customerId: String,
    var lastUpdated: Date,
    val customerType: Int,
    val customerStatus: String,
    val isPAH: Boolean,
    val upgradeEligible: Boolean,
    val isPending: Boolean,
    val isPendingError: Boolean,
    val forceBasicUser: Boolean,
    val features: List<MataFeature>
)
