package com.eltetor.story.cube.contracts.model.entity;

import java.io.Serializable;

/**
 * Contact row from the server; operate() sorts rows into friend or recommended by isfriendly and
 * matches local contacts against mobile.
 */
public class ContractsItem implements Serializable {
    public String id_user;
    public int isfriendly;// 1:好友
    public int isregister;//    Int		是否注册用户 0:没注册，1:注册用户
    public String mobile;//	string	非空	用户手机号码
    public String nickname;//	string		昵称前缀
    public String pickname;//	string		昵称带姓名或局号
}
