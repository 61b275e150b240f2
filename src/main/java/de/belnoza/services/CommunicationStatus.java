package de.belnoza.services;

/**
 * 
 * Provides constants for the synchProcessStatus.
 * 
 */
public class CommunicationStatus {
	
	// Status is a fail
	public static final int FAIL = 0;
	
	// Status is a success
	public static final int SUCCESS = 1;
		
}
