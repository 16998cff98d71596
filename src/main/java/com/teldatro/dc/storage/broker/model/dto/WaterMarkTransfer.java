/*
 * Holds one watermark step of a transfer request. It is built empty, then filled from an
 * AllOperationType by getDataByAll, which first lets the parent copy its own fields and then
 * copies the nine watermark fields. After that, only bucket, location, object and pos can be
 * changed through setters.
 */
package com.teldatro.dc.storage.broker.model.dto;

import com.teldatro.dc.storage.broker.model.enums.TransferOperationEnum;
import com.teldatro.dc.storage.broker.model.query.AllOperationType;

/**
 * Its operation type is always WATERMARK: an image from the given bucket placed at pos, offset by
 * dx and dy and scaled to width and height.
 */
public class WaterMarkTransfer extends TransferOperation {

    private String waterMarkImage;
    private String bucket;
    private String location;
    private String object;
    private String pos;
    private Integer dx;
    private Integer dy;
    private Integer height;
    private Integer width;

    public WaterMarkTransfer() {
        super(TransferOperationEnum.WATERMARK.getType(), 0);
    }

    @Override
    public void getDataByAll(AllOperationType allOperationType) {
        // The parent's copy runs first, so this override only adds the watermark fields; dropping
        // the call would leave the parent's part uncopied.
        super.getDataByAll(allOperationType);
        // Values are copied as given, nulls included: an absent dx, dy, height or width stays
        // null, not 0.
        this.waterMarkImage = allOperationType.getWaterMarkImage();
        this.bucket = allOperationType.getBucket();
        this.location = allOperationType.getLocation();
        this.object = allOperationType.getObject();
        this.pos = allOperationType.getPos();
        this.dx = allOperationType.getDx();
        this.dy = allOperationType.getDy();
        this.height = allOperationType.getHeight();
        this.width = allOperationType.getWidth();
    }

    /**
     * waterMarkImage, dx, dy, height and width have getters only, so they change only through
     * another getDataByAll call.
     */
    public String getWaterMarkImage() {
        return waterMarkImage;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public Integer getDx() {
        return dx;
    }

    public Integer getDy() {
        return dy;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
