/*
 * Converts an alarm strategy between three shapes: the AlarmStrategyBodyVO exchanged with callers,
 * the flat AlarmStrategyBody entity, and this aggregate, which adds resources, threshold rules,
 * event rules and notifies to the body fields. The static transferFrom builds a wrapper from a VO,
 * and getStrategyBody then extracts the entity from it. The instance transferFrom fills this
 * wrapper from an entity, but copies only scalar fields, so resources and the rule list matching
 * the type must be set before transferTo runs. notifyWay and alarmCallbackUrls are held as JSON
 * text and are decoded whenever they are read.
 */
package com.teldatro.dc.alarm.api.model;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyBody;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyEventRule;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyNotify;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyResource;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyResourceInstance;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyRule;
import com.teldatro.dc.alarm.api.enums.StrategyTypeEnum;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyBodyVO;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyEventRuleVO;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyResourceInstanceVo;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyResourceVO;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyRuleVO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *  告警策略包装对象
 * </p>
 *
 */
@Getter
@Setter
public class AlarmStrategyBodyWrapper implements Serializable {


    @ApiModelProperty(value = "自增主键id")
    private Integer id;

    @ApiModelProperty(value = "策略组唯一标识")
    private String bodyNo;

    /**
     * Decides which rule list the conversions carry: event rules when it equals the EVENT_ALARM
     * code, threshold rules when it equals the QUOTA_ALARM code, and neither for any other value.
     */
    @ApiModelProperty(value = "告警类型：1 事件 2 阈值")
    private Integer type;

    @ApiModelProperty(value = "策略名称")
    private String groupName;


    @ApiModelProperty(value = "监控资源 1. ECS 2. 应用 ")
    private Integer monitorResource;

    @ApiModelProperty(value = "监控来源 1 阿里云 2 腾讯云 ")
    private Integer monitorSource;

    @ApiModelProperty(value = "监控维度 1  实例 2  应用")
    private Integer monitorDimension;

    @ApiModelProperty(value = "监控范围 1 全部 2 指定")
    private Integer monitorRange;

    @ApiModelProperty(value = "告警模式 1 prometheus 2 shell ")
    private Integer alarmMode;

    /**
     * Held as JSON array text, for example "[1,2]", because the custom getNotifyWay below decodes
     * it into integers.
     */
    @ApiModelProperty(value = "通知方式 1 邮件 2  短信  ")
    private String notifyWay;

    @ApiModelProperty(value = "执行的shell脚本的唯一标识")
    private String executeModuleId;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "创建人")
    private String createBy;

    private Date modifyTime;

    private String modifyBy;

    private Integer status;


    private List<AlarmStrategyResource> resources;

    @Valid
    private List<AlarmStrategyRule> rules;

    @Valid
    private List<AlarmStrategyEventRule> eventRules;

    private AlarmStrategyRule usedStrategyRule;

    private ServiceInstance usedServiceInstance;

    /**
     * JSON array text of URLs, which may be encoded once or twice depending on which conversion
     * filled it.
     */
    private String alarmCallbackUrls;

    private List<AlarmStrategyNotify>  notifies;


    public AlarmStrategyBodyWrapper(Integer id) {
        this.id = id;
    }

    public AlarmStrategyBodyWrapper(Integer id, Integer status) {
        this.id = id;
        this.status = status;
    }

    public AlarmStrategyBodyWrapper() {
    }


    /**
     * Builds the API view from this aggregate, copying scalars directly and converting nested
     * lists element by element; resources must be non-null, as must eventRules for the event type
     * or rules for the quota type, since forEach is called on them.
     */
    public static AlarmStrategyBodyVO transferTo(AlarmStrategyBodyWrapper wrapper) {
        AlarmStrategyBodyVO vo = new AlarmStrategyBodyVO();
        vo.setBodyNo(wrapper.getBodyNo());
        vo.setAlarmMode(wrapper.getAlarmMode());
        vo.setCreateBy(wrapper.getCreateBy());
        vo.setCreateTime(wrapper.getCreateTime());
        vo.setStatus(wrapper.getStatus());
        vo.setModifyTime(wrapper.getModifyTime());
        vo.setId(wrapper.getId());
        vo.setNotifyList(AlarmStrategyNotify.transferToList(wrapper.getNotifies()));
        vo.setGroupName(wrapper.getGroupName());
        vo.setMonitorRange(wrapper.getMonitorRange());
        vo.setMonitorSource(wrapper.getMonitorSource());
        vo.setMonitorDimension(wrapper.getMonitorDimension());
        vo.setMonitorResource(wrapper.getMonitorResource());
        vo.setType(wrapper.getType());
        vo.setNotifyWay(wrapper.getNotifyWay());
        vo.setExecuteModuleId(wrapper.getExecuteModuleId());
        vo.setResources(toResourceVO(wrapper.getResources()));
        // A blank value leaves the VO's callback list unset instead of failing to parse.
        if (StringUtils.isNotBlank(wrapper.getAlarmCallbackUrls()) && wrapper.getAlarmCallbackUrls() != null) {
            // Parsing and then calling toString unwraps one layer of string encoding:
            // "\"[\\\"a\\\"]\"" parses to the text "[\"a\"]", and that text then parses to the
            // list [a]; plain "[\"a\"]" parses to an array whose toString is the same text, so
            // both forms yield [a].
            vo.setAlarmCallbackUrls(JSON.parseArray(JSON.parse(wrapper.getAlarmCallbackUrls()).toString()).toJavaList(String.class));
        }
        if (StrategyTypeEnum.EVENT_ALARM.getCode().equals(wrapper.getType())) {
            List<AlarmStrategyEventRuleVO> eventRuleVOS = new ArrayList<>();
            wrapper.getEventRules().forEach(x -> eventRuleVOS.add(AlarmStrategyEventRule.transferTo(x)));
            vo.setEventRules(eventRuleVOS);
        }

        if (StrategyTypeEnum.QUOTA_ALARM.getCode().equals(wrapper.getType())) {
            vo.setNotifyList(AlarmStrategyNotify.transferToList(wrapper.getNotifies()));
            List<AlarmStrategyRuleVO> rules = new ArrayList<>();
            wrapper.getRules().forEach(x -> rules.add(AlarmStrategyRule.transferTo(x)));
            vo.setRules(rules);
        }

        return vo;
    }


    /**
     * Builds a wrapper from the API view; resources must be non-null, as must eventRules or rules
     * for the matching type; id, status and timestamps are carried over, so the result can serve
     * an update as well as a create.
     */
    public static AlarmStrategyBodyWrapper transferFrom(AlarmStrategyBodyVO bodyVO) {
        AlarmStrategyBodyWrapper wrapper = new AlarmStrategyBodyWrapper();
        wrapper.setAlarmMode(bodyVO.getAlarmMode());
        wrapper.setBodyNo(bodyVO.getBodyNo());
        wrapper.setCreateBy(bodyVO.getCreateBy());
        wrapper.setCreateTime(bodyVO.getCreateTime());
        wrapper.setId(bodyVO.getId());

        wrapper.setGroupName(bodyVO.getGroupName());
        wrapper.setMonitorRange(bodyVO.getMonitorRange());
        wrapper.setMonitorSource(bodyVO.getMonitorSource());
        wrapper.setMonitorDimension(bodyVO.getMonitorDimension());
        wrapper.setMonitorResource(bodyVO.getMonitorResource());
        wrapper.setType(bodyVO.getType());
        wrapper.setStatus(bodyVO.getStatus());
        wrapper.setModifyTime(bodyVO.getModifyTime());
        // Serializes the incoming list to JSON text, so [1,2] is stored as "[1,2]".
        wrapper.setNotifyWay(JSON.toJSONString(bodyVO.getNotifyWay()));
        wrapper.setExecuteModuleId(bodyVO.getExecuteModuleId());
        wrapper.setResources(transferToResourceDto(bodyVO.getResources()));
        wrapper.setNotifies(AlarmStrategyNotify.transferFromList(bodyVO.getNotifyList()));
        // A null or empty list is stored as "[]", so the text is never null and transferTo later
        // returns an empty list instead of leaving the field unset.
        if (CollectionUtils.isEmpty(bodyVO.getAlarmCallbackUrls()))
            wrapper.setAlarmCallbackUrls(JSON.toJSONString(Collections.emptyList()));
       else wrapper.setAlarmCallbackUrls(JSON.toJSONString(bodyVO.getAlarmCallbackUrls()));
        // Only the list matching the type is converted; the other stays null on the wrapper.
        if (StrategyTypeEnum.EVENT_ALARM.getCode().equals(bodyVO.getType())) {
            List<AlarmStrategyEventRule> eventRules = new ArrayList<>();
            bodyVO.getEventRules().forEach(x -> eventRules.add(AlarmStrategyEventRule.transferFrom(x)));
            wrapper.setEventRules(eventRules);
        }
        if (StrategyTypeEnum.QUOTA_ALARM.getCode().equals(bodyVO.getType())) {
            List<AlarmStrategyRule> rules = new ArrayList<>();
            bodyVO.getRules().forEach(x -> rules.add(AlarmStrategyRule.transferFrom(x)));
            wrapper.setRules(rules);
        }
        return wrapper;
    }

    /**
     * Copies each resource VO and its instance list into entities, renaming publicIpAddress to
     * publicIp and innerIpAddress to privateIp; every resource needs a non-null instance list.
     */
    private static List<AlarmStrategyResource> transferToResourceDto(List<AlarmStrategyResourceVO> resources){
        List<AlarmStrategyResource> list = new ArrayList<>();
        resources.forEach(x -> {
            AlarmStrategyResource resource = new AlarmStrategyResource();
            resource.setResourceName(x.getResourceName());
            resource.setResourceDimension(x.getResourceDimension());
            resource.setStrategyId(x.getStrategyId());
            resource.setResourceSource(x.getResourceSource());
            resource.setId(x.getId());
            List<AlarmStrategyResourceInstance> instanceList = new ArrayList<>();
            x.getInstanceVos().forEach(y -> {
                AlarmStrategyResourceInstance instance = new AlarmStrategyResourceInstance();
                instance.setResourceId(y.getResourceId());
                instance.setPort(y.getPort());
                instance.setPublicIp(y.getPublicIpAddress());
                instance.setPrivateIp(y.getInnerIpAddress());
                instance.setId(y.getId());
                instance.setInstanceId(y.getInstanceId());
                instanceList.add(instance);
            });
            resource.setInstanceList(instanceList);
            list.add(resource);
        });
        return list;
    }

    /**
     * Mirror of transferToResourceDto, mapping publicIp back to publicIpAddress and privateIp back
     * to innerIpAddress.
     */
    private static List<AlarmStrategyResourceVO> toResourceVO(List<AlarmStrategyResource> resources){
        List<AlarmStrategyResourceVO> voList = new ArrayList<>();
        resources.forEach(x -> {
            AlarmStrategyResourceVO resourceVO = new AlarmStrategyResourceVO();
            resourceVO.setResourceName(x.getResourceName());
            resourceVO.setResourceDimension(x.getResourceDimension());
            resourceVO.setStrategyId(x.getStrategyId());
            resourceVO.setResourceSource(x.getResourceSource());
            resourceVO.setId(x.getId());
            List<AlarmStrategyResourceInstanceVo> instanceList = new ArrayList<>();
            x.getInstanceList().forEach(y -> {
                AlarmStrategyResourceInstanceVo instanceVo = new AlarmStrategyResourceInstanceVo();
                instanceVo.setResourceId(y.getResourceId());
                instanceVo.setPort(y.getPort());
                instanceVo.setPublicIpAddress(y.getPublicIp());
                instanceVo.setInnerIpAddress(y.getPrivateIp());
                instanceVo.setId(y.getId());
                instanceVo.setInstanceId(y.getInstanceId());
                instanceList.add(instanceVo);
            });
            resourceVO.setInstanceVos(instanceList);
            voList.add(resourceVO);
        });
        return voList;
    }





    @Override
    public String toString() {
        return "AlarmStrategyBodyWrapper{}";
    }



    /**
     * Replaces the Lombok getter: the parse, toString and parseArray chain accepts both "[1,2]"
     * and the doubly encoded "\"[1,2]\"", and returns [1,2] in both cases.
     */
    public List<Integer> getNotifyWay() {
        return JSON.parseArray(JSON.parse(notifyWay).toString()).toJavaList(Integer.class);
    }



    /**
     * Fills this instance from an entity and returns it for chaining; resources, rules, event
     * rules and notifies are left as they were, and modifyBy is not copied.
     */
    public AlarmStrategyBodyWrapper transferFrom(AlarmStrategyBody body) {

        this.setAlarmMode(body.getAlarmMode());
        this.setBodyNo(body.getBodyNo());
        this.setCreateBy(body.getCreateBy());
        this.setCreateTime(body.getCreateTime());
        this.setId(body.getId());
        this.setModifyTime(body.getModifyTime());
        this.setStatus(body.getStatus());
        this.setGroupName(body.getGroupName());
        this.setMonitorRange(body.getMonitorRange());
        this.setMonitorSource(body.getMonitorSource());
        this.setMonitorDimension(body.getMonitorDimension());
        this.setMonitorResource(body.getMonitorResource());
        this.setType(body.getType());
        // The entity's notifyWay is already JSON text, so encoding it again yields the doubly
        // encoded form "\"[1,2]\"", which getNotifyWay unwraps.
        this.setNotifyWay(JSON.toJSONString(body.getNotifyWay()));
        this.setExecuteModuleId(body.getExecuteModuleId());
        this.setAlarmCallbackUrls(JSON.toJSONString(body.getAlarmCallbackUrls()));

        return this;
    }

    /**
     * Builds a new entity from the scalar fields only; nested lists and modifyBy are not included.
     */
    public AlarmStrategyBody getStrategyBody() {

        AlarmStrategyBody body = new AlarmStrategyBody();
        body.setBodyNo(this.getBodyNo());
        body.setId(this.getId());
        body.setType(this.getType());
        body.setModifyTime(this.getModifyTime());
        body.setStatus(this.getStatus());
        body.setGroupName(this.getGroupName());
        body.setMonitorResource(this.getMonitorResource());
        body.setMonitorSource(this.getMonitorSource());
        body.setMonitorDimension(this.getMonitorDimension());
        body.setMonitorRange(this.getMonitorRange());
        body.setAlarmMode(this.getAlarmMode());
        // Decodes and then re-encodes the value, so either stored form is written back as plain
        // "[1,2]".
        body.setNotifyWay(JSON.toJSONString(this.getNotifyWay()));
        body.setExecuteModuleId(this.getExecuteModuleId());
        body.setCreateBy(this.getCreateBy());
        body.setCreateTime(this.getCreateTime());
        // Passed through as held, without decoding, unlike notifyWay.
        body.setAlarmCallbackUrls(this.getAlarmCallbackUrls());

        return body;
    }
}
