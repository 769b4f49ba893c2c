package com.synerel.sdk.statistics.param;

/**
 * One event log; null fields are left out of the upload.
 */
public class EventParam {
	/**
	 * Gson writes these fields under their own names, so renaming one changes the stored JSON.
	 */
	public String activity;
	public String activity_propety;
	public String activity_starttime;
	public String activity_endtime;
	public String status;
	public String status_descrit;
	public String page_id;
	public String channel;
	public String userid;
	public String vipruid;
	public String user_class;
	public String user_group;
	public String app_name;
	public String app_version;
	public String warehouse;
	public String location;
}
