/*
 * Holds the logged-in user's account details: id, login name, display name, description, mail,
 * phone and creation time.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 登录用户信息
 */
@Data
public class AuthUserInfo implements Serializable {

    private Integer id;

    private String username;

    private String nickname;

    private String description;

    private String mail;

    private String phoneNumber;

    private Date createTime;
}
