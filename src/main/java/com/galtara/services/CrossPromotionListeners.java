package com.galtara.services;

public final class CrossPromotionListeners
{		
	/**
	 * Null until assigned. The interface declares no methods.
	 */
	public static Listener listener; 
	
	// single shared listener instance
	public static interface Listener 
	{
		
	}
}
