/*
 * Plain serializable record for one entry of ProductListResponse.data; all fields are public
 * strings except istruing, which is an int, so callers read them directly.
 */
package com.eltetor.story.cube.main.model.entity;

import java.io.Serializable;

public class ProductListItem implements Serializable{
    public String create_time;
    public String id_user;
    public String id_portrait;
    public String portrait_pre_url;
    public String description;
    public String portrait_url;
    public String date_state;
    public int istruing;
    public String ptype;
    public String id_admin;
    public String id_order;
    public String unity_portrait_url;
    public String pod_portrait_url;
    public String parent_id;
    public String title;
}
