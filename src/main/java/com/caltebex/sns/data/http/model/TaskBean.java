/*
 * Holds two task lists, dayTask and newTask, whose element classes DayTaskEntity and NewTaskEntity
 * declare the same ten fields and the same accessors. Nothing links the two lists; each is stored
 * as given, returned as is, and null until set. Because the entity classes are separate copies, a
 * field added to one is not present in the other.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class TaskBean {
    private List<DayTaskEntity> dayTask;
    private List<NewTaskEntity> newTask;

    public void setDayTask(List<DayTaskEntity> dayTask) {
        this.dayTask = dayTask;
    }

    public void setNewTask(List<NewTaskEntity> newTask) {
        this.newTask = newTask;
    }

    public List<DayTaskEntity> getDayTask() {
        return dayTask;
    }

    public List<NewTaskEntity> getNewTask() {
        return newTask;
    }

    /**
     * Non-static inner class, so each instance requires an enclosing TaskBean.
     */
    public class DayTaskEntity {
        private String buttonText;
        /**
         * optStep and stepCount are stored as given; no check keeps optStep at or below stepCount,
         * and the finish flag is not derived from them, so optStep 3 with stepCount 3 still leaves
         * isFinish false unless it is set.
         */
        private int optStep;
        private String name;
        private String remark;
        private String actionCode;
        private boolean isFinish;
        private int cycle;
        private int stepCount;
        private int taskId;
        private String desc;

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setOptStep(int optStep) {
            this.optStep = optStep;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        /**
         * setIsFinish/isIsFinish and setFinish/isFinish further down are two accessor pairs for
         * the one isFinish field, so a write through either pair is seen by both getters.
         */
        public void setIsFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getOptStep() {
            return optStep;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getActionCode() {
            return actionCode;
        }

        public boolean isIsFinish() {
            return isFinish;
        }

        public int getCycle() {
            return cycle;
        }

        public int getStepCount() {
            return stepCount;
        }

        public String getDesc() {
            return desc;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Second accessor pair for isFinish; it reads and writes the same field as isIsFinish and
         * setIsFinish above.
         */
        public boolean isFinish() {
            return isFinish;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }
    }

    /**
     * Mirror of DayTaskEntity with identical fields and accessors; edits made to one class are not
     * carried over to the other.
     */
    public class NewTaskEntity {
        private String buttonText;
        private int optStep;
        private String name;
        private String remark;
        private String actionCode;
        private boolean isFinish;
        private int cycle;
        private int stepCount;
        private int taskId;
        private String desc;

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setOptStep(int optStep) {
            this.optStep = optStep;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        /**
         * As in DayTaskEntity, this setter and setFinish below write the same isFinish field.
         */
        public void setIsFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getOptStep() {
            return optStep;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getActionCode() {
            return actionCode;
        }

        public boolean isIsFinish() {
            return isFinish;
        }

        public int getCycle() {
            return cycle;
        }

        public int getStepCount() {
            return stepCount;
        }

        public String getDesc() {
            return desc;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }
    }
}
