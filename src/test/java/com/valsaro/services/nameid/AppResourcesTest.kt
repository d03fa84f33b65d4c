package com.valsaro.services.nameid

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's resource table and manifest reach the app under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun appLabelComesFromTheAppsResources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Name ID", app.packageManager.getApplicationLabel(app.applicationInfo).toString())
        assertEquals("Name ID", app.getString(R.string.app_name))
    }
}
