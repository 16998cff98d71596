/*
 * Turns an OssUploadResult into a progress snapshot. It records the status code, the completed and
 * pending counts, their total, the percentage done and an error message.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.entity.OssUploadResult;
import lombok.Data;

/**
 * 返回当前执行的状态和百分比
 **/
@Data
public class FreezeStateDTO {
    private int state;

    private double rate;

    private long completeNum;

    private long unCompleteNum;

    private long sum;

    private String message;

    public static FreezeStateDTO fromOssUploadResult(OssUploadResult result) {
        FreezeStateDTO freezeStateDTO = new FreezeStateDTO();
        freezeStateDTO.setState(result.getStatusCode());

        freezeStateDTO.setCompleteNum(result.getCompleteNum());
        freezeStateDTO.setUnCompleteNum(result.getUnCompleteNum());
        // The total is derived here, not read from the result, so it always equals complete plus
        // pending.
        freezeStateDTO.setSum(result.getCompleteNum() + result.getUnCompleteNum());
        // Skips division when the total or the completed count is zero, leaving rate at 0.0.
        if (freezeStateDTO.getSum() != 0 && result.getCompleteNum() != 0) {
            // For example, 3 complete and 1 pending give sum 4 and rate 300 / 4 = 75.0 percent.
            freezeStateDTO.setRate((double) (result.getCompleteNum() * 100L) / freezeStateDTO.getSum());
        }
        freezeStateDTO.setMessage(result.getErrorResponseAsString());
        return freezeStateDTO;
    }
}
