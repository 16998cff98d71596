package com.teldatro.dc.storage.broker.model.dto;

/**
 * Progress is spread across phases. Each phase counts 0..100 and is scaled into an overall 0..100
 * by maxPercent. The older form of StorageProcessProgress (it adds the image-handling phase), so
 * that the storage engine's progress listeners take it.
 */
public class UploadProgressDTO extends StorageProcessProgress {

    private long bytesWritten = 0;

    private long totalBytes = -1;

    private boolean succeed = true;

    private int percent = 0;

    private int maxPercent = 100;

    private int otherPercent = 0;

    public UploadProgressDTO() {
    }

    /**
     * Image handling adds a second phase, so maxPercent becomes 200 and each phase fills half the
     * bar.
     */
    public UploadProgressDTO(StorageUploadParamsDTO storageUploadParam) {
        if (storageUploadParam.getImageHandleParam() != null) {
            maxPercent += 100;
        }
    }

    public boolean finish() {
        return percent >= 100;
    }

    /**
     * A false argument is recorded permanently, and a later true never clears it. Either way the
     * call ends the current phase. With two phases, the first call gives otherPercent 100 and
     * percent 50. The second gives otherPercent 200 and percent 100, so finish() becomes true.
     */
    public void succeed(boolean succeed) {
        if (!succeed) {
            this.succeed = succeed;
        }
        if (maxPercent > 100) {
            this.otherPercent += 100;
            this.percent(0);
        } else {
            this.percent(100);
        }

    }

    public boolean succeed() {
        return succeed;
    }

    /**
     * Setting a new total restarts the byte count, because bytesWritten accumulates.
     */
    public void totalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        this.bytesWritten = 0;
    }

    public long totalBytes() {
        return this.totalBytes;
    }

    /**
     * The argument is a delta added to the running count, not an absolute position.
     */
    public void bytesWritten(long bytesWritten) {
        this.bytesWritten += bytesWritten;
    }

    public long bytesWritten() {
        return bytesWritten;
    }

    /**
     * Integer scaling, e.g. otherPercent 100, percent(50), maxPercent 200 gives 150*100/200 = 75.
     */
    public void percent(int percent) {
        this.percent = (otherPercent + percent) * 100 / maxPercent;
    }

    public int percent() {
        return percent;
    }

}
