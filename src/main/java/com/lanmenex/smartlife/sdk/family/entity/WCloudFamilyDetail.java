/*
 * House detail with its current members and pending invitees. Member and InviteesMember have
 * identical fields but are separate types, so one cannot be passed where the other is expected
 * without copying. Either list is null when its key is absent.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 家庭详情（成员与待加入成员）
 */
public class WCloudFamilyDetail {
    @SerializedName("house_id")
    private int houseId;
    private List<Member> members;
    private List<InviteesMember> invitees;

    public int getHouseId() {
        return houseId;
    }

    public List<Member> getMembers() {
        return members;
    }

    public List<InviteesMember> getInvitees() {
        return invitees;
    }

    public static class Member {
        private int id;
        /**
         * role is an int here but a String on WCloudHouseInfo, so comparing the two needs a
         * conversion.
         */
        private int role;
        private String icon;
        private String nickname;
        private String username;

        public int getId() {
            return id;
        }

        public int getRole() {
            return role;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class InviteesMember {
        private int id;
        /**
         * Same layout as Member.role; the two classes do not share a supertype.
         */
        private int role;
        private String icon;
        private String nickname;
        private String username;

        public int getId() {
            return id;
        }

        public int getRole() {
            return role;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
