package com.eltetor.story.cube.session.model.response;

import com.eltetor.story.base.network.CubeBaseResponse;

/**
 * Login reply; data carries the session token and the stored user record.
 */
public class LoginResponse extends CubeBaseResponse {

    public String page;

    public Data data;

    public class Data {

        public String token;

        public Info userinfo;

        public class Info {

            public String password;

            public String mobile;

            public String device_token;

            public String id_user;

            /**
             * Numeric here, while the request sends device_type as a string.
             */
            public int device_type;

            public String dete_state;

            public String create_time;

            public String avatar_image_url;

            public String pickname;
        }


    }
}
