package com.teldatro.dc.tea.entity;

import com.teldatro.dc.tea.http.Field;
import lombok.Builder;
import lombok.Data;
import lombok.ToString;

/**
 * @ClassName GetWayPubInfo
 * @Deacription 网关公共参数
 **/
@Data
@Builder
@ToString
public class GetWayPubInfo
{
	/**
	 * 应用ID
	 */
	@Field("_aid")
	private String aid;

	/**
	 * 应用key
	 */
	@Field("_akey")
	private String akey;

	/**
	 * 应用秘钥
	 */
	@Field( ignoreConvert = true )
	private String asid;

	/**
	 * 请求路径
	 */
	@Field("_mt")
	private String mt;

	/**
	 * 签名计算算法
	 */
	@Field("_sm")
	private String sm;

	/**
	 * 请求模式
	 */
	@Field("_requestMode")
	private String requestMode;

	/**
	 * 版本号
	 */
	@Field("_version")
	private String version;

	/**
	 * 请求时间戳
	 */
	@Field("_timestamp")
	private String timestamp;

	/**
	 * 返回数据类型
	 */
	@Field("_format")
	private String format;

	/**
	 * 噪音值
	 */
	@Field("_nonce")
	private String nonce;

	/**
	 * 私钥，不参与转换
	 */
	@Field( ignoreConvert = true )
	private String rsaPrivateKey;

}
