package com.teldatro.dc.etl.api.entity.source;

/**
 * @Description: 环境配置 env
 */
public class EnvEntity {

}
