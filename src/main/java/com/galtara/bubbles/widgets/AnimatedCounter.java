/*
 * A label that eases its shown integer towards a target each frame. It rebuilds the text only when
 * the rounded number changes, and setValue jumps there at once.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class AnimatedCounter extends Label {

	/**
	 * The exact eased value, kept as a float so small steps build up between frames.
	 */
	private float current;
	public int target;
	private String prefix = "";
	public String suffix = "";

	public AnimatedCounter(int startValue, Label.LabelStyle textStyle) {
		super("", textStyle);
		text.append(startValue);
		current = target = startValue;
	}

	private void updateDisplay(float value) {
		// Adding 0.5 before the cast rounds to the nearest integer, e.g. 9.6 becomes 10.
		int oldValue = (int)(current + 0.5f);
		int newValue = (int)(value + 0.5f);

		// The text and layout are rebuilt only when the rounded number changes, e.g. going from
		// 9.2 to 9.4 still shows 9.
		if (oldValue != newValue) {
			text.setLength(0);
			text.append(prefix);
			text.append(newValue);
			text.append(suffix);
			invalidateHierarchy();
		}
		current = value;
	}

	public final void setValue(int newTarget) {
		target = newTarget;
		updateDisplay(newTarget);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Moves the shown value a tenth of the way towards the target each frame
		updateDisplay(current + (target - current) * 0.1f);
	}
}
