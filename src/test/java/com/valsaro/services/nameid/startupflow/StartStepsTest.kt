package com.valsaro.services.nameid.startupflow

import android.content.pm.PackageInfo
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.nextControlNumber
import com.valsaro.services.nameid.activity.yesterday
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.PutActivityIntoRealmUseCase
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.domain.database.category.CategoryDao
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingActivity
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's own steps: the device check (a rooted device gets only the device-compromised screen; a plain
 * one goes on, as StartupFlowTest shows) and the data sync once the line is registered.
 */
@RunWith(RobolectricTestRunner::class)
class StartStepsTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aRootedDeviceEndsOnTheDeviceCompromisedScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })

        val launcher = StartApp.startUntil(SplashScreenActivity::class.java)

        StartApp.waitFor(5_000) { launcher.supportFragmentManager.fragments.singleOrNull() as? DeviceCompromisedFragment }
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun theStartFetchesTheAccountsDataAndRemovesActivityOlderThanTheRetention() {
        val neotron = StartApp.backend.neotron
        neotron.callLog += CallLog.CallLogItem(number = "+15550100061", name = "Dee Roe", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        neotron.preferences += UserPreferenceItem(id = "sync1", number = "+15550100062", commEvent = 1, disposition = 1)
        neotron.categories += CategorySetting(bucketId = 4, disposition = 3)
        neotron.directory += LookupResponse(number = StartApp.DEVICE_MSISDN, name = "Sam Start")
        val old = nextControlNumber()
        runBlocking { PutActivityIntoRealmUseCase().putActivity(ActivityItem().also { it.id = "old"; it.controlNumber = old; it.e164Number = "+15550100063"; it.date = Date(System.currentTimeMillis() - 100 * 86_400_000L) }) }

        StartApp.startUntil(OnboardingActivity::class.java)

        val koin = GlobalContext.get()
        val realm = koin.get<Realm>()
        StartApp.waitFor(20_000) {
            (realm.query<ActivityItemRealmObject>("e164Number == $0", "+15550100061").find().isNotEmpty() &&
                koin.get<CallerSettingDao>().findByE164Number("+15550100062") != null &&
                koin.get<CategoryDao>().getCategories().any { it.bucketId == 4 && it.state.isOn } &&
                realm.query<CheckName>().find().any { it.name == "Sam Start" }).takeIf { it }
        }
        assertTrue(realm.query<ActivityItemRealmObject>("controlNumber == $0", old).find().isEmpty())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
