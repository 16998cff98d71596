/*
 * Base for periodic tasks that can be stopped together with their children. start() schedules a
 * task at this task's period through GlobalExecutor and keeps the returned future. Children are
 * held in a map from unique ID to the child and the future it had when it was added. stop()
 * cancels the child futures first and then its own. Adding a child under an ID already in use
 * cancels the earlier child's future before replacing it.
 */
package com.teldatro.dc.alarm.core.task;

import com.teldatro.dc.alarm.core.executor.GlobalExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.util.Pair;

/**
 * @ClassName: BaseManageableRunnableTask
 * @Description: 可管理的Runnable任务定时例程
 **/
public abstract class BaseManageableRunnableTask extends BaseRunnableTask {
    /**
     * 子任务集
     */
    private Map<String, Pair<BaseManageableRunnableTask, ScheduledFuture>> childTask = new ConcurrentHashMap<>(16);


    /**
     * 关联父任务 视情况加入
     */
    private BaseRunnableTask parentTask;


    /**
     * 异步本身状态
     */
    private ScheduledFuture scheduledFuture;

    /**
     * Creates a task with no parent.
     */
    protected BaseManageableRunnableTask(String uniqueID, Long executePeriod, TimeUnit executePeriodUnit) {
        this(uniqueID, executePeriod, executePeriodUnit, null);
    }

    protected BaseManageableRunnableTask(String uniqueID, Long executePeriod, TimeUnit executePeriodUnit,
                                         BaseManageableRunnableTask parentTask) {
        super(uniqueID, executePeriod, executePeriodUnit);
        // Only the back reference is stored and the parent's child map is not updated, so
        // addOneChildTask must still be called on the parent.
        this.parentTask = parentTask;
    }


    public void start(BaseRunnableTask task, long firstDelayMs) {
        // The task passed in is scheduled, which need not be this one, using this task's period
        // and unit. stop() needs this call first, because scheduledFuture stays null until then.
        scheduledFuture = GlobalExecutor.scheduleDataPick(task, firstDelayMs, getExecutePeriod(),
                getExecutePeriodUnit());
    }

    /**
     * Cancels every child future with interruption, then this task's own future. A child added
     * before it was started holds no future and is skipped.
     */
    public void stop() {
        if (!getChildTask().isEmpty()) {
            getChildTask().forEach((k, v) -> {
                if (v.getValue() != null) {
                    v.getValue().cancel(true);
                }
            });
        }
        scheduledFuture.cancel(true);
    }


    public Map<String, Pair<BaseManageableRunnableTask, ScheduledFuture>> getChildTask() {
        return childTask;
    }

    /**
     * 提供子任务必须走接口 用于区分你任务要不要加入管理队列
     */
    public void addOneChildTask(BaseManageableRunnableTask baseRunnableTask) {
        if (null == getChildTask()) {
            childTask = new ConcurrentHashMap<>(128);
            // The pair keeps the child's future as it is at the time of adding, so a child that is
            // started only after being added is not cancelled by stop().
            childTask.put(baseRunnableTask.getUniqueID(), new Pair<>(baseRunnableTask, baseRunnableTask.getScheduledFuture()));
        }
        //更新子任务
        else if (null == childTask.get(baseRunnableTask.getUniqueID()) || null == childTask.get(baseRunnableTask.getUniqueID()).getValue()) {
            // Adds a new child, or replaces one that holds no future, without cancelling anything.
            childTask.put(baseRunnableTask.getUniqueID(), new Pair<>(baseRunnableTask, baseRunnableTask.getScheduledFuture()));
        } else {
            // The old child's future is cancelled (or had already finished), then the new child
            // replaces the old entry.
            childTask.get(baseRunnableTask.getUniqueID()).getValue().cancel(true);
            // For example, adding a started child with ID "a" while another started child "a"
            // exists cancels the old future and leaves only the new pair under "a".
            childTask.put(baseRunnableTask.getUniqueID(), new Pair<>(baseRunnableTask, baseRunnableTask.getScheduledFuture()));
        }
    }


    /**
     * 子类能用
     */
    public ScheduledFuture getScheduledFuture() {
        return scheduledFuture;
    }


    public BaseRunnableTask getParentTask() {
        return parentTask;
    }

    public void setParentTask(BaseRunnableTask parentTask) {
        // Accepts any BaseRunnableTask, while the four-argument constructor only takes a
        // BaseManageableRunnableTask.
        this.parentTask = parentTask;
    }
}
