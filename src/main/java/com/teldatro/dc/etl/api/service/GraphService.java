/*
 * Contract for working out levels of a DAG from its nodes, its connections and task infos; it
 * returns void, so any outcome is a side effect.
 */
package com.teldatro.dc.etl.api.service;

import com.teldatro.dc.etl.api.model.DAGGraphConnectModel;
import com.teldatro.dc.etl.api.model.DAGGraphModel;
import com.teldatro.dc.etl.api.model.TaskInfo;

import java.util.List;

public interface GraphService {

    void getGraphLevel(List<DAGGraphModel> items, List<DAGGraphConnectModel> connectItems, List<TaskInfo> taskInfos);
}
