/*
 * Empty BaseParam subtype used as a separate request base type.
 */
package com.eltetor.story.base.network;

import com.synerel.sdk.api.BaseParam;

public class CubeBaseRequest extends BaseParam{
}
