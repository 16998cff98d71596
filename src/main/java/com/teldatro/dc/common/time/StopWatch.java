/*
 * Times named tasks and an overall span. start creates and starts a TaskInfo under a name, and end
 * stops it. The overall span runs from the first start ever made to the most recent end call, so
 * tasks may overlap or leave gaps. prettyPrint reports each finished task with its share of that
 * span, in the order the names were first started.
 */
package com.teldatro.dc.common.time;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 计时类
 */
public class StopWatch {
    private final String taskName;

    private long startTotalTimeMilli;

    private long endTotalTimeMilli;

    /**
     * LinkedHashMap keeps the first-start order for prettyPrint. Starting a name again replaces
     * its TaskInfo but keeps its place.
     */
    private Map<String, TaskInfo> taskInfoMap;

    /**
     * 构造器
     * @param taskName 任务名称
     */
    public StopWatch(String taskName){
        this.taskName = taskName;
        this.taskInfoMap = new LinkedHashMap<>();
    }

    /**
     * 开始任务
     * @param currentTaskName 当前任务名称
     */
    public void start(String currentTaskName){
        TaskInfo taskInfo = new TaskInfo(currentTaskName);
        taskInfo.start();
        // Zero means no task has started yet, so only the first start sets the overall beginning.
        if (startTotalTimeMilli == 0L) {
            startTotalTimeMilli = taskInfo.getStartTimeMilli();
        }
        taskInfoMap.put(currentTaskName, taskInfo);
    }

    /**
     * 结束任务
     * @param currentTaskName 当前任务名称
     */
    public void end(String currentTaskName) {
        // A name never started is rejected. A name already ended may be ended again, which moves
        // its end time forward.
        if (!taskInfoMap.containsKey(currentTaskName)){
            throw new IllegalStateException("Can't stop StopWatch: it's not running");
        }

        TaskInfo taskInfo = taskInfoMap.get(currentTaskName);
        taskInfo.end();
        // The overall finish is taken from the most recent end call, whichever task it belongs to.
        endTotalTimeMilli = taskInfo.getEndTimeMilli();
    }

    /**
     * 获取总耗时
     * @return 总耗时
     */
    public long getTotalTimeMilli(){
        return endTotalTimeMilli - startTotalTimeMilli;
    }

    /**
     * 获取某任务耗时
     * @param currentTaskName 当前任务名称
     * @return 某任务耗时
     */
    public long getTotalTimeMilliTask(String currentTaskName){
        if (!taskInfoMap.containsKey(currentTaskName)){
            throw new IllegalStateException("Can't stop StopWatch: it's not running");
        }

        TaskInfo taskInfo = taskInfoMap.get(currentTaskName);
        return taskInfo.getEndTimeMilli() - taskInfo.getStartTimeMilli();
    }

    /**
     * 打印各已结束任务的耗时及占比
     * @return str
     */
    public String prettyPrint(){
        StringBuilder pretty = new StringBuilder();

        long totalTime = endTotalTimeMilli - startTotalTimeMilli;
        pretty.append(taskName).append(" -> ").append("time:").append(totalTime).append("ms \n");

        if (taskInfoMap.isEmpty()) {
            pretty.append("no task");
        } else {
            int index = 1;
            for (Map.Entry<String, TaskInfo> entry: taskInfoMap.entrySet()) {
                // An end time of zero marks a task still running; it is left out and does not take
                // a number.
                if (entry.getValue().getEndTimeMilli() == 0L) {
                    continue;
                }

                TaskInfo taskInfo = entry.getValue();
                long time = taskInfo.getEndTimeMilli() - taskInfo.getStartTimeMilli();
                // This is the task's share of the overall span, rounded. For example, a 50 ms task
                // in a 200 ms span gives 25.
                long percent = Math.round(100.0 * time / totalTime);
                pretty.append(index).append(". ").append(taskInfo.getTaskName()).append(", ")
                        .append("time:").append(time).append(", ")
                        .append("percent:").append(percent).append("% \n");
                index++;
            }
        }

        return pretty.toString();
    }

    /**
     * 任务信息
     */
    public static final class TaskInfo {

        private final String taskName;

        private long startTimeMilli;

        private long endTimeMilli;

        /**
         * 构造器
         * @param taskName 任务名称
         */
        public TaskInfo(String taskName){
            this.taskName = taskName;
        }

        /**
         * 开始任务
         */
        public void start(){
            // Uses wall-clock milliseconds, so a change to the system clock between start and end
            // shows up in the result.
            this.startTimeMilli = System.currentTimeMillis();
        }

        /**
         * 结束任务
         */
        public void end(){
            this.endTimeMilli = System.currentTimeMillis();
        }

        public String getTaskName() {
            return taskName;
        }

        public long getStartTimeMilli() {
            return startTimeMilli;
        }

        public long getEndTimeMilli() {
            return endTimeMilli;
        }
    }
}
