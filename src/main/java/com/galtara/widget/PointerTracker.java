/*
 * Polls input on each update to store the pointer position in the actor's local coordinates, along
 * with the current and previous touch state. The just-pressed and just-released checks compare the
 * last two update calls, so update must run once per frame before they are read.
 */
package com.galtara.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Simplifies tracking pointer press and release. */
public final class PointerTracker
{
	public Vector2 position = new Vector2();
	public boolean down;
	public boolean wasDown;
	public Actor actor;
	
	
	public PointerTracker(final Actor actor)
	{
		this.actor = actor;
	}
	
	public final void update()
	{
		// converts the pointer position into the actor's coordinates
		position.set(Gdx.input.getX(), Gdx.input.getY());
		actor.screenToLocalCoordinates(position);
		// Saving the old state before reading the new one is what lets the two checks detect a
		// change between updates.
		wasDown = down;
		down = Gdx.input.isTouched();
	}
	
	public final boolean isJustPressed()
	{
		return down && !wasDown;
	}
	
	public final boolean isJustReleased()
	{
		return wasDown && !down;
	}
}
