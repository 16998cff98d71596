package com.teldatro.dc.etl.transport.example;

import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.request.okhttp.OkHttpSyncClientRequest;
import com.teldatro.dc.etl.transport.template.SyncRestTemplate;

/**
 * Sample client that blocks on one GET of the URL given as its first argument and prints the
 * returned RestResult.
 */
public class SyncRequestExample {

    public static void main(String[] args) {
        SyncRestTemplate syncRestTemplate = new SyncRestTemplate(OkHttpSyncClientRequest.getInstance());
        // The call blocks the main thread until the response is handled or an exception is thrown.
        RestResult<String> rest = syncRestTemplate.get(args[0], Header.EMPTY, Query.EMPTY, String.class);
        System.out.println(rest);
    }
}
