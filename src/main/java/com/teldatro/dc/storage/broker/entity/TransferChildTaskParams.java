/*
 * Immutable once built: the constructor sets order, operation type and final flag, and only
 * getters follow.
 */
package com.teldatro.dc.storage.broker.entity;

/**
 * 转义任务中的一个子操作：顺序、操作类型，以及是否为最后一个操作
 */
public class TransferChildTaskParams {

    /**
     * Stored as given; this class does not check order values against other child tasks.
     */
    private int order;

    private String operationType;

    private boolean finalOperation;

    public TransferChildTaskParams(int order, String operationType, boolean finalOperation) {
        this.order = order;
        this.operationType = operationType;
        this.finalOperation = finalOperation;
    }

    public int getOrder() {
        return order;
    }

    public String getOperationType() {
        return operationType;
    }

    public boolean isFinalOperation() {
        return finalOperation;
    }
}
