/*
 * Lists transcoding job states, each with a string code, a display name and an integer state. The
 * state is distinct across all seven constants, so the int-to-code lookup is one-to-one. The
 * static predicates group codes into in-progress, finished and failed sets.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum TransStateEnum {

    Producer("Produce", "作业生成", 3),
    Submitted("Submitted", "作业已提交", 0),
    Transcoding("Transcoding", "转码中", 1),
    TranscodeSuccess("TranscodeSuccess", "转码成功", 2),
    TranscodeFail("TranscodeFail", "转码失败", -1),
    TranscodeCancelled("TranscodeCancelled", "转码取消", -2),
    SubmittedFail("SubmittedFailed", "作业提交失败", -3);

    private final String code;
    private final String name;
    private final int state;

    TransStateEnum(String code, String name, int state) {
        this.code = code;
        this.name = name;
        this.state = state;
    }

    /**
     * Submitted counts as in progress alongside Transcoding; Produce and SubmittedFailed match
     * none of the three predicates.
     */
    public static boolean isTranscoding(String code){
        return Transcoding.getCode().equals(code) || Submitted.getCode().equals(code);
    }

    public static boolean isFinish(String code){
        return TranscodeSuccess.getCode().equals(code) || TranscodeFail.getCode().equals(code) || TranscodeCancelled.getCode().equals(code);
    }

    /**
     * Cancelled counts as failed here and as finished in isFinish, so a cancelled job satisfies
     * both; a null code returns false from each predicate.
     */
    public static boolean isFail(String code){
        return TranscodeFail.getCode().equals(code) || TranscodeCancelled.getCode().equals(code);
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * For example, state -2 returns TranscodeCancelled, and any state outside -3 to 3 returns
     * null.
     */
    public static String getCodeByState(int state){
        for(TransStateEnum e : values()) {
            if(e.state == state)
                return e.code;
        }
        return null;
    }

    public static String getName(String code){
        for(TransStateEnum e : values()) {
            if(e.code.equals(code))
                return e.name;
        }
        return null;
    }

    public static TransStateEnum getStateByCode(String code) {
        for (TransStateEnum transState : values()) {
            if (transState.code.equals(code))
                return transState;
        }
        return null;
    }
}
