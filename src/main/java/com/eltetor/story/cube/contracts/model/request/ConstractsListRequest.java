/*
 * Request body carrying lists of mobile numbers and friend ids plus a key string, built on the
 * shared base request type.
 */
package com.eltetor.story.cube.contracts.model.request;

import com.eltetor.story.base.network.CubeBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ConstractsListRequest extends CubeBaseRequest {
    public List<String> mobiles = new ArrayList<>();
    public List<String> id_friends = new ArrayList<>();
    public String wanqiangKey;//''万匹配Key''
}
