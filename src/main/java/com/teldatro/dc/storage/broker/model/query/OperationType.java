/*
 * Holds an operation's type name and order, set either by the two-argument constructor or by
 * getDataByAll.
 */
package com.teldatro.dc.storage.broker.model.query;

/**
 * 一个转义操作：操作类型及其执行顺序
 */
public class OperationType {

    private String type;

    private int order;

    public OperationType() {
    }

    public OperationType(String type, int order) {
        this.type = type;
        this.order = order;
    }

    /**
     * 从包含全部操作字段的查询对象中取出本操作的数据，子类补充各自的字段
     */
    public void getDataByAll(AllOperationType allOperationType) {
        // Both fields are overwritten even if the constructor set them; order becomes 0 when the
        // source never set it.
        this.type = allOperationType.getType();
        this.order = allOperationType.getOrder();
    }

    public String getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return "OperationType{type='" + type + "', order=" + order + '}';
    }
}
