/*
 * Maps a row of the alarm_prometheus_quota_definition table through MyBatis-Plus and converts it
 * to and from AlarmPrometheusQuotaDefinitionVO. Lombok @Data supplies the getters and setters that
 * the two static converters call field by field. transferTo copies createTime into the VO, while
 * transferFrom does not set it, so createTime stays null on the entity it builds.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.vo.AlarmPrometheusQuotaDefinitionVO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("alarm_prometheus_quota_definition")
public class AlarmPrometheusQuotaDefinition implements Serializable {

    /**
     * Stays null on new entities, and with IdType.AUTO the database assigns the key on insert. A
     * VO whose id is null therefore goes through transferFrom and lets the insert generate one.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private String quotaId;

    private String quotaName;

    private Integer belongDimension;

    private String quotaExpress;

    private Integer belongResource;

    private String quotaType;


    private String quotaUnit;

    private String createBy;

    private Date createTime;


    /**
     * Builds a new entity from the VO. A null VO throws NullPointerException at the first getter
     * call.
     */
    public static AlarmPrometheusQuotaDefinition transferFrom(AlarmPrometheusQuotaDefinitionVO definitionVO) {
        AlarmPrometheusQuotaDefinition definition = new AlarmPrometheusQuotaDefinition();
        definition.setId(definitionVO.getId());
        definition.setQuotaId(definitionVO.getQuotaId());
        definition.setQuotaName(definitionVO.getQuotaName());
        definition.setBelongDimension(definitionVO.getBelongDimension());
        definition.setQuotaExpress(definitionVO.getQuotaExpress());
        definition.setBelongResource(definitionVO.getBelongResource());
        definition.setQuotaType(definitionVO.getQuotaType());
        definition.setQuotaUnit(definitionVO.getQuotaUnit());
        definition.setCreateBy(definitionVO.getCreateBy());
        return definition;
    }

    /**
     * Builds a VO from the entity, including createTime. A null entity throws
     * NullPointerException.
     */
    public static AlarmPrometheusQuotaDefinitionVO transferTo(AlarmPrometheusQuotaDefinition definition) {
        AlarmPrometheusQuotaDefinitionVO definitionVO = new AlarmPrometheusQuotaDefinitionVO();
        definitionVO.setId(definition.getId());
        definitionVO.setQuotaId(definition.getQuotaId());
        definitionVO.setQuotaName(definition.getQuotaName());
        definitionVO.setBelongDimension(definition.getBelongDimension());
        definitionVO.setQuotaExpress(definition.getQuotaExpress());
        definitionVO.setBelongResource(definition.getBelongResource());
        definitionVO.setQuotaType(definition.getQuotaType());
        definitionVO.setQuotaUnit(definition.getQuotaUnit());
        definitionVO.setCreateBy(definition.getCreateBy());
        definitionVO.setCreateTime(definition.getCreateTime());
        return definitionVO;
    }
}
