/*
 * Response envelope whose data field holds a long value from the server.
 */
package com.eltetor.story.base.network;

public class ServerTimeResponse extends BaseResponse {
    public long data;
}
