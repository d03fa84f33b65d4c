package com.valsaro.services.nameid.utility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Facts about the device and the app build that registration and reports send along.
 */
class DeviceInfoUtils(private val buildConfig: BuildConfigWrapper = BuildConfigWrapper()) {

    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    fun getDeviceModel(): String = Build.MODEL

    fun getOsVersion(): String = Build.VERSION.RELEASE

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getVersionName(context: Context): String = buildConfig.versionName

    fun getBuildNumber(context: Context): String = buildConfig.versionCode.toString()

    fun getBuildType(context: Context): String = buildConfig.buildType

    companion object {
        private val sharedInstance by lazy { DeviceInfoUtils() }

        @JvmStatic
        fun getGlobalInstance(): DeviceInfoUtils = sharedInstance

        @JvmStatic
        fun getTimezone(): String = TimeZone.getDefault().id

        @JvmStatic
        fun getTimezoneDst(): Boolean = TimeZone.getDefault().inDaylightTime(Date())

        @JvmStatic
        fun getLocale(): Locale = Locale.US
    }
}
