/*
 * Bubble with no type whose finish() marks it done at once.
 */
package com.galtara.bubble;

public final class DummyBubble extends Bubble
{			
	@Override
	public final void finish() {
		finished = true;
	}
	
	protected DummyBubble() { 
		super(null);
	}
}
