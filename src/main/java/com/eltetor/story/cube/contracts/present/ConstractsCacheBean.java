/*
 * Groups the rows built by the contact presenter: one combined list that includes section header
 * rows, and four per-section lists, each starting empty.
 */
package com.eltetor.story.cube.contracts.present;

import com.eltetor.story.cube.contracts.model.entity.ContractsItemObj;

import java.util.ArrayList;
import java.util.List;

public class ConstractsCacheBean {
    /**
     * The per-section lists hold only real rows; blank header objects appear only in this combined
     * list.
     */
    public List<ContractsItemObj> resultListx_All = new ArrayList<>();

    public List<ContractsItemObj> resultList0_Share = new ArrayList<>();
    public List<ContractsItemObj> resultList1_Friend = new ArrayList<>();
    public List<ContractsItemObj> resultList2_Recomm = new ArrayList<>();
    public List<ContractsItemObj> resultList3_Locale = new ArrayList<>();
}
