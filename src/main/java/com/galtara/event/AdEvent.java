/*
 * Base for ad-result events: getType reports the subclass's AdState, and reset clears the
 * inherited count and sets both text fields to empty strings.
 */
package com.galtara.event;

public abstract class AdEvent extends ValueEvent implements AdResultEvent
{
	public String adType;
	
	public String detail;

	@Override
	public Object getType()
	{
		return getState();
	}

	@Override
	public final void reset()
	{
		super.reset();
		detail = adType = "";
	}

	public abstract AdState getState();

}
