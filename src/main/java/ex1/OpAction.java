package ex1;

import java.util.ArrayList;

/**
 * One action of the parmdef file: its identity (code letter and id), names, parameters with their
 * defaults, and the groups (earlier actions, any one of which it needs).
 */
public class OpAction {
    String code;
    int id;
    String name;
    String fullName;
    ArrayList<ParamDef> parms = new ArrayList<ParamDef>();
    ArrayList<String> defaults = new ArrayList<String>();
    ArrayList<String> groupCodes = new ArrayList<String>();
    ArrayList<Integer> groupIds = new ArrayList<Integer>();

    /**
     * Until the language file names it, name and fullName are code plus id: code "G" and id 3 give
     * "G3".
     */
    OpAction(String code, int id) {
        this.code = code;
        this.id = id;
        name = code + id;
        fullName = name;
    }
}
