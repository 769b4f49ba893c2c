package com.eltetor.story.cube.session.model.request;

import com.eltetor.story.base.network.CubeBaseRequest;

/**
 * Request body shared by the session calls; each call fills only the fields it uses.
 */
public class SessionRequest extends CubeBaseRequest {

    public String mobile;

    public String device_token;

    public String password;

    public String newpassword;

    public String device_type;

    public String smscode;

    public String pickname;

    public String avatar_image_url;

}
