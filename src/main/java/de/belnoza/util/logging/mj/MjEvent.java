/*
 * Holds one tracked action, the resource it applied to and its creation time in milliseconds; the
 * fields have no setters.
 */
package de.belnoza.util.logging.mj;

public class MjEvent{

	private Long timestap;
	private String action;
	private String resource;

	public MjEvent(Long timestap, String action, String resource){
		this.timestap = timestap;
		this.action = action;
		this.resource = resource;
	}

	public Long getTimestap(){
		return this.timestap;
	}

	public String getAction(){
		return this.action;
	}
	
	public String getResource(){
		return this.resource;
	}

}
