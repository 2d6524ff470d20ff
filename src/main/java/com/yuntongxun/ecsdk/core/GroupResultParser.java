/*
 * Turns a JSON array from the server into a list of ECGroup or ECGroupMember objects, one per
 * element and in array order. An empty array gives an empty list.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page of groups, [{"groupId":"..."}], or of one group's members, [{"voipAccount":"..."}].
 * Null when the page cannot be read.
 */
public final class GroupResultParser {

    public static List parseGroups(String json) {
        try {
            // Null or malformed JSON throws here, and the method then returns null.
            JSONArray array = new JSONArray(json);
            List<ECGroup> groups = new ArrayList<ECGroup>();
            for (int i = 0; i < array.length(); i++) {
                ECGroup group = new ECGroup();
                // An element without groupId throws, so one bad element makes the whole page null
                // rather than a shorter list.
                group.setGroupId(array.getJSONObject(i).getString("groupId"));
                groups.add(group);
            }
            return groups;
        } catch (Exception e) {
            return null;
        }
    }

    public static List parseGroupMembers(String groupId, String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<ECGroupMember> members = new ArrayList<ECGroupMember>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ECGroupMember member = new ECGroupMember();
                // The group id comes from the caller, not from the element.
                member.setGroupId(groupId);
                member.setVoipAccount(o.getString("voipAccount"));
                members.add(member);
            }
            return members;
        } catch (Exception e) {
            return null;
        }
    }
}
