/*
 * Holds a logged-in user's profile in an inner User object, plus the session token, secret, save
 * time, type and auto flag. The profile getters and setters delegate to that inner object and
 * check it for null first. The constructor always creates it, so after construction these
 * accessors read and write real fields rather than returning null.
 */
package com.synerel.sdk.session.model.entity;

public class UserEntity {
    /**
     * Inner (non-static) class, so each User belongs to an enclosing UserEntity; only id, name,
     * mobile and password are reachable through the outer accessors.
     */
    class User {
        public String mobile;
        public String pickname;
        public String id_user;
        public String password;
        public String device_token;

        public String avatar_image_url;
        public String create_time;
        public String dete_state;
        public int device_type;

        public User() {
        }
    }

    /**
     * Stored and returned as given; no method here compares it with the clock.
     */
    private long saveTime;

    private User user;
    /**
     * Public and also behind getters and setters; both paths touch the same field.
     */
    public String userToken;
    public String userSecret;
    private int type;
    private boolean isAuto;

    public UserEntity() {
        // this.new is required because User is an inner class of this instance.
        this.user = this.new User();
    }

    public String getUserId() {
        return user != null ? user.id_user : null;
    }

    public void setUserId(String pUserId) {
        if (user != null) {
            user.id_user = pUserId;
        }
    }

    public String getUserName() {
        return user != null ? user.pickname : null;
    }

    public void setUserName(String pUserName) {
        if (user != null) {
            user.pickname = pUserName;
        }
    }

    public void setPhoneNum(String phoneNum) {
        if (user != null) {
            user.mobile = phoneNum;
        }
    }

    public String getPhoneNum() {
        return user != null ? user.mobile : null;
    }

    public void setPassword(String pPassword) {
        if (user != null) {
            user.password = pPassword;
        }
    }

    public String getPassword() {
        return user != null ? user.password : null;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long pSaveTime) {
        this.saveTime = pSaveTime;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String pUserToken) {
        this.userToken = pUserToken;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String pUserSecret) {
        this.userSecret = pUserSecret;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * Returns true for every entity, whatever its save time or token.
     */
    public boolean isSessionValid() {
        return true;
    }
}
