package com.valsaro.services.nameid.ui.animation

import android.view.animation.Animation

/**
 * Implements all three AnimationListener callbacks with empty bodies, so an instance ignores every
 * animation event.
 */
class AnimationListenerAdapter: Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
