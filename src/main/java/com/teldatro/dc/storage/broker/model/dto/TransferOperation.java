/*
 * Base for transfer steps such as RotateTransfer, handing a type and order straight to
 * OperationType.
 */
package com.teldatro.dc.storage.broker.model.dto;

import com.teldatro.dc.storage.broker.model.query.OperationType;

public class TransferOperation extends OperationType {
    public TransferOperation(String type, int order) {
        super(type, order);
    }

    public TransferOperation() {
    }
}
