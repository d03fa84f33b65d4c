/*
 * Picks the Brand from the build flavor and, for the magenta flavor, from the XP subscription
 * status.
 */
package com.valsaro.services.nameid.utility

/**
 * Provides the Brand for the current build and subscription
 */
class BrandProvider(private val buildUtils: BuildUtils = BuildUtils()) {

    /**
     * Worked out again on each read, so a change in subscription shows on the next access. The
     * magenta check runs first and wins if both flavor checks are true, and any other flavor falls
     * back to Magenta.
     */
    val brand: Brand get() {
        return when {
            buildUtils.isMagentaFlavor() -> {
                if (SubscriptionHelper.isXpSubscriber()) {
                    Brand.XP
                } else {
                    Brand.Magenta
                }
            }
            buildUtils.isMetroFlavor() -> {
                Brand.Metro
            }
            else -> {
                Brand.Magenta
            }
        }
    }
}
