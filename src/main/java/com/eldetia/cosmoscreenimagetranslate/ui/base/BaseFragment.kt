/*
 * Gives subclassing fragments the same 300 ms transitions: shared elements animate their bounds
 * and transforms together, while the fragment itself fades in and out.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionSet

open class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitionSet = TransitionSet()
        transitionSet.addTransition(ChangeBounds())
        val transform = ChangeTransform()
        // With reparenting on, a shared view whose parent changes is tracked and drawn in an
        // overlay, so it stays visible while it moves.
        transform.reparentWithOverlay = true
        transform.reparent = true
        transitionSet.addTransition(transform)
        transitionSet.setDuration(300L)
        sharedElementEnterTransition = transitionSet
        sharedElementReturnTransition = transitionSet

        val enter: Transition = Fade()
        enter.setDuration(300L)
        enterTransition = enter
        val exit: Transition = Fade()
        exit.setDuration(300L)
        exitTransition = exit

        allowEnterTransitionOverlap = true
        allowReturnTransitionOverlap = true
    }

    /**
     * Pair with startPostponedTransition once the views are ready, or the enter transition stays
     * paused.
     */
    fun postponeTransition() {
        postponeEnterTransition()
    }

    fun startPostponedTransition() {
        startPostponedEnterTransition()
    }
}
