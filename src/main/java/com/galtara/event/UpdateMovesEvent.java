package com.galtara.event;

/**
 * Stat event carrying the number of moves left.
 */
public class UpdateMovesEvent extends AbstractStatEvent
{
	public int moves;
	/** True when more than zero moves are left. */
	public boolean hasMoves;

	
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
		hasMoves = false;
	}
	
	/**
	 * Use this instead of setting moves directly so hasMoves stays consistent; 0 or a negative
	 * count gives false.
	 */
	public final void setDelta(final int movesLeft)
	{
		moves = movesLeft;
		hasMoves = (movesLeft > 0);
	}
}
