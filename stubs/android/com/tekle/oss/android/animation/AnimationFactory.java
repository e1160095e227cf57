package com.tekle.oss.android.animation;

import android.widget.ViewAnimator;

/**
 * SKELETON stand-in (to be written, Squadra issue).
 */
public class AnimationFactory {
	public enum FlipDirection {
		LEFT_RIGHT
	}

	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
	}
}
