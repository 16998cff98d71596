/*
 * Prints each successful result to standard output and ignores errors and cancellation, for use by
 * the asynchronous request example.
 */
package com.teldatro.dc.etl.transport.example;

import com.teldatro.dc.etl.transport.Callback;
import com.teldatro.dc.etl.transport.RestResult;

class ExampleCallback implements Callback {
    @Override
    public void onReceive(RestResult result) {
        System.out.println(result);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onCancel() {

    }
}
