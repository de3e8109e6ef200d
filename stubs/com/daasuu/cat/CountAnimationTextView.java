/*
 * Stand-in for the count-animation text view library, which no package registry serves: a small
 * working replacement with only the two members the app calls. It is not the library's code.
 */
package com.daasuu.cat;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that counts its number up (or down) from one value to another.
 */
public class CountAnimationTextView extends AppCompatTextView {

    private static final long DURATION_MS = 1000;

    private TimeInterpolator interpolator;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountAnimationTextView setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Shows from at once, then every number up to to over one second.
     */
    public void countAnimation(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        setText(String.valueOf(from));
        animator.start();
    }
}
