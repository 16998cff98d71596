/*
 * Classifies an operation name as belonging to the mps way when it is one of the four method names
 * listed for MPS, and to oss otherwise.
 */
package com.teldatro.dc.storage.broker.model.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum StorageWayEnum {
    OSS("oss", Collections.emptyList()),
    MPS("mps", Arrays.asList("transferTo","getTransferState","getVideoState","videoOnDemand"));
    private final String name;
    private final List<String> methodName;

    StorageWayEnum(String name, List<String> methodName) {
        this.name = name;
        this.methodName = methodName;
    }

    public String getName() {
        return name;
    }

    public List<String> getMethodName() {
        return methodName;
    }

    /**
     * Only the MPS list is searched, so transferTo gives mps while any other name, including null,
     * falls through to oss.
     */
    public static String getStorageWay(String name){
        List<String> wayNameList=MPS.methodName;
        for(String wayName:wayNameList){
            if(wayName.equals(name)){
                return MPS.name;
            }
        }
        return OSS.name;
    }
}
