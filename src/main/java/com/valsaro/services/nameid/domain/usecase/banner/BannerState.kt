/*
 * Names the banner kinds a screen can show; NONE means no banner.
 */
package com.valsaro.services.nameid.domain.usecase.banner

enum class BannerState {
    NONE,
    PENDING_TRIAL,
    PENDING_SUBSCRIPTION,
    TRIAL_DAYS_LEFT,
    UPGRADE,
    PERMISSION,
    INVALID
}
