package ui.animation

import android.animation.Animator
import kotlin.jvm.internal.Lambda

// Runs once the animation ends: fires the end callback unless alpha is zero, then detaches the update listener.
internal class AnimationCleanupAction(private val holder: AnimationState, private val alpha: Float) : Lambda<Unit>(1), (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        if (alpha != 0.0f) holder.endAction.invoke()
        // The view's animator is shared, so a leftover update listener would fire on later
        // animations.
        holder.view.animate().setUpdateListener(null)
    }
}
