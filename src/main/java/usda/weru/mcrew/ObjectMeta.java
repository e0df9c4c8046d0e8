package usda.weru.mcrew;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The definitions of all actions of one kind of object ("operation"), by identity.
 */
public class ObjectMeta {

    /**
     * Keeps the order of addition. A definition with an equal identity replaces the earlier one.
     */
    private Map<Identity, ActionMeta> mActions = new LinkedHashMap<Identity, ActionMeta>();

    void addActionMeta(ActionMeta pMeta) {
        mActions.put(pMeta.getIdentity(), pMeta);
    }

    /**
     * @return the definition, or null for an unknown action
     */
    public ActionMeta getActionMeta(Identity pIdentity) {
        return mActions.get(pIdentity);
    }
}
