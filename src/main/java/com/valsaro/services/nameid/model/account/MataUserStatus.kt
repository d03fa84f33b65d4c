/*
 * Holds a user's account status: customer type and status, several Boolean flags and a list of
 * MataFeature entries. lastUpdated is the only var, so the timestamp can change without rebuilding
 * the object.
 */
package com.valsaro.services.nameid.model.account

import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import java.util.Date

class MataUserStatus(var lastUpdated: Date,
                          val customerType: Int,
                          val customerStatus: String,
                          val isPAH: Boolean,
                          val upgradeEligible: Boolean,
                          val isPending: Boolean,
                          val isPendingError: Boolean,
                          val forceBasicUser: Boolean,
                          val features: List<MataFeature>)
