/*
 * flipTransition pairs an outgoing FlipAnimation with an incoming one delayed by DURATION, so the
 * faces turn one after the other; FlipAnimation rotates each face through a Camera about a pivot
 * set in initialize.
 */
package com.tekle.oss.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Stand-in for tekle's AnimationFactory (com.tekle.oss.android.animation), outside code no
 * registry serves; written from its callers (FigurinaActivity) with only the members they use:
 * flipTransition turns the ViewAnimator, left to right, to its next face.
 */
public class AnimationFactory {
	public enum FlipDirection {
		LEFT_RIGHT
	}

	private static final long DURATION = 500;

	/**
	 * La faccia visibile ruota da 0 a 90 gradi, poi la successiva da -90 a 0 e resta in vista.
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
		Animation out = new FlipAnimation(0, 90);
		out.setDuration(DURATION);
		out.setInterpolator(new AccelerateInterpolator());
		Animation in = new FlipAnimation(-90, 0);
		in.setDuration(DURATION);
		in.setStartOffset(DURATION);
		in.setInterpolator(new DecelerateInterpolator());
		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}

	/** Rotazione attorno all'asse verticale, al centro della vista. */
	private static class FlipAnimation extends Animation {
		private final float fromDegrees, toDegrees;
		private final Camera camera = new Camera();
		private float centerX, centerY;

		FlipAnimation(float fromDegrees, float toDegrees) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
