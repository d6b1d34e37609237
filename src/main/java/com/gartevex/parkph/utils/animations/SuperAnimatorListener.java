package com.gartevex.parkph.utils.animations;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener with empty defaults, so callers override only what they need. It shows the
 * animated view when the animation starts and, when built with hideOnEnd, hides it again when the
 * animation ends; then it runs the optional end runnable.
 */
public class SuperAnimatorListener implements Animator.AnimatorListener {

    private final View mView;
    private final boolean mIsHiddenOnEnd;
    private Runnable mOnAnimationEnd;

    /**
     * @param view      the animated view; may be null
     * @param hideOnEnd true to make the view INVISIBLE once the animation ends, e.g. after a
     *                  round filler has shrunk back
     */
    public SuperAnimatorListener(View view, boolean hideOnEnd) {
        mView = view;
        mIsHiddenOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides only once the animation is over, so the view stays visible throughout; the end
        // runnable then runs after the visibility change.
        if (mView != null && mIsHiddenOnEnd) {
            mView.setVisibility(View.INVISIBLE);
        }
        if (mOnAnimationEnd != null) {
            mOnAnimationEnd.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Shown on every start, so a view left INVISIBLE by an earlier hideOnEnd run appears again
        // when the listener is reused.
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null means nothing runs at the end.
     */
    public SuperAnimatorListener setOnAnimationEnd(Runnable onAnimationEnd) {
        mOnAnimationEnd = onAnimationEnd;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }
}
