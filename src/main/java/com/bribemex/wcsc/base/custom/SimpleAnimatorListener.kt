package com.bribemex.wcsc.base.custom

import android.animation.Animator

/**
 * An Animator.AnimatorListener for callers that override only the callbacks they need.
 */
open class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
