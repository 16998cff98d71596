/*
 * Holds a reply that carries one user's record. It uses the same code, codename, result and
 * isError envelope as the REST responses, with a typed Data record in place of a generic payload.
 * Both classes are plain mutable beans with one setter and one getter per field and no logic, so
 * whoever fills them decides every value. Data is a static nested class, so it can be created
 * without an outer instance.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Both this class and Data are Serializable, so a whole reply, user record included, can pass
 * through Java serialization.
 */
public class UserInfoModel implements Serializable{


    /**
     * 返回参数code
     */
    private int code;

    /**
     * 返回参数name
     */
    private String codename;

    /**
     * 返回参数result
     */
    private String result;

    /**
     * 返回参数data
     */
    private Data data;

    /**
     * 是否报错isError
     */
    private boolean isError;

    /**
     * code is a primitive int, so a reply that never sets it reads 0.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getCodename() {
        return codename;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /**
     * Holds the typed user record, which stays null until it is set, so callers must check it
     * before reading user fields.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * The isError accessors keep the "is" prefix in both names, matching getIsError in the REST
     * response.
     */
    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public boolean getIsError() {
        return isError;
    }

    /**
     * A flat user record with one private field and one setter and getter per field. Its ids and
     * flags are ints and read 0 until set, while its text and Date fields read null.
     */
    public static class Data implements Serializable {

        /**
         * 用户表ID
         */
        private int id;

        /**
         * 用户登录的用户名
         */
        private String userName;

        /**
         * 用户的展示名
         */
        private String showName;

        /**
         * 密码
         */
        private String password;

        /**
         * 用户所属部门ID集合
         */
        private String deptIds;

        /**
         * 手机号
         */
        private String phone;

        /**
         * 移动号码
         */
        private String mobilePhone;

        /**
         * 邮箱
         */
        private String mail;

        /**
         * 语言
         */
        private String localelan;

        /**
         * A primitive int with no description; it reads 0 when never set.
         */
        private int unread;

        /**
         * 有效期
         */
        private Date validateDate;

        /**
         * 上级
         */
        private int pId;

        /**
         * 创建人
         */
        private int createrId;

        /**
         * 激活验证码
         */
        private String activateCode;

        /**
         * 权限组ID
         */
        private String privileges;

        /**
         * 是否为注册用户
         */
        private int isRegisterUser;

        /**
         * 用户组ID
         */
        private String groupId;

        /**
         * 指标
         */
        private String indicator;

        /**
         * 创建时间
         */
        private String createTime;

        /**
         * Kept as text, unlike id and pId, which are ints.
         */
        private String userOrganId;

        /**
         * One of three Date fields, along with validateDate and loginTime. Their setters keep the
         * caller's Date instance, so changing that object later also changes this record.
         */
        private Date passwdUpdateTime;

        /**
         * This field and the next two are primitive ints, so an absent value reads 0 and cannot be
         * told apart from an explicit 0.
         */
        private int isSingleSign;

        private int isPhoneActivate;

        private int isMailActivate;

        /**
         * 工号
         */
        private String employeeNumber;

        /**
         * 是否删除
         */
        private int isDel;

        /**
         * 拼音
         */
        private String pyName;

        /**
         * 是否分配
         */
        private int isAssign;

        /**
         * Also a primitive int without a description, read as 0 when never assigned.
         */
        private int isAgency;

        /**
         * 是否存在头像
         */
        private int hasThumb;

        /**
         * 头像更新时间
         */
        private String thumbUpdateTime;

        /**
         * 是否有考核标准
         */
        private int hasScoreConfig;

        /**
         * Another undocumented int; like the flags above it defaults to 0.
         */
        private int exceptScoreRank;

        /**
         * 创建者
         */
        private String creater;

        /**
         * 是否冻结
         */
        private int isFrozen;

        /**
         * 登录时间
         */
        private Date loginTime;

        /**
         * 钉钉ID
         */
        private String dingdingUserId;

        /**
         * 地区号
         */
        private String nationalCode;

        /**
         * 员工头像
         */
        private String thumbUrl;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getShowName() {
            return showName;
        }

        /**
         * Stores the given text as it is, with no conversion, and the getter returns it unchanged.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public void setDeptIds(String deptIds) {
            this.deptIds = deptIds;
        }

        public String getDeptIds() {
            return deptIds;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMail() {
            return mail;
        }

        public void setLocalelan(String localelan) {
            this.localelan = localelan;
        }

        public String getLocalelan() {
            return localelan;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public int getUnread() {
            return unread;
        }

        /**
         * Stores the given Date reference itself, so the caller and this record share one mutable
         * object, and the getter hands out that same reference.
         */
        public void setValidateDate(Date validateDate) {
            this.validateDate = validateDate;
        }

        public Date getValidateDate() {
            return validateDate;
        }

        /**
         * The accessors are named getPId and setPId. JavaBeans introspection reads this property
         * as PId, because the name after "get" begins with two capitals.
         */
        public void setPId(int pId) {
            this.pId = pId;
        }

        public int getPId() {
            return pId;
        }

        public void setCreaterId(int createrId) {
            this.createrId = createrId;
        }

        public int getCreaterId() {
            return createrId;
        }

        public void setActivateCode(String activateCode) {
            this.activateCode = activateCode;
        }

        public String getActivateCode() {
            return activateCode;
        }

        public void setPrivileges(String privileges) {
            this.privileges = privileges;
        }

        public String getPrivileges() {
            return privileges;
        }

        public void setIsRegisterUser(int isRegisterUser) {
            this.isRegisterUser = isRegisterUser;
        }

        public int getIsRegisterUser() {
            return isRegisterUser;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }

        public String getIndicator() {
            return indicator;
        }

        /**
         * createTime is held as text, not as a Date, so whatever format the source sends is kept
         * unparsed.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUserOrganId(String userOrganId) {
            this.userOrganId = userOrganId;
        }

        public String getUserOrganId() {
            return userOrganId;
        }

        public void setPasswdUpdateTime(Date passwdUpdateTime) {
            this.passwdUpdateTime = passwdUpdateTime;
        }

        public Date getPasswdUpdateTime() {
            return passwdUpdateTime;
        }

        public void setIsSingleSign(int isSingleSign) {
            this.isSingleSign = isSingleSign;
        }

        public int getIsSingleSign() {
            return isSingleSign;
        }

        public void setIsPhoneActivate(int isPhoneActivate) {
            this.isPhoneActivate = isPhoneActivate;
        }

        public int getIsPhoneActivate() {
            return isPhoneActivate;
        }

        public void setIsMailActivate(int isMailActivate) {
            this.isMailActivate = isMailActivate;
        }

        public int getIsMailActivate() {
            return isMailActivate;
        }

        public void setEmployeeNumber(String employeeNumber) {
            this.employeeNumber = employeeNumber;
        }

        public String getEmployeeNumber() {
            return employeeNumber;
        }

        /**
         * isDel, like the other is* fields, is an int rather than a boolean, so its accessors are
         * getIsDel and setIsDel and any int value is accepted, not just 0 or 1.
         */
        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setPyName(String pyName) {
            this.pyName = pyName;
        }

        public String getPyName() {
            return pyName;
        }

        public void setIsAssign(int isAssign) {
            this.isAssign = isAssign;
        }

        public int getIsAssign() {
            return isAssign;
        }

        public void setIsAgency(int isAgency) {
            this.isAgency = isAgency;
        }

        public int getIsAgency() {
            return isAgency;
        }

        public void setHasThumb(int hasThumb) {
            this.hasThumb = hasThumb;
        }

        public int getHasThumb() {
            return hasThumb;
        }

        /**
         * Like createTime, thumbUpdateTime is kept as text and never parsed here.
         */
        public void setThumbUpdateTime(String thumbUpdateTime) {
            this.thumbUpdateTime = thumbUpdateTime;
        }

        public String getThumbUpdateTime() {
            return thumbUpdateTime;
        }

        public void setHasScoreConfig(int hasScoreConfig) {
            this.hasScoreConfig = hasScoreConfig;
        }

        public int getHasScoreConfig() {
            return hasScoreConfig;
        }

        public void setExceptScoreRank(int exceptScoreRank) {
            this.exceptScoreRank = exceptScoreRank;
        }

        public int getExceptScoreRank() {
            return exceptScoreRank;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreater() {
            return creater;
        }

        public void setIsFrozen(int isFrozen) {
            this.isFrozen = isFrozen;
        }

        public int getIsFrozen() {
            return isFrozen;
        }

        /**
         * Like the other Date fields, loginTime is stored by reference and not copied.
         */
        public void setLoginTime(Date loginTime) {
            this.loginTime = loginTime;
        }

        public Date getLoginTime() {
            return loginTime;
        }

        public void setDingdingUserId(String dingdingUserId) {
            this.dingdingUserId = dingdingUserId;
        }

        public String getDingdingUserId() {
            return dingdingUserId;
        }

        public void setNationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
        }

        public String getNationalCode() {
            return nationalCode;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        /**
         * This is the last accessor pair. Data defines no equals, hashCode or toString, so two
         * records compare by identity.
         */
        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
