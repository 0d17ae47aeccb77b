/*
 * Holds one team member's user ID and position type, with a nested PositionType enum of int codes.
 */
package com.garvolix.seekliving.network.http.base;

public class TeamMembers {
    private String userID;
    /**
     * Stored as a String while PositionType carries ints; this class does no conversion between
     * the two.
     */
    private String postionType;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPostionType() {
        return postionType;
    }

    public void setPostionType(String postionType) {
        this.postionType = postionType;
    }

    /**
     * The codes are -1, 1, 2 and 9; they are set here only, and nothing looks up a constant from
     * its code.
     */
    public enum PositionType {
        Delete(-1), Normal(1), Admin(2), Leader(9);

        private int type;

        private PositionType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }
    }
}
