/*
 * An empty View that only takes up layout space. It measures to its suggested minimum size within
 * the parent's limits and paints nothing at all.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CustomSpaceView extends View {
   public CustomSpaceView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CustomSpaceView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CustomSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Visible, so the view takes part in layout even though it draws nothing.
      this.setVisibility(VISIBLE);
   }

   /**
    * Example with a suggested minimum of 0: AT_MOST 500 gives min(0, 500) = 0, EXACTLY 500 gives
    * 500, and UNSPECIFIED keeps 0.
    */
   private static int measureDimension(int size, int measureSpec) {
      int mode = MeasureSpec.getMode(measureSpec);
      int specSize = MeasureSpec.getSize(measureSpec);
      switch(mode) {
      case MeasureSpec.AT_MOST:
         size = Math.min(size, specSize);
         break;
      case MeasureSpec.UNSPECIFIED:
      default:
         break;
      case MeasureSpec.EXACTLY:
         size = specSize;
      }

      return size;
   }

   /**
    * Because super.draw is never called, even a background set on this view is not painted.
    */
   @Override
   public void draw(Canvas canvas) {
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Each axis starts from the suggested minimum, which comes from minWidth/minHeight or the
      // background, and measureDimension then fits it to that axis's spec.
      this.setMeasuredDimension(measureDimension(this.getSuggestedMinimumWidth(), widthMeasureSpec), measureDimension(this.getSuggestedMinimumHeight(), heightMeasureSpec));
   }
}
