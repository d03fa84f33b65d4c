package com.valsaro.services.nameid.utility

/**
 * Questions about the build (flavor and build type) the app runs as.
 */
class BuildUtils(private val buildConfig: BuildConfigWrapper = BuildConfigWrapper()) {

    private fun isBuildType(type: String): Boolean = buildConfig.buildType.contains(type, ignoreCase = true)

    fun isDebugBuild(): Boolean = isBuildType("debug")

    fun isDevBuild(): Boolean = isBuildType("dev")

    fun isQaBuild(): Boolean = isBuildType("qa")

    fun isStagingBuild(): Boolean = isBuildType("staging")

    fun isBeta(): Boolean = isBuildType("beta")

    fun isMagentaFlavor(): Boolean = buildConfig.flavor == "magenta"

    fun isMetroFlavor(): Boolean = buildConfig.flavor == "metro"

    /** Category management is offered in the flavors the app is built for. */
    fun isBuildSupported(): Boolean = isMagentaFlavor() || isMetroFlavor()

    /** The app was installed before: an earlier version recorded its version code. */
    fun isExistingUser(): Boolean = buildConfig.getLastAppVersionCode() != -1
}
