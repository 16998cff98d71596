/*
 * Loads file-check settings from properties: an on/off switch, a comma-separated suffix list, an
 * XSS switch and a producer flag, each exposed through getters and setters. Missing keys leave
 * every flag false and the suffix set empty.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class CheckDcConfig extends ServiceDcConfig {

    private boolean checkFile = false;

    /**
     * Starts empty and is replaced wholesale, never merged, when a type value is loaded.
     */
    private Set<String> fileSuffix= new HashSet<>();

    /**
     * 是否启用xss防御
     */
    private  boolean xssSwitch = false ;

    private  boolean producerEnabled = false;




    public CheckDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
        // Missing keys fall back to defaults, so the isNotEmpty checks below only matter when a
        // key is present with an empty value, in which case the field keeps its current value.
        String switchCheck = properties.getProperty("switch","false");
        String checkStr = properties.getProperty("type","");
        String xssSwitch = properties.getProperty("xssSwitch","false");
        String producerEnabled = properties.getProperty("producerEnabled","false");
        if(StringUtils.isNotEmpty(switchCheck)){
            // parseBoolean accepts "true" in any letter case; any other text, such as "yes" or
            // "1", yields false.
            this.checkFile = Boolean.parseBoolean(switchCheck);
        }

        if(StringUtils.isNotEmpty(xssSwitch)){
            this.xssSwitch = Boolean.parseBoolean(xssSwitch);
        }
        if(StringUtils.isNotEmpty(producerEnabled)){
            this.producerEnabled = Boolean.parseBoolean(producerEnabled);
        }



        if(StringUtils.isNotEmpty(checkStr)){
            // Entries are not trimmed, so "jpg, png" stores "jpg" and " png"; repeated suffixes
            // collapse to one set entry.
            String [] checkArray = checkStr.split(",");
            this.fileSuffix = new HashSet<>(Arrays.asList(checkArray));
        }
    }

    public boolean isProducerEnabled() {
        return producerEnabled;
    }

    public void setProducerEnabled(boolean producerEnabled) {
        this.producerEnabled = producerEnabled;
    }

    public boolean isXssSwitch() {
        return xssSwitch;
    }

    public void setXssSwitch(boolean xssSwitch) {
        this.xssSwitch = xssSwitch;
    }

    public boolean isCheckFile() {
        return checkFile;
    }

    public void setCheckFile(boolean checkFile) {
        this.checkFile = checkFile;
    }

    public Set<String> getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(Set<String> fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
