/*
 * Holds one recharge plan read from a JSON object. Each of its eight text fields stays an empty
 * string when its key is absent, so the getters never return null for a missing key.
 */
package com.tellalin.pocketmoney.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details for each of the recharge plans to be shown is saved in this model
 * object
 */
public class RechargePlan {

    private String planId = "";
    private String mrp = "";
    private String talktime = "";
    private String validity = "";
    private String operator = "";
    private String category = "";
    private String description = "";
    private String circle = "";


    public RechargePlan(JSONObject planInfo) {
        parseFields(planInfo);
    }

    /**
     * A null object leaves every field at its default. Each key is optional and read
     * independently, so a missing key affects only its own field. getString returns non-string
     * values as text; for example, "mrp": 199 is stored as "199".
     */
    private void parseFields(JSONObject planInfo) {
        if (planInfo != null) {
            try {
                if (planInfo.has("plan_id")) {
                    planId = planInfo.getString("plan_id");
                }
                if (planInfo.has("mrp")) {
                    mrp = planInfo.getString("mrp");
                }
                if (planInfo.has("talktime")) {
                    talktime = planInfo.getString("talktime");
                }
                if (planInfo.has("validity")) {
                    validity = planInfo.getString("validity");
                }
                if (planInfo.has("operator")) {
                    operator = planInfo.getString("operator");
                }
                if (planInfo.has("category")) {
                    category = planInfo.getString("category");
                }
                if (planInfo.has("description")) {
                    description = planInfo.getString("description");
                }
                if (planInfo.has("circle")) {
                    circle = planInfo.getString("circle");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the mrp exactly as text from the plan, or empty when the key was absent.
     */
    public String getMrp() {
        return mrp;
    }

    public String getValidity() {
        return validity;
    }

    public String getDescription() {
        return description;
    }

}
