/*
 * Acts as a Ribbon load-balancing rule that ignores its client configuration, and its choose
 * method returns null for any key.
 */
package com.teldatro.dc.grayscalepublish;

import com.netflix.client.config.IClientConfig;
import com.netflix.loadbalancer.AbstractLoadBalancerRule;
import com.netflix.loadbalancer.Server;

public class GrayScaleLoadBalanceRule extends AbstractLoadBalancerRule {

    @Override
    public void initWithNiwsConfig(IClientConfig iClientConfig) {

    }

    @Override
    public Server choose(Object o) {
        return null;
    }
}
