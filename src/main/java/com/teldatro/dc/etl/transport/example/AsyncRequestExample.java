package com.teldatro.dc.etl.transport.example;

import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.request.okhttp.OkHttpAsyncClientRequest;
import com.teldatro.dc.etl.transport.template.AsyncRestTemplate;

/**
 * Sample client that sends one asynchronous GET of the URL given as its first argument and prints
 * the result from the callback thread.
 */
public class AsyncRequestExample {

    public static void main(String[] args) {
        AsyncRestTemplate asyncRestTemplate = new AsyncRestTemplate(OkHttpAsyncClientRequest.getInstance());
        asyncRestTemplate.get(args[0], Header.EMPTY, Query.EMPTY, String.class, new ExampleCallback());
    }
}
