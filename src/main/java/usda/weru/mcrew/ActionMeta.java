package usda.weru.mcrew;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The definition of one action: its names, its parameters in order, the groups it belongs to and
 * the lines its parameters take in a management text file.
 */
public class ActionMeta {

    private Identity mIdentity;
    private String mActionName;
    private Vector<String> mParameterNames = new Vector<String>();
    private Hashtable<String, ParameterMeta> mParameters = new Hashtable<String, ParameterMeta>();
    private Vector<Identity> mGroupIds = new Vector<Identity>();
    /** Line k (from 1) of the action in a .man file holds the names in element k-1. */
    private Vector<Vector<String>> mManLines = new Vector<Vector<String>>();

    public ActionMeta(Identity pIdentity) {
        mIdentity = pIdentity;
        // The display name is the identity text until the language file sets one.
        mActionName = pIdentity.toString();
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    void setActionName(String pActionName) {
        mActionName = pActionName;
    }

    public String getActionName() {
        return mActionName;
    }

    void addParameter(ParameterMeta pMeta, int pManLine) {
        mParameterNames.add(pMeta.getName());
        // A name added twice appears twice in the order, but the map keeps only the last meta.
        mParameters.put(pMeta.getName(), pMeta);
        while (mManLines.size() < pManLine) {
            mManLines.add(new Vector<String>());
        }
        mManLines.get(pManLine - 1).add(pMeta.getName());
    }

    public Vector<String> getParameterNames() {
        // This is the action's own vector, not a copy.
        return mParameterNames;
    }

    public ParameterMeta getParameterMeta(String pName) {
        return mParameters.get(pName);
    }

    void addGroupId(Identity pGroup) {
        mGroupIds.add(pGroup);
    }

    /**
     * @return the actions that must come before this one (any one of them), possibly none
     */
    public Vector<Identity> getGroupId() {
        return mGroupIds;
    }

    /**
     * @param pLine the line of the action's block in a .man file, from 1
     * @return the parameter names on that line, or null past the last line
     */
    public Vector<String> getManFileFormat(int pLine) {
        if (pLine < 1 || pLine > mManLines.size()) {
            return null;
        }
        return mManLines.get(pLine - 1);
    }
}
