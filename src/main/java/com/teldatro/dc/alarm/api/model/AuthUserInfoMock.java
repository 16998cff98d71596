/*
 * AuthUserInfo preset with fixed identity and contact values, id 1, and a creation time taken when
 * it is constructed.
 */
package com.teldatro.dc.alarm.api.model;

import java.util.Date;

public class AuthUserInfoMock extends AuthUserInfo {


    public AuthUserInfoMock() {
        super.setNickname("mock_user");
        super.setCreateTime(new Date());
        super.setDescription("mock");
        super.setMail("mail");
        super.setId(1);
        super.setPhoneNumber("phone");
        super.setUsername("mock_user");

    }
}
