/*
 * Static front end that forwards messages and throwables to a replaceable LogSink held in the
 * public sink field. If none is set on first use, a sink that discards everything is created and
 * kept.
 */
package com.galtara.services;

public final class Logger {
	
	public static LogSink sink;

	private static LogSink instance() {
		
		if(sink == null) {
			sink = new LogSink() {
				
				@Override
				public void onMessage(String message) {
				}
				
				@Override
				public void onThrowable(Throwable t) {
					t.getMessage();
					//ignore
				}
			};
		}
		
		return sink;
	}
	
	public static void log(String message) {		
		instance().onMessage(message);
	}
	
	public static void logException(Throwable t) {
		instance().onThrowable(t);
	}
	

	public interface LogSink {
		public void onMessage(String message);
		public void onThrowable(Throwable t);
	}
	
}
