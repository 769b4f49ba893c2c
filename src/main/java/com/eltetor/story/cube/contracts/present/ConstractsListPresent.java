/*
 * Turns the server's contact list and the phone contacts held in the ContractsModel singleton into
 * display rows. operate builds a share row, friend rows (isfriendly 1), recommended rows (any
 * other value) and local rows whose number is not already in the server list. In the combined
 * list, each non-empty section is preceded by a blank placeholder object. The contact map is read
 * at call time, so it must be filled before operate runs. opFriend wraps every given item as a
 * friend row, with no grouping and no headers.
 */
package com.eltetor.story.cube.contracts.present;

import android.content.Context;
import android.text.TextUtils;

import com.eltetor.story.cube.contracts.model.entity.ContractsItem;
import com.eltetor.story.cube.contracts.model.entity.ContractsItemObj;
import com.eltetor.story.cube.contracts.model.entity.ContractsShareItem;
import com.eltetor.story.cube.main.model.entity.ContractsModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConstractsListPresent implements IPresent{
    private Context mContext;

    public ConstractsListPresent(Context context) {
        this.mContext = context;
    }


    /**
     * Header objects have a null obj and type 0, the same type value as friend rows. Example: two
     * friends, one other user and three local numbers, one of which the server already lists, give
     * [header, share, header, f, f, header, r, header, l, l], which is 10 rows.
     */
    public ConstractsCacheBean operate(List<ContractsItem> rawDataList){

        List<ContractsItemObj> dataObjxList = new ArrayList<>();//保存所有obj

        List<ContractsItemObj>dataObj0List = new ArrayList<>();//分享
        List<ContractsItemObj>dataObj1List = new ArrayList<>();//关注
        List<ContractsItemObj>dataObj2List = new ArrayList<>();//推荐
        List<ContractsItemObj>dataObj3List = new ArrayList<>();//本地

        //分享
        ContractsItemObj sharetitlectObj = new ContractsItemObj();
        // The share section has no condition, so its header and single row are always the first
        // two entries.
        dataObjxList.add(sharetitlectObj);
        ContractsShareItem shareItem0 = new ContractsShareItem();
        shareItem0.shareChannel = 0;
        ContractsItemObj share0ctObj = new ContractsItemObj();
        share0ctObj.obj = shareItem0;
        dataObj0List.add(share0ctObj);
        dataObjxList.addAll(dataObj0List);

        //好友关系拓展
        for (ContractsItem item:rawDataList) {
            // Only exactly 1 counts as a friend; 0, negative numbers and any other value all
            // become recommendations.
            if(item.isfriendly == 1){//1是好友
                ContractsItemObj ctObj = new ContractsItemObj();
                ctObj.obj = item;
                ctObj.type = 0;
                dataObj1List.add(ctObj);
            }
            else {//其余是推荐
                ContractsItemObj ctObj = new ContractsItemObj();
                ctObj.obj = item;
                ctObj.type = 1;
                dataObj2List.add(ctObj);
            }
        }
        // A header is added only when its section has rows, so an empty section leaves no trace in
        // the combined list.
        if(dataObj1List.size()>0){
            ContractsItemObj ctObj = new ContractsItemObj();
            dataObjxList.add(ctObj);
            dataObjxList.addAll(dataObj1List);
        }
        if(dataObj2List.size()>0){
            ContractsItemObj ctObj = new ContractsItemObj();
            dataObjxList.add(ctObj);
            dataObjxList.addAll(dataObj2List);
        }

        // The map's key is used below as the contact name and its value as the mobile number.
        Map<String, String> contractsMap = ContractsModel.getInstance().contractMap;

        // The local header is added whenever the map has entries; if every number is later skipped
        // as a duplicate, it is taken out again after the loop.
        if(contractsMap.size()>0){
            ContractsItemObj ctObj = new ContractsItemObj();
            dataObjxList.add(ctObj);
        }
        Iterator iter = contractsMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iter.next();
            String key = entry.getKey();
            String val = entry.getValue();

            // 已在服务端列表中的号码不再作为本地联系人加入
            boolean noGoon = false;
            // Each local entry is checked against the whole server list, so the work grows with
            // the product of the two sizes. TextUtils.equals treats two nulls as equal, so a null
            // local number matches any server item that has no mobile.
            for (ContractsItem serverItem: rawDataList ) {
                if(TextUtils.equals(val,serverItem.mobile)){
                    noGoon = true;
                    break;
                }
            }

            if (!noGoon) {
                ContractsItemObj ctObj = new ContractsItemObj();
                ContractsItem item = new ContractsItem();
                item.nickname = key;
                item.mobile = val;
                ctObj.obj = item;
                ctObj.type = 2;
                dataObj3List.add(ctObj);
                // Rows go straight into the combined list because the local header was already
                // appended just above.
                dataObjxList.add(ctObj);
            }
        }
        if (contractsMap.size() > 0 && dataObj3List.size() == 0) {
            // With no local rows added, the local header is still the last element, so removing
            // the final index takes out exactly that header.
            dataObjxList.remove(dataObjxList.size() - 1);
        }

        ConstractsCacheBean resultCacheBean = new ConstractsCacheBean();
        resultCacheBean.resultList0_Share = dataObj0List;
        resultCacheBean.resultList1_Friend = dataObj1List;
        resultCacheBean.resultList2_Recomm = dataObj2List;
        resultCacheBean.resultList3_Locale = dataObj3List;
        // The share list always holds one row; the friend, recommended and local lists may be
        // empty.
        resultCacheBean.resultListx_All = dataObjxList;

        return resultCacheBean;
    }

    //只管好友拓展
    public ConstractsCacheBean opFriend(List<ContractsItem> rawDataList){

        // Every item becomes a type 0 row regardless of isfriendly. The bean's other lists stay
        // empty, including the combined list.
        List<ContractsItemObj>dataObj1List = new ArrayList<>();//关注
        for (ContractsItem item:rawDataList) {
            ContractsItemObj ctObj = new ContractsItemObj();
            ctObj.obj = item;
            ctObj.type = 0;
            dataObj1List.add(ctObj);
        }

        ConstractsCacheBean resultCacheBean = new ConstractsCacheBean();
        resultCacheBean.resultList1_Friend = dataObj1List;

        return resultCacheBean;
    }
}
