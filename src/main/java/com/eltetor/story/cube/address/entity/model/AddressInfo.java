/*
 * Holds one saved delivery address as plain public fields; isdefault is an int here, unlike the
 * add request.
 */
package com.eltetor.story.cube.address.entity.model;

public class AddressInfo {
    public String id_address;
    public String id_user;
    public String receiver;
    public String receiver_phone;
    public String province;
    public String city;
    public String district;
    public String street;
    public String create_time;
    public String date_state;
    public int isdefault;
}
