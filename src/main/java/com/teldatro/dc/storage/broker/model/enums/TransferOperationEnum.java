/*
 * Maps an operation type string, rotate or watermark, to a constant whose own execute body builds
 * the matching transfer object. Lookups scan values() and compare the type with equals, returning
 * null when nothing matches, including for a null type.
 */
package com.teldatro.dc.storage.broker.model.enums;

import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.TransferOperation;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.query.OperationType;

public enum TransferOperationEnum {

    // 旋转
    ROTATE("rotate") {
        @Override
        public TransferOperation execute() {
            return new RotateTransfer();
        }
    },
    // 水印
    WATERMARK("watermark") {
        @Override
        public TransferOperation execute() {
            return new WaterMarkTransfer();
        }
    },
    ;

    private String type;

    TransferOperationEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Each constant overrides this and returns a new instance on every call, so callers never
     * share one object.
     */
    public abstract TransferOperation execute();

    public static TransferOperationEnum getByType(String type) {
        for (TransferOperationEnum value : TransferOperationEnum.values()) {
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Skips returning the enum and hands back the fresh object from execute directly, typed as
     * OperationType.
     */
    public static OperationType getOperationType(String type) {
        for (TransferOperationEnum value : TransferOperationEnum.values()) {
            if (value.getType().equals(type)) {
                return value.execute();
            }
        }
        return null;
    }
}
