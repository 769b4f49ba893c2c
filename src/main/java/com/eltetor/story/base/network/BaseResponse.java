/*
 * Serializable response envelope with a status code that defaults to 0 and a message that defaults
 * to empty.
 */
package com.eltetor.story.base.network;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private static final long serialVersionUID = -7521273711733598835L;
    
    public int code = 0;
    public String msg = "";

}
