package com.galtara.event;

/**
 * Stat event carrying a change in the number of moves; total holds the moves left.
 */
public class UpdateMovesEvent extends AbstractStatEvent
{
	public int moves;
	/** True when moves were added. */
	public boolean movesAdded;

	
	@Override
	public final Object getType()
	{
		return EventType.UPDATE_MOVES;
	}

	@Override
	public final void reset()
	{
		super.reset();
		moves = 0;
		movesAdded = false;
	}
	
	/**
	 * Use this instead of setting moves directly so movesAdded stays consistent; 0 or a negative
	 * change gives false.
	 */
	public final void setDelta(final int delta)
	{
		moves = delta;
		movesAdded = (delta > 0);
	}
}
