/*
 * Shared base for HTTP strategies that builds the call URL from a request and treats a set file
 * path and name as a streaming call.
 */
package com.teldatro.dc.tea.strategy;

import com.teldatro.dc.tea.base.TeaRequest;
import com.teldatro.dc.tea.kit.StrKit;

import java.util.Optional;

public abstract class HttpBase{

    protected String filePath;

    protected String fileName;

    public static String getCallUrl(TeaRequest req){
        // A non-null full address wins; otherwise the base URL and method path are joined as is,
        // so "base" and "/users" give "base/users".
        String url = Optional.ofNullable(req.getFullAddress()).orElse(req.getApiUrl()+req.getMethod().getPath());
        return url;
    }

    public boolean isStreaming(){
        if(StrKit.isBlank(filePath) || StrKit.isBlank(fileName)){
            return false;
        }
        return true;
    }

}
