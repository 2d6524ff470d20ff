package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.group.GroupQueryService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM SDK's native group service. It plays the group server from the groups and
 * members a run gives it: each request gets the page after lastId as JSON, handed to
 * GroupQueryService.queryOwnGroups/queryGroupMembers (the SDK's paging callback) or, for a plain
 * listener, parsed into the listener's callback.
 */
public class NativeGroupServiceImpl {
    private final Map<String, List<String>> members = new LinkedHashMap<String, List<String>>();
    private int status = 200;

    public void addGroup(String groupId, String... accounts) {
        List<String> list = members.get(groupId);
        if (list == null) {
            list = new ArrayList<String>();
            members.put(groupId, list);
        }
        for (String account : accounts) {
            list.add(account);
        }
    }

    /** The status every request is answered with; 200 serves the pages. */
    public void setStatus(int status) {
        this.status = status;
    }

    public void requestOwnGroups(String lastId, int pageSize, ECGroupManager.OnQueryOwnGroupsListener l) {
        String json = page(new ArrayList<String>(members.keySet()), "groupId", lastId, pageSize);
        if (l instanceof GroupQueryService) {
            ((GroupQueryService) l).queryOwnGroups(status, json);
        } else {
            l.onQueryOwnGroupsComplete(new ECError(status), GroupResultParser.parseGroups(json));
        }
    }

    public void requestGroupMembers(String groupId, String lastId, int pageSize,
                                    ECGroupManager.OnQueryGroupMembersListener l) {
        List<String> list = members.get(groupId);
        String json = list == null ? null : page(list, "voipAccount", lastId, pageSize);
        int code = list == null && status == 200 ? 404 : status;
        if (l instanceof GroupQueryService) {
            ((GroupQueryService) l).queryGroupMembers(code, groupId, json);
        } else {
            l.onQueryGroupMembersComplete(new ECError(code), GroupResultParser.parseGroupMembers(groupId, json));
        }
    }

    private String page(List<String> ids, String key, String lastId, int pageSize) {
        if (status != 200) {
            return null;
        }
        JSONArray page = new JSONArray();
        try {
            for (int i = ids.indexOf(lastId) + 1; i < ids.size() && page.length() < pageSize; i++) {
                page.put(new JSONObject().put(key, ids.get(i)));
            }
        } catch (Exception e) {
            return null;
        }
        return page.toString();
    }
}
