/*
 * Groups the integer codes stored on API configuration records into nested holders for status,
 * internal-network switch, replay check, protocol, signature method and authentication type, plus
 * a default version string and deprecation flags. Values are compared as plain ints, so each
 * holder's numbering must match the stored values.
 */
package com.teldatro.dc.apigetway.common.constant;

public class ApiGetWayConstant {

    /**
     * Status uses 1 for active and 0 for suspended, whereas the on/off switches below use 1 and 2,
     * so 0 is not a valid "off" there.
     */
    public interface Status {
        /**
         * 生效中
         */
        int ACTIVATED = 1;
        /**
         * 暂停中
         */
        int SUSPENDED = 0;
    }

    /**
     * 内网调用设置
     */
    public interface DisableInternet {
        /**
         * 开启
         */
        int OPEN = 1;
        /**
         * 关闭
         */
        int CLOSE = 2;
    }


    public interface NonceCheckType {
        /**
         * 开启防重放校验
         */
        int OPEN = 1;
        /**
         * 关闭防重放校验
         */
        int CLOSE = 2;
    }

    public abstract class Agreement {
        public final static int http = 1;
        public final static int https = 2;
        public final static int websocket = 3;
        public final static int dubbo = 4;
    }


    public abstract class DcSignatureMethod {
        /**
         * 不进行签名校验
         */
        public final static int none = 0;
        /**
         * 使用md5签名方式
         */
        public final static int md5 = 1;
        /**
         * 使用sha1签名算法
         */
        public final static int sha1 = 2;

        /**
         * 使用sha256签名算法
         */
        public final static int sha256 = 3;

        /**
         * Values 0 to 4 match the dcSignatureMethod field description in the cached API info
         * model.
         */
        public final static int rsa = 4;
    }


    /**
     * 验证类型
     */
    public abstract class AuthType {
        /**
         * Unlike DcSignatureMethod, where none is 0, here none is 1, so the two cannot share one
         * "disabled" check.
         */
        public final static int none = 1;
        /**
         * 进行 dc 的apikey验证
         */
        public final static int dcConnect = 2;
        /**
         * 进行ovopark的token的验证
         */

        public final static int teldatroToken = 3;
        /**
         * 进行oaut(open)的验证
         */
        public final static int oautToken = 4;
    }
    /**
     * 默认版本号
     */
    public static final String DEFAULT_VERSION = "1";
    /**
     * 标示下线
     */
    public static final int is_deprecated_yes = 1;
    /**
     * 标示在线
     */
    public static final int is_deprecated_no = 0;
}
