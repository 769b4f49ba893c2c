/*
 * Product list reply with its entries and paging counters; data starts as an empty list rather
 * than null, while page stays null until set.
 */
package com.eltetor.story.cube.main.model.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.main.model.entity.ProductListItem;
import com.eltetor.story.cube.main.model.entity.ProductPageItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListResponse extends CubeBaseResponse {
    public List<ProductListItem> data = new ArrayList<>();
    public ProductPageItem page;
}
