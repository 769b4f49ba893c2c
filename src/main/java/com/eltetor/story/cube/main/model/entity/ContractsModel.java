/*
 * Holds one eagerly created shared instance of address-book state: a first-load flag, a map of
 * stored contacts and a list of mobile numbers, all public and changed directly by callers.
 */
package com.eltetor.story.cube.main.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractsModel  implements Serializable{
    private static ContractsModel instance = new ContractsModel();

    public boolean isFirstLoadContracts = true; // 是否是获取联系人列表后 第一次加载
    public Map<String, String> contractMap = new HashMap<>(); // 当前手机储存的通讯录联系人
    public List<String> listMobile = new ArrayList<>(); // 手机列表

    public static ContractsModel getInstance() {
        return instance;
    }
}
