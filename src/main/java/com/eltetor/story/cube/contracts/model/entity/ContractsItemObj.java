/*
 * Wraps one contact-list row with a type tag, an arbitrary payload in obj and a pinyin key.
 * compareTo orders rows by plain string comparison of pinyin.
 */
package com.eltetor.story.cube.contracts.model.entity;

import java.io.Serializable;

public class ContractsItemObj implements Serializable, Comparable<ContractsItemObj>{
    //0 好友 1 推荐 2 本地通讯录
    public int type;
    public String groupName;
    public String groupDisplayName;
    public Object obj;

    public String pinyin="";
    public boolean status= false;

    @Override
    public int compareTo(ContractsItemObj another) {
        return pinyin.compareTo(another.pinyin);
    }

}
