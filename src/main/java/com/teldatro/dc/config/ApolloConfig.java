/*
 * Spring configuration that enables Apollo configuration loading for the "application" and
 * "application.yml" namespaces.
 */
package com.teldatro.dc.config;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.context.annotation.Configuration;

@Configuration
@EnableApolloConfig(value = {"application", "application.yml"})
public class ApolloConfig {

}
