package com.teldatro.dc.storage.broker.model.dto;

/**
 * 进度
 */
public class StorageProcessProgress {
    // 传输字节数
    private long bytesWritten = 0;
    // 总字节数
    private long totalBytes = -1;
    // 是否成功
    private boolean succeed = true;
    // 进度
    private int percent = 0;
    // 最大进度
    private int maxPercent = 100;
    //其他的进度
    private int otherPercent = 0;

    /**
     * 是否完成
     *
     * @return true 完成 false 未完成
     */
    public boolean finish() {
        return percent >= 100;
    }

    /**
     * 设置是否成功
     *
     * @param succeed
     */
    public void succeed(boolean succeed) {
        // A failure is permanent: succeed(true) never clears an earlier false.
        if (!succeed) this.succeed = succeed;
        // maxPercent is always 100 here, because nothing assigns it. So this branch is not taken,
        // and the call ends with percent 100.
        if (this.maxPercent > 100) {
            this.otherPercent += 100;
            this.percent(0);
        } else this.percent(100);
    }

    /**
     * 获取是否成功
     *
     * @return
     */
    public boolean succeed() {
        return this.succeed;
    }

    /**
     * 设置总字节数
     *
     * @param totalBytes
     */
    public void totalBytes(long totalBytes) {
        // Setting a new total also resets the bytes written back to zero.
        this.totalBytes = totalBytes;
        this.bytesWritten = 0;
    }

    /**
     * 获取总字节数
     *
     * @return 总字节数
     */
    public long totalBytes() {
        return this.totalBytes;
    }

    /**
     * 设置传输字节数
     *
     * @param bytesWritten
     */
    public void bytesWritten(long bytesWritten) {
        // This adds to the running total rather than replacing it. Pass only the new bytes.
        this.bytesWritten += bytesWritten;
    }

    /**
     * 获取传输字节数
     *
     * @return 传输的字节数
     */
    public long bytesWritten() {
        return this.bytesWritten;
    }

    /**
     * 设置进度
     *
     * @param percent
     */
    public void percent(int percent) {
        // Scales to maxPercent with integer division. For example, otherPercent 0 and percent 57
        // give 57 * 100 / 100 = 57.
        this.percent = (this.otherPercent + percent) * 100 / this.maxPercent;
    }

    /**
     * 获取进度
     *
     * @return 进度值
     */
    public int percent() {
        return this.percent;
    }
}
