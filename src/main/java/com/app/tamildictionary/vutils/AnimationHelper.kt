package com.app.tamildictionary.vutils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import com.translate.dictionary.englishtotamiltranslator.R

class AnimationHelper {
    companion object {
        /**
         * Fade in effect for the given view.
         *
         * @param activity The activity in which the view is located.
         * @param view     The view to be animated.
         */

        fun fadeIn(
            activity: Activity,
            view: View
        ) {
            Log.e("view", "=>" + view.visibility + " :: " + view.id)
            val fadeIn: Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                // The view turns VISIBLE only when the fade ends. Until then it keeps whatever
                // visibility it had before.
                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(fadeIn)
        }

        /**
         * Fade out effect for the given view.
         *
         * @param activity The activity containing the view.
         * @param view     The view to be animated.
         */

        fun fadeOut(
            activity: Activity,
            view: View
        ) {
            Log.e("view", "=>" + view.visibility + " :: " + view.id)
            val fadeOut: Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
            view.startAnimation(fadeOut)
            // The listener is attached after startAnimation. It still sees start and end because
            // the animation only begins on the view's next draw.
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // GONE rather than INVISIBLE, so the faded view also gives up its layout
                    // space.
                    view.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        /**
         * Vibrates for 50 ms. VibrationEffect only exists from API 26 (O), so older devices use
         * the plain duration overload.
         */
        fun vibrate(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                    VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
                )
            } else {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
            }
        }

        /**
         * Slide down effect for the given view.
         *
         * @param activity The activity containing the view.
         * @param view     The view to be animated.
         * @param second   The view faded in while the slide runs.
         */

        fun slideDown(
            activity: Activity,
            view: View,
            second: View
        ) {
            val slideDown: Animation =
                AnimationUtils.loadAnimation(activity, R.anim.slide_down)
            view.startAnimation(slideDown)
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The second view fades in as soon as the slide starts, so both animations run
                    // together.
                    fadeIn(activity, second)
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.setVisibility(View.GONE)
                    // Clearing both animations once the slide ends means neither view still holds
                    // a finished animation when it is animated again.
                    view.clearAnimation()
                    second.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        /**
         * Slide up effect for the given view.
         *
         * @param activity   The activity containing the view.
         * @param view       The view to be animated.
         * @param secondgone The view faded out while the slide runs.
         */

        fun slideUp(
            activity: Activity,
            view: View,
            secondgone: View
        ) {
            // Made visible first so the view is drawn while it slides in.
            view.visibility = View.VISIBLE
            // Starts one full view height below its resting place and moves up to it, so a 200 px
            // tall view begins 200 px lower. A view that has not been laid out yet has height 0
            // and does not move.
            val animate = TranslateAnimation(
                0f, 0f, view.height.toFloat(), 0f
            )
            animate.duration = 500
            // Keeps the end position until clearAnimation runs in onAnimationEnd.
            animate.fillAfter = true
            view.startAnimation(animate)
            animate.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The other view fades out over the same span, so one view takes the place of
                    // the other.
                    fadeOut(activity, secondgone)
                }

                override fun onAnimationEnd(animation: Animation) {
                    view.clearAnimation()
                    secondgone.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }
}
