/*
 * Combines bounds, transform and image-matrix changes into one transition, so a poster moves,
 * resizes and rescales as a single shared-element animation.
 */
package com.midavel.yts.old.Transition;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared element transition of the poster between a grid cell and the Details fragment: moves
 * and resizes the image together.
 */
public class DetailsTransition extends TransitionSet {

    public DetailsTransition() {
        // Together ordering starts all three at once; sequential ordering would move the view
        // first and rescale the image afterwards.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
