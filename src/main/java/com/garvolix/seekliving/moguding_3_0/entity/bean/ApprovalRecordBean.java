/*
 * Carries the approval data of a leave for display. leves starts as an empty list, so it can be
 * iterated without a null check unless something replaces it with null. Each LevesBean turns its
 * level and state numbers into display labels.
 */
package com.garvolix.seekliving.moguding_3_0.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Approval record of a leave ("data" of /practice/leave/v2/info): whether level approval is set up
 * (leaveSet 1) and the approval levels in order.
 */
public class ApprovalRecordBean implements Serializable {
    private int leaveSet;
    private List<LevesBean> leves = new ArrayList<>();

    public int getLeaveSet() { return leaveSet; }
    public List<LevesBean> getLeves() { return leves; }

    /** One approval level: who approves and how far it got (1 agreed, 2 rejected, 3 approving, 4 waiting). */
    public static class LevesBean implements Serializable {
        private static final String[] LEVELS = {"一级", "二级", "三级", "四级", "五级"};
        private int level;
        private String applyName;
        private String comment;
        private int state;

        public LevesBean() {
        }

        public LevesBean(int level, String applyName, String comment, int state) {
            this.level = level;
            this.applyName = applyName;
            this.comment = comment;
            this.state = state;
        }

        public int getLevel() { return level; }
        public String getApplyName() { return applyName; }
        public String getComment() { return comment; }
        public int getState() { return state; }

        /**
         * Levels 1 to 5 map to the array in order, so 2 gives LEVELS[1]; 0, negative numbers and
         * anything above 5 come back as the number itself, such as "6".
         */
        public String levelToDesc(int level) {
            return level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : String.valueOf(level);
        }

        /**
         * Uses the state passed in rather than the field; values other than 1 to 4, including the
         * default 0, give an empty string.
         */
        public String getStateDesc(int state) {
            switch (state) {
                case 1: return "已同意";
                case 2: return "已驳回";
                case 3: return "审批中";
                case 4: return "待审批";
                default: return "";
            }
        }
    }
}
