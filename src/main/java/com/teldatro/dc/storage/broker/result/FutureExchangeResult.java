/*
 * Pairs a pending CompletableFuture with the ExchangeResult and sequel parameters it belongs to. A
 * caller can wait on the future and still read the result and its inputs. The constructor calls
 * the no-argument parent, so this object's own storage type, path and bucket name stay null; read
 * them from the wrapped result.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.upload.StorageSequelParams;

import java.util.concurrent.CompletableFuture;

public class FutureExchangeResult extends ExchangeResult {


    /**
     * A raw type, so the value the future completes with is not typed here.
     */
    private CompletableFuture future;


    private ExchangeResult exchangeResult;


    private StorageSequelParams sequelParams;


    public FutureExchangeResult(CompletableFuture future, ExchangeResult exchangeResult, StorageSequelParams storageUploadParams) {
        this.future = future;
        this.exchangeResult = exchangeResult;
        this.sequelParams = storageUploadParams;
    }

    public StorageSequelParams getSequelParams() {
        return sequelParams;
    }

    public void setSequelParams(StorageSequelParams sequelParams) {
        this.sequelParams = sequelParams;
    }

    public ExchangeResult getExchangeResult() {
        return exchangeResult;
    }

    public void setExchangeResult(ExchangeResult exchangeResult) {
        this.exchangeResult = exchangeResult;
    }

    public CompletableFuture getFuture() {
        return future;
    }

    public void setFuture(CompletableFuture future) {
        this.future = future;
    }
}
