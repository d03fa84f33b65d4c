package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** Phone number normalising, subscription state from the account's features, date ranges and retention. */
class UtilityRulesTest {

    private fun account(premium: MataFeature?, forceBasic: Boolean = false, customerType: Int = 1) = KonaUserStatus(
        "customer", Date(), customerType, "A", true, true, false, false, forceBasic, listOfNotNull(premium)
    )

    private fun premiumFeature(subscriptionType: String, trialDaysLeft: Int) =
        MataFeature("CMGR", "Premium", subscriptionType, true, trialDaysLeft, "ACTIVE", false, listOf("CMGR", "SCAMBLOCK"))

    @Test
    fun numbersAreNormalisedToE164AndLookupForm() {
        assertEquals("+12065550123", PhoneNumberHelper.formatNumberToE164("(206) 555-0123"))
        assertEquals("+12065550123", PhoneNumberHelper.formatNumberToE164("1-206-555-0123"))
        assertEquals("12065550123", PhoneNumberHelper.formatForLookup("206.555.0123"))
        assertEquals("someone@example.com", PhoneNumberHelper.formatNumberToE164("someone@example.com"))
        assertEquals("2065550123", PhoneNumberHelper.stripLeading1("+1 206 555 0123"))
    }

    @Test
    fun premiumAndTrialComeFromTheReportedPremiumFeature() {
        val premium = SubscriptionHelper({ account(premiumFeature("PREMIUM", 0)) }, { null })
        assertEquals(SubscriptionHelper.State.PREMIUM, premium.getState())
        assertTrue(premium.isSubscribed())

        val trial = SubscriptionHelper({ account(premiumFeature("TRIAL", 12)) }, { null })
        assertEquals(SubscriptionHelper.State.TRIAL, trial.getState())
        assertTrue(trial.isScamBlockEnabled())
    }

    @Test
    fun noReportedOrForcedBasicAccountGrantsNothing() {
        val forcedBasic = SubscriptionHelper({ account(premiumFeature("PREMIUM", 0), forceBasic = true) }, { null })
        assertEquals(SubscriptionHelper.State.BASIC, forcedBasic.getState())
        assertFalse(forcedBasic.isSubscribed())

        val unknown = SubscriptionHelper({ null }, { null })
        assertEquals(SubscriptionHelper.State.BASIC, unknown.getState())
        assertFalse(unknown.isTrial())
        assertFalse(Feature.PNB_MESSAGING.isEnabled())

        val metro = SubscriptionHelper({ account(null, customerType = 3) }, { null })
        assertEquals(SubscriptionHelper.State.REDUCED_METRO, metro.getState())
    }

    @Test
    fun dayRangeAndRetention() {
        val noon = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 12, 30, 0) }.time
        val start = DateUtils.getDateBetweenStart(noon)!!
        val end = DateUtils.getDateBetweenEnd(noon)!!
        assertEquals("2024-03-05", DateUtils.getDateInYearMonthDayFormatWithDash(start))
        assertEquals("2024-03-05", DateUtils.getDateInYearMonthDayFormatWithDash(end))
        assertEquals(DateUtils.DAY_MILLIS - 1, end.time - start.time)

        val now = System.currentTimeMillis()
        assertTrue(Date(now - 91 * DateUtils.DAY_MILLIS).isOlderThanRetention)
        assertTrue(Date(now - 89 * DateUtils.DAY_MILLIS).isWithinRetention)
        assertFalse(isRecent(Date(now - 31 * DateUtils.DAY_MILLIS)))
    }
}
