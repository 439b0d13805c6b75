/*
 * Exception holding a message and a flag telling whether the error is fatal.
 */
package com.mitetia.mobilegamepad.settings;

public class ServerException extends Exception 
{
	private boolean fatal;
	private int errorCode = 0;
	
	public ServerException(String message, boolean isFatal) 
	{
		super(message);
		fatal = isFatal;
	}
	
	public boolean getFatal()
	{
		return fatal;
	}
}
