/*
 * Registration reply that carries only the inherited return code and description.
 */
package com.eltetor.story.base.push;

import com.eltetor.story.base.network.CubeBaseResponse;

public class PushResponse extends CubeBaseResponse {
}
