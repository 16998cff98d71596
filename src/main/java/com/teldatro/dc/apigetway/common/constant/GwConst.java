package com.teldatro.dc.apigetway.common.constant;

/**
 * @Description: 网关常量
 */
public class GwConst {
    /***
     * 网关开放平台的 AID
     */
    public final static  String  open_aid = "S107";
    /***
     * 1    Vip
     */
    public final static int term_vip = 1;

    /***
     * 2 有效期截止日期
     *
     */
    public final static int term_expire = 2;


    /***
     * 3 服务截止日期*
     */
    public final static int term_service= 3;

}
