/*
 * Loads notify server addresses from the dc.notify.servers property when the bean is initialised,
 * checks that each is an IPv4 host with a port, and keeps them in a static list that
 * getOneServerAddress samples at random. afterPropertiesSet must run before any address is
 * requested, and because the list is static, every instance shares it and appends to it.
 */
package com.teldatro.dc.client.notify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Use for load notify server addresses.
 **/
@Component
public class ServerManager implements InitializingBean {
    /**
     * Such as :  xxx.xxx.xxx.xxx:port;...;xxx.xxx.xxx.xxx:port
     */
    private static final String SERVER_ADDRESS_KEY = "dc.notify.servers";

    private static final String SERVER_ADDRESS_SPLITER = ";";

    private static final String SERVER_ADDRESS_PORT = ":";

    private static final List<String> SERVER_SET = new ArrayList<>(5);

    @Autowired
    private Environment env;

    public String getOneServerAddress(){
        // With one server the random pick is skipped; with an empty list, nextInt(0) below throws
        // IllegalArgumentException.
        if(SERVER_SET.size() == 1){
            return SERVER_SET.get(0);
        }
        int start = 0;
        int end = SERVER_SET.size()-1;
        // The bound works out to the list size, so the index lies in 0..size-1; for example, three
        // servers give nextInt(3) + 0.
        int index = new Random().nextInt(end - start + 1) + start;
        return SERVER_SET.get(index);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        String serverListString = env.getProperty(SERVER_ADDRESS_KEY);
        Assert.notNull(serverListString,"[ServerManager] Except one or more notify Server address, but find zero!");
        // 通过正则校验IP、端口号
        Pattern ipPattern = Pattern.compile(
                "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}"
        );

        Pattern portPattern = Pattern.compile("^([1-9]|[1-9]\\d{1,3}|[1-5]\\d{4}|6[0-4]\\d{3}|65[0-4]\\d{2}|655[0-2]\\d|6553[0-5])$");

        // Entries are split on ';' only and never trimmed, so spaces around an entry make the ip
        // or port match fail and throw; an empty entry between two ';' fails the length check
        // below.
        List<String> ips = Arrays.asList(serverListString.split(SERVER_ADDRESS_SPLITER));

        ips.forEach((ip)->{
            String[] ipPort = ip.split(SERVER_ADDRESS_PORT);
            // Each entry needs exactly one ':', otherwise Assert.isTrue throws
            // IllegalArgumentException.
            Assert.isTrue(ipPort.length == 2,"[ServerManager] Except Server address company with port ,like  127.0.0.1:8080 !");
            Matcher ipMatcher = ipPattern.matcher(ipPort[0]);
            Matcher portMatcher = portPattern.matcher(ipPort[1]);
            if (ipMatcher.matches() && portMatcher.matches()) {
                SERVER_SET.add(ip);
            }else {
                throw new IllegalArgumentException("[ServerManager] Illegal Server address ："+ip);
            }
        });
        if(SERVER_SET.isEmpty()){
            throw new IllegalArgumentException("[ServerManager] Except one or more notify Server address, but find zero!");
        }
    }
}
