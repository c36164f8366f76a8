package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leaderboard body. leaderboardData starts as an empty list, but the setter may replace it with
 * null. currentUserData and status stay null until set.
 */
public class LeaderBean$Response {

    private LeaderBean$CurrentUserData currentUserData;
    private Integer status;
    private List<LeaderBean$LeaderboardDatum> leaderboardData = new ArrayList<LeaderBean$LeaderboardDatum>();
    /**
     * Shared by all callers of getAdditionalProperties; no copy is made.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    final LeaderBean outer;

    public LeaderBean$Response(LeaderBean outer) {
        // Only outer is assigned here; the other fields keep their initial values.
        this.outer = outer;
    }


    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }


    public LeaderBean$CurrentUserData getCurrentUserData() {
        return currentUserData;
    }


    public List<LeaderBean$LeaderboardDatum> getLeaderboardData() {
        return leaderboardData;
    }


    public Integer getStatus() {
        return status;
    }


    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }


    public void setCurrentUserData(LeaderBean$CurrentUserData currentUserData) {
        this.currentUserData = currentUserData;
    }


    public void setLeaderboardData(List<LeaderBean$LeaderboardDatum> leaderboardData) {
        this.leaderboardData = leaderboardData;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }

}
