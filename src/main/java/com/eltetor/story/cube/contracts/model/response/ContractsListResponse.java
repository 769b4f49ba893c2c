/*
 * Response whose data list holds contact items; the list starts empty rather than null unless it
 * is overwritten.
 */
package com.eltetor.story.cube.contracts.model.response;

import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.contracts.model.entity.ContractsItem;

import java.util.ArrayList;
import java.util.List;

public class ContractsListResponse extends CubeBaseResponse {
    public List<ContractsItem> data = new ArrayList<>();
}
