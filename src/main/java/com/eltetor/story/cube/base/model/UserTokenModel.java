/*
 * Serializable holder for a logged-in user's token, user id, avatar URL, nickname and phone
 * number.
 */
package com.eltetor.story.cube.base.model;

import java.io.Serializable;

/**
 * 用户登录token 
 */
public class UserTokenModel implements Serializable {
	public String userIconUrl, token, userId;
	
	public String nickName;
	public String pohoneNum;

}
