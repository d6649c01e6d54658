/*
 * Passes ViewPager page-change events to three optional callbacks: scroll progress, page selection
 * and scroll-state changes. Any callback left null is skipped.
 */
package ui.transition;

import androidx.viewpager.widget.ViewPager;

import functions.PageScrollCallback;
import functions.SingleArgCallback;

public final class ViewPagerCallbacks implements ViewPager.OnPageChangeListener {

   public final PageScrollCallback onScrolled;
   public final SingleArgCallback onSelected;
   public final SingleArgCallback onScrollStateChanged;

   public ViewPagerCallbacks(PageScrollCallback onScrolled, SingleArgCallback onSelected, SingleArgCallback onScrollStateChanged)
   {
      this.onScrolled = onScrolled;
      this.onSelected = onSelected;
      this.onScrollStateChanged = onScrollStateChanged;
   }

   @Override
   public final void onPageScrollStateChanged(int state)
   {
      if (onScrollStateChanged != null) {
         // The int state is boxed so it can go to the single-argument callback.
         onScrollStateChanged.invoke(state);
      }
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
      if (onScrolled != null) {
         // All three scroll values are passed on unchanged. For example, position 2 with offset
         // 0.5 means the pager is halfway from page 2 to page 3.
         onScrolled.invoke(position, positionOffset, positionOffsetPixels);
      }
   }

   @Override
   public final void onPageSelected(int position)
   {
      if (onSelected != null) {
         onSelected.invoke(position);
      }
   }
}
