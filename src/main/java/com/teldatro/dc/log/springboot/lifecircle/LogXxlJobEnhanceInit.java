/*
 * Calls XxlJobEnhance.enhance() once Spring has finished setting this bean's properties, which
 * ties the xxl-job enhancement to context startup.
 */
package com.teldatro.dc.log.springboot.lifecircle;

import com.teldatro.dc.log.xxljob.enhance.XxlJobEnhance;

import org.springframework.beans.factory.InitializingBean;

/**
 * Bean初始化完成后对xxl-job进行增强
 */
public class LogXxlJobEnhanceInit implements InitializingBean {

    @Override
    public void afterPropertiesSet(){
        XxlJobEnhance.enhance();
    }

}
