/*
 * Request model for one notify match condition. Lombok generates its accessors, toString and
 * constructors. Its static methods copy the key and value fields to and from the
 * AlarmNotifyMatchCondition entity, one at a time or over a list in order.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmNotifyMatchCondition;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class MessageNotifyMatchConditionModel {

    private Integer id;

    private Integer strategyId;

    /**
     * Bean Validation rejects null, empty or whitespace-only values with this message, but only
     * where the model is validated.
     */
    @NotBlank(message = "匹配键值不能为空")
    private String strategyKey;

    @NotBlank(message = "消息策略匹配值不能为空")
    private String strategyValue;

    /**
     * Keeps input order, one entity per model. The list must not be null, since forEach is called
     * on it directly.
     */
    public static List<AlarmNotifyMatchCondition> transferFromList(List<MessageNotifyMatchConditionModel> matchConditionModels) {
        List<AlarmNotifyMatchCondition> matchConditions = new ArrayList<>();
        matchConditionModels.forEach(x -> matchConditions.add(transferFrom(x)));
        return matchConditions;
    }

    /**
     * Copies strategyId, key and value but not id, so the entity returned has no id set here even
     * when the model carries one.
     */
    public static AlarmNotifyMatchCondition transferFrom(MessageNotifyMatchConditionModel transferObject) {
        AlarmNotifyMatchCondition matchCondition = new AlarmNotifyMatchCondition();
        matchCondition.setStrategyId(transferObject.getStrategyId());
        matchCondition.setStrategyKey(transferObject.getStrategyKey());
        matchCondition.setStrategyValue(transferObject.getStrategyValue());
        return matchCondition;
    }

    /**
     * Unlike transferFrom, also copies id, so a model built from a stored condition keeps its
     * identity.
     */
    public static MessageNotifyMatchConditionModel transferTo(AlarmNotifyMatchCondition matchCondition) {
        MessageNotifyMatchConditionModel transferObject = new MessageNotifyMatchConditionModel();
        transferObject.setId(matchCondition.getId());
        transferObject.setStrategyId(matchCondition.getStrategyId());
        transferObject.setStrategyKey(matchCondition.getStrategyKey());
        transferObject.setStrategyValue(matchCondition.getStrategyValue());
        return transferObject;
    }

    /**
     * Returns a new list in the same order as the entities; a null argument fails at forEach.
     */
    public static List<MessageNotifyMatchConditionModel> transferToList(List<AlarmNotifyMatchCondition> dbMatchCondition) {
        List<MessageNotifyMatchConditionModel> matchConditionModels = new ArrayList<>();
        dbMatchCondition.forEach(x -> matchConditionModels.add(transferTo(x)));
        return matchConditionModels;
    }
}
