package com.eldetia.cosmoscreenimagetranslate.ui.base

import android.graphics.Matrix
import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.au0
import unnamed.hu0
import unnamed.l5a
import unnamed.rx3
import unnamed.v4a

open class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitionSet = l5a()
        transitionSet.i(au0())
        val transform = hu0()
        transform.b = true
        transform.c = true
        transform.d = Matrix()
        transitionSet.i(transform)
        transitionSet.j(300L)
        // The same set serves both enter and return, so shared elements run the same 300 ms each
        // way.
        sharedElementEnterTransition = transitionSet
        sharedElementReturnTransition = transitionSet

        val enter: v4a = rx3()
        enter.setDuration(300L)
        enterTransition = enter
        val exit: v4a = rx3()
        exit.setDuration(300L)
        exitTransition = exit

        // Overlap lets entering content start before exiting content finishes.
        allowEnterTransitionOverlap = true
        allowReturnTransitionOverlap = true
    }

    /**
     * Pair with startPostponedTransition, or the enter transition stays postponed.
     */
    fun postponeTransition() {
        postponeEnterTransition()
    }

    fun startPostponedTransition() {
        startPostponedEnterTransition()
    }
}
