/*
 * Pairs an OpAction definition with the parameter values given for it, held as ParameterVal
 * objects in the order added. Most accessors read the shared definition, so setAction must come
 * first after the no-argument constructor.
 */
package ex1;

import java.util.ArrayList;

/**
 * One action of an operation file with its parameter values, in file order.
 */
public class ActionValue {
    private OpAction action;
    private ArrayList<ParameterVal> parms = new ArrayList<ParameterVal>();

    public ActionValue() {
    }

    /**
     * Shares the OpAction definition, but gives the copy its own list of new ParameterVal objects.
     */
    public ActionValue(ActionValue av) {
        action = av.action;
        for (ParameterVal pv : av.parms) {
            parms.add(new ParameterVal(pv.getInfo(), pv.getRawVal()));
        }
    }

    public OpAction getAction() {
        return action;
    }

    public void setAction(OpAction a) {
        action = a;
    }

    public void addParm(ParamDef p, String val) {
        parms.add(new ParameterVal(p, val));
    }

    ArrayList<ParameterVal> getParms() {
        return parms;
    }

    /**
     * Yields 1 or 0 so callers can sum matches: with id 3 and code "G", actionCounts(3, 'G') is 1
     * and actionCounts(3, 'T') is 0.
     */
    public int actionCounts(int code, char ty) {
        return (action.id == code && isCode(ty)) ? 1 : 0;
    }

    public boolean sameOpAction(OpAction a) {
        return action == a;
    }

    /**
     * paramIndex counts the action's parameters in parmdef order.
     */
    public ParameterVal getVal(int paramIndex) {
        // Maps the position to the definition's ParamDef, then matches values by that same object;
        // returns null when the index is out of range or the parameter has no value.
        if (paramIndex < 0 || paramIndex >= action.parms.size()) return null;
        return getVal(action.parms.get(paramIndex));
    }

    public ParameterVal getVal(ParamDef p) {
        for (ParameterVal pv : parms) {
            if (pv.getInfo() == p) return pv;
        }
        return null;
    }

    public String getName() {
        return action.name;
    }

    public String getCode() {
        return action.code;
    }

    public String getID() {
        return Integer.toString(action.id);
    }

    public int getIdInt() {
        return action.id;
    }

    /**
     * Appends one value per parameter, pairing parms and defaults by index, without clearing
     * earlier values.
     */
    public void fillWithDefaultParms() {
        for (int i = 0; i < action.parms.size(); i++) {
            addParm(action.parms.get(i), action.defaults.get(i));
        }
    }

    public boolean isCode(char c) {
        return action.code.charAt(0) == c;
    }

    public int getGroups() {
        return action.groupIds.size();
    }

    public int getGroupId(int inx) {
        if (inx < action.groupIds.size()) return action.groupIds.get(inx);
        return -1;
    }

    public String getGroupCode(int inx) {
        return action.groupCodes.get(inx);
    }
}
