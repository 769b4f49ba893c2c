/*
 * Serializable response envelope with a string return code and description, both defaulting to
 * empty.
 */
package com.eltetor.story.base.network;

import java.io.Serializable;

public class CubeBaseResponse implements Serializable {

    private static final long serialVersionUID = -7521273711733598835L;

    public String retCode = "";
    public String retDesc = "";


}
