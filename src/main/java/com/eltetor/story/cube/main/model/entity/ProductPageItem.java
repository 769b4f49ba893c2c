/*
 * Paging counters carried by ProductListResponse.page for a product list.
 */
package com.eltetor.story.cube.main.model.entity;

public class ProductPageItem {
    public int currentPage;
    public int pageSize;
    public int totalRecord;
    public int totalPage;
}
