package com.dravitix.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the funding instructions. Subclasses set their type through setType, and buildFromJSON
 * picks the subclass by type name.
 */
public abstract class FundingInstruction {
    public final static String XS_FUNDING_INSTRUCTION_TYPE_SPLIT_FUNDING = "SPLIT_FUNDING";
    private String is_type;

    protected void setType(String vs_type) {
        is_type = vs_type;
    }

    /**
     * Get which type of FundingInstruction this is.
     * @return String FUNDING_INSTRUCTION_TYPE_NAME that denotes the type.
     */
    public String getType() {
        return is_type;
    }

    /**
     * Check the FundingInstruction's type.
     * @param vs_type Check if this type is the one this FundingInstruction is.
     * @return boolean valuewhere true value is returned if the types match.
     */
    public boolean isType(String vs_type) {
        // A null argument throws NullPointerException; an unset type just gives false.
        return vs_type.equals(is_type);
    }

    public abstract JSONObject getJSON() throws JSONException;
    
    public static FundingInstruction buildFromJSON(JSONObject vo_json) {
        // Without a type key there is no subclass to build, so null is returned.
        if (!(vo_json.has("funding_instruction_type"))) {
            return null;
        }

        String s_type = null;
        if (vo_json.has("funding_instruction_type")) {
            // The type is accepted either as a nested object holding funding_instruction_type_name
            // or as a plain string.
            if (vo_json.get("funding_instruction_type") instanceof JSONObject) {
                JSONObject o_type_json = vo_json.getJSONObject("funding_instruction_type");
                s_type = o_type_json.getString("funding_instruction_type_name");
            } else {
                s_type = vo_json.getString("funding_instruction_type");
            }
        }

        FundingInstruction o_return = null;
        if (s_type == null) {
            o_return = null;
        } else if (s_type.equals(XS_FUNDING_INSTRUCTION_TYPE_SPLIT_FUNDING)) {
            o_return = SplitFunding.buildFromJSON(vo_json);
        }

        return o_return;
    }

}
