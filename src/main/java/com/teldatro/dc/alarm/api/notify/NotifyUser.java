/*
 * Recipient of a notification: ids, name, phone, e-mail, a worker number and a list of integer
 * notify way codes. The two static factories turn AlarmNotifyModel records into these users,
 * either one at a time or a whole list at once. The rest is plain accessors.
 */
package com.teldatro.dc.alarm.api.notify;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.alarm.api.model.AlarmNotifyModel;

import java.util.ArrayList;
import java.util.List;

public class NotifyUser {

    private String userId;

    private String userName;

    private String phone;

    private String email;

    private String qwUserId;

    private String workerNo;

    /**
     * Parsed from the model's JSON array text; for example, "[1,3]" becomes [1, 3].
     */
    private List<Integer> notifyWay;

    /**
     * Converts in input order, one user per model, into a new ArrayList. An empty list gives an
     * empty result, and a null list throws NullPointerException at forEach.
     */
    public static List<NotifyUser> getListFromAlarmNotifyModels(List<AlarmNotifyModel> notifiers) {
        List<NotifyUser> users = new ArrayList<>();
        notifiers.forEach(x -> {
            users.add(NotifyUser.getFromAlarmNotifyModel(x));
        });

        return users;
    }

    /**
     * Copies each contact field as it is and parses the notifyWay string with fastjson into
     * Integer values. Text that is not valid JSON makes parseArray throw, and no user is returned.
     */
    public static NotifyUser getFromAlarmNotifyModel(AlarmNotifyModel alarmNotifyModel) {
        NotifyUser notifyUser = new NotifyUser();
        notifyUser.setNotifyWay(JSON.parseArray(alarmNotifyModel.getNotifyWay(),Integer.class));
        notifyUser.setUserId(alarmNotifyModel.getUserId());
        notifyUser.setQwUserId(alarmNotifyModel.getQwUserId());
        notifyUser.setUserName(alarmNotifyModel.getUserName());
        notifyUser.setPhone(alarmNotifyModel.getPhone());
        notifyUser.setEmail(alarmNotifyModel.getEmail());
        notifyUser.setWorkerNo(alarmNotifyModel.getWorkerNo());
        return notifyUser;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getQwUserId() {
        return qwUserId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public List<Integer> getNotifyWay() {
        return notifyWay;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setQwUserId(final String qwUserId) {
        this.qwUserId = qwUserId;
    }

    public void setWorkerNo(final String workerNo) {
        this.workerNo = workerNo;
    }

    public void setNotifyWay(final List<Integer> notifyWay) {
        this.notifyWay = notifyWay;
    }

    @Override
    public String toString() {
        return "NotifyUser(userId=" + getUserId() + ", userName=" + getUserName() + ", phone=" + getPhone() + ", email=" + getEmail() + ", qwUserId=" + getQwUserId() + ", workerNo=" + getWorkerNo() + ", notifyWay=" + getNotifyWay() + ")";
    }
}
