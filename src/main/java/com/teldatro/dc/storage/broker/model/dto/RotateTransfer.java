/*
 * A rotate step in a sequence of transfer operations, tagged with the ROTATE type and an order
 * position and carrying the angle. getDataByAll first lets the parent copy its shared fields, then
 * takes the angle from the AllOperationType.
 */
package com.teldatro.dc.storage.broker.model.dto;

import com.teldatro.dc.storage.broker.model.enums.TransferOperationEnum;
import com.teldatro.dc.storage.broker.model.query.AllOperationType;

public class RotateTransfer extends TransferOperation {

    private Integer rotateAngle;

    public RotateTransfer(Integer rotateAngle, int order) {
        super(TransferOperationEnum.ROTATE.getType(), order);
        this.rotateAngle = rotateAngle;
    }

    @Override
    public void getDataByAll(AllOperationType allOperationType) {
        super.getDataByAll(allOperationType);
        this.rotateAngle = allOperationType.getRotateAngle();
    }

    /**
     * Passes no type or order and leaves the angle null, so getDataByAll or the setters must fill
     * them in.
     */
    public RotateTransfer() {
    }

    public Integer getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(Integer rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
