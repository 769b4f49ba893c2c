/*
 * Holds a page title, subtitle, URL and share flag as one serializable value.
 */
package com.eltetor.story.cube.contracts.model.entity;

import java.io.Serializable;

public class SharePageItem implements Serializable {
    public String pageTitle;
    public String pageSubTitle;
    public String url;
    public boolean shareFlag;
}
