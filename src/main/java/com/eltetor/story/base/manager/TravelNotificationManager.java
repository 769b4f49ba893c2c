/*
 * Lazily creates one stateless instance on the first getInstance call and keeps it in the public
 * manager field.
 */
package com.eltetor.story.base.manager;

public class TravelNotificationManager {
	
	public static TravelNotificationManager manager = null;
	
	private TravelNotificationManager(){
		super();
	}
	
	public static TravelNotificationManager getInstance(){
		if(manager == null){
			manager = new TravelNotificationManager();
		}
		return manager;
	}
}
