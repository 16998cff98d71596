/*
 * Exposes a REST endpoint under /api/open/obs/test that holds an injected ObsUtil. The v1 upload
 * handler answers any HTTP method, since its mapping names none.
 */
package com.teldatro.dc.storagesdk.controller;

import com.teldatro.dc.storagesdk.core.ObsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/open/obs/test")
public class TestController {

    private static final Logger log = LoggerFactory.getLogger(TestController.class);

    @Autowired
    ObsUtil obsUtil;

    @RequestMapping(value = "/v1/upload")
    public String upload() {
        return null;
    }
}
