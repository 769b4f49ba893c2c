/*
 * Plain holder for a page's title and subtitle text.
 */
package com.eltetor.story.cube.order.entity.model;

public class PageTitleItem {
    public String pageTitle;
    public String subPageTitle;
}
