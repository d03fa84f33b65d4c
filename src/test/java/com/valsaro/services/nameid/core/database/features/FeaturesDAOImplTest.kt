package com.valsaro.services.nameid.core.database.features

import com.valsaro.services.nameid.model.account.AccountFeaturesRealmObject
import com.valsaro.services.nameid.model.account.SupportedFeaturesRealmObject
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import com.zaltevo.focore.remote_neotron.model.mata.SupportedFeatureResponse
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
import com.zaltevo.focore.remote_neotron.model.mata.UserStatus
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.query
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The cached account status: one stored item, whose pending state outlives a fresh status from the server. */
class FeaturesDAOImplTest {
    private val realm = Realm.open(
        RealmConfiguration.Builder(setOf(AccountFeaturesRealmObject::class, SupportedFeaturesRealmObject::class))
            .name("FeaturesDAOImplTest-${UUID.randomUUID()}")
            .build()
    )
    private val dao = FeaturesDAOImpl(realm)

    private fun status(customerType: Int, code: String) =
        UserStatus("customer-1", customerType, "ACTIVE", false, true, listOf(MataFeature(code, "", "PAID", true, 0, "ACTIVE", false, emptyList())))

    @Test
    fun pendingStateIsKeptWhenANewStatusIsSaved() = runBlocking {
        dao.saveAccountFeaturesItem(status(1, "BASIC_SOC"), null)
        dao.updateForceBasicUser(true, null)
        assertTrue(dao.getAccountFeaturesItem(null)!!.forceBasicUser)

        dao.updatePending(pendingValue = true, hasErrors = true)
        assertFalse(dao.getAccountFeaturesItem(null)!!.forceBasicUser)

        val saved = dao.saveAccountFeaturesItem(status(2, "PREMIUM_SOC"), null)

        assertTrue(saved.isPending && saved.isPendingError)
        assertEquals(2, saved.customerType)
        assertEquals(listOf("PREMIUM_SOC"), saved.features.map { it.code })
        assertEquals(1, realm.query<AccountFeaturesRealmObject>().find().size)
    }

    @Test
    fun supportedFeaturesAreReplacedWhole() = runBlocking {
        fun response(vararg codes: String) =
            SupportedFeatureResponse(codes.map { SupportedMataFeature(it, "", listOf("PAID"), false, emptyList()) })
        dao.saveSupportedFeatures(response("A", "B"), null)
        dao.saveSupportedFeatures(response("C"), null)

        assertEquals(listOf("C"), dao.getSupportedFeature(null)!!.features.map { it.code })
    }
}
