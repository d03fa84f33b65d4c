package com.valsaro.services.nameid

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's resource table and manifest reach the app under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    /** MainApplication starts Koin for each test's application. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun appLabelComesFromTheAppsResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Name ID", app.packageManager.getApplicationLabel(app.applicationInfo).toString())
        assertEquals("Name ID", app.getString(R.string.app_name))
    }
}
