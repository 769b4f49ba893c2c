package com.eltetor.story.cube.session.model.response;

import com.eltetor.story.base.network.CubeBaseResponse;

/**
 * Adds no fields; callers rely only on what the base response carries.
 */
public class RegisterResponse extends CubeBaseResponse {

}
