/*
 * Wraps a MultiTouchViewPager as a one-argument function reference named onPageScrollStateChanged,
 * so scroll-state changes update the pager's isIdle flag.
 */
package app.viewer

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PageScrollStateListener(pager: MultiTouchViewPager) :
   FunctionReference(1, pager), (Int) -> Any?  {

    override val name: String
        get() = "onPageScrollStateChanged"

    /**
     * Owner, name and signature describe the referenced member for Kotlin reflection and for
     * comparing references.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MultiTouchViewPager::class.java)

    override fun getSignature(): String = "onPageScrollStateChanged(I)V"

    // The pager counts as idle only in scroll state 0
    override fun invoke(state: Int) {
        (receiver as MultiTouchViewPager).isIdle = state == 0
    }
}
