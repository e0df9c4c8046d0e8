/*
 * Holds one data file in memory, either as a map of crop parameters keyed by parameter definition
 * or as an ordered list of operation actions that each carry their own parameter values. Loading
 * builds the list by calling startActionNode, then addParm for each value, then endActionNode.
 * Editing goes through getValueAt/setValueAt for operation files and getValue/setValue for crop
 * files, and through the methods that change, insert, delete or swap actions. Each edit sets the
 * modified flag, and a change to the sequence also makes saveFile rebuild the file through SaveXML
 * instead of updating it. checkProcesses validates the order and records the result in outOfOrder.
 */
package ex1;

import de.schlichtherle.io.File;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * WepsDBFile is the class that represents a particular Data file - either a crop file or 
 * an operation file.
 **/

public class WepsDBFile {

    private String file;                    // path and filename of the file
    private ArrayList actions;              // the operation file's operations list
    private boolean isCropFile;             // certain things are handled differently for files that contain crop information
    private DefnFileParser parms;           // the parmdef file - this is information that is independant of what file is
                                            // opened
    private File theFile;                   // this is the file handle
    private HashMap cropParms;              // the crop parameters, stored in a hashmap
    private boolean modified;               // has the file been modified
    /**
     * Node being filled while loading: startActionNode creates it, addParm adds values to it for
     * operation files, and endActionNode appends it to actions.
     */
    private ActionValue currentActionNode;  

    /**
     * Set by every method that changes the action list; makes saveFile call createFile instead of
     * saveFile, and is cleared only after a successful save.
     */
    private boolean actionSequenceChanged;
    /**
     * Result of the last checkProcesses run: true when the order failed validation.
     */
    private boolean outOfOrder;
    /**
     * Set by checkName when the file name does not start with objectName followed by a dot;
     * cleared by changeName.
     */
    private boolean nameMisMatched;
    public String objectName;


    /**
     * cropParms is created only when isCrop is true; every method that reads or writes it checks
     * isCropFile first.
     */
    public WepsDBFile(String f, boolean isCrop, DefnFileParser p) {
        file = f; 
        theFile = new File(f);
        actions = new ArrayList();
        isCropFile =  isCrop;
        parms = p;
        if(isCrop) {
            cropParms = new HashMap();
        }
        modified = false;
        actionSequenceChanged = false;
        outOfOrder = false;
    }

    public boolean isReadOnly() {
	return !theFile.canWrite();
    }

    /**
     * The new node is not in actions until endActionNode adds it, so addParm calls made in between
     * attach parameters to a node that the list does not yet hold.
     */
    public ActionValue startActionNode() {
        currentActionNode = new ActionValue();
        return currentActionNode;
    }

    /**
     * Counts earlier entries whose OpAction is the same object as a's, giving a's occurrence
     * number among actions of its type. Example: list [X, Y, X, X] with a at index 2: X at 0
     * counts, Y does not, then a is reached and 1 is returned. A node that is not in the list also
     * gives 0, the same as a first occurrence.
     */
    public int getSub(ActionValue a) {
        OpAction opa = a.getAction();
        int sub = 0;
        for(int i = 0; i < actions.size(); i++) {
            ActionValue av = (ActionValue)actions.get(i);
            if(av != null) {
                if(av == a) {
                    return sub;
                }
                if(av.getAction() == opa)
                    sub++;
	    }
        }
        return 0;
    }
    
    /**
     * Must follow startActionNode, which supplies the node that receives the action and is
     * appended.
     */
    public ActionValue endActionNode(OpAction act) {
        currentActionNode.setAction(act);
        actions.add(currentActionNode);
        return currentActionNode;
    }

    /**
     * Returns the first action whose OpAction is the same object as a, or null when none matches.
     */
    public ActionValue find(OpAction a) {
        for(int i = 0; i < actions.size(); i++) {
            ActionValue av = (ActionValue)actions.get(i);
            if(av != null) {
                if(av.getAction() == a) {
                    return av;
                }
            }
        }
        return null;
    }
    
    /**
     * Unknown names return false and the value is dropped. For crop files the value is keyed by
     * its ParamDef, so a repeated name replaces the earlier value. For operation files the value
     * goes to the node opened by startActionNode.
     */
    public boolean addParm(String name, String val) {
        ParamDef p = parms.getParamDef(name);
        if(p != null) {
            if(isCropFile) {
                ParameterVal pv = new ParameterVal(p, val);
                cropParms.put(p, pv);
            } else {
                currentActionNode.addParm(p, val);
            }
            return true;
        }
        return false;
    }

    /**
     * Sums actionCounts over all actions and never returns less than 1: a total of 0 becomes 1.
     */
    public int getRowsSpanned(int code, char ty) {
        int count = 0;
        for(int i = 0; i < actions.size(); i++) {
            ActionValue a = (ActionValue)actions.get(i);
            count += a.actionCounts(code, ty);
        }
        if(count == 0) count = 1;
        return count;
    }

    /* only call this if !isCropFile */
    public String getValueAt(int tab, int col, int sub, boolean altUnits) {
        // tab selects the OpAction in the definition file and sub selects which occurrence of it
        // to read, with 0 meaning the first. Example: tab 2, col 5, sub 1 reads value index 2 from
        // the second action that matches parms.getAction(2). Returns "???" when that value is
        // absent and "--" when there are fewer than sub+1 matches.
        OpAction a = parms.getAction(tab);
        int numFound = 0;
        for(int i = 0; i < actions.size(); i++) {
            ActionValue aa = (ActionValue)actions.get(i);
            if(aa.sameOpAction(a)) {
                if(numFound == sub) {
                    // Column numbers are shifted down by 3 to index the action's values, so col 3
                    // reads value 0.
                    ParameterVal pv = aa.getVal(col - 3);
                    if(pv != null) {
                        return pv.getVal(altUnits);
                    }
                    return "???";
                }
                numFound++;
            }
        }
        return "--"; // action is not present in the operation file
    }

    /* only call this if !isCropFile */
    public boolean setValueAt(int tab, int col, int sub, String val, boolean altUnits) {
        // Uses the same lookup as getValueAt. Returns true, and marks the file modified, only when
        // the stored value reports that it changed. A missing value, an unchanged value or a
        // missing occurrence returns false.
        OpAction a = parms.getAction(tab);
        int numFound = 0;
        for(int i = 0; i < actions.size(); i++) {
            ActionValue aa = (ActionValue)actions.get(i);
            if(aa.sameOpAction(a)) {
                if(numFound == sub) {
                    ParameterVal pv = aa.getVal(col - 3);
                    if(pv == null) return false;  // doesn't exist
                    pv.setVal(val, altUnits);
                    if(pv.isModified()) {
                        modified = true;
                        return true;
                    }
                    return false; // value not changed
                } else {
                    numFound++;
                }
            }
        }
        return false; // action is not present in the operation file
    }

   /**
    * For crop files, returns the values view of cropParms, which is backed by the map; operation
    * files get null.
    */
   public Collection getAllParms() {
	   if(isCropFile) {
		   return cropParms.values();
	   }
	   return null;
   }
    /* only call this if isCropFile */
    public String getValue(ParamDef p, boolean altUnits) {
        // Returns "???" both for operation files and for parameters that are not in cropParms.
        if(isCropFile) {
            ParameterVal pv = (ParameterVal)cropParms.get(p);
            if(pv != null) {
                return pv.getVal(altUnits);
            }
        }
        return "???";
    }

    /* only call this if isCropFile */
    public boolean setValue(ParamDef p, String val, boolean altUnits) {
        // Only parameters already in cropParms can be changed; a parameter that is not there is
        // not added. Returns true in every case, so the result does not show whether anything was
        // stored.
        if(isCropFile) {
            ParameterVal pv = (ParameterVal)cropParms.get(p);
            if(pv != null) {
                pv.setVal(val, altUnits);
                if(pv.isModified()) {
                    modified = true;
                }
            }
        }
        return true;
    }

    public int getActionCount() {
        return actions.size();
    }
    
    public ActionValue getAction(int inx) {
        if(inx < actions.size()) 
            return (ActionValue)actions.get(inx);
        return null;
    }

    /**
     * Crop files report "Crop" for any index; an index past the end or a null entry gives "--".
     */
    public String getActionName(int index) {
        if(isCropFile) {
            return "Crop";
        }
        if(index < actions.size()) {
            ActionValue a = (ActionValue)actions.get(index);
            if(a != null) {
               return a.getName();
            } else {
                return "--";
            }
        }
        return "--";
    }
    
    /**
     * Built from the action's code followed by its ID; crop files and out-of-range or null entries
     * follow the same rules as getActionName.
     */
    public String getShortActionName(int index) {
        if(isCropFile) {
            return "Crop";
        }
        if(index < actions.size()) {
            ActionValue a = (ActionValue)actions.get(index);
            if(a != null) {
               return a.getCode() + a.getID();
            } else {
                return "--";
            }
        }
        return "--";
    }

    public String getFileName() {
        return theFile.getName();
    }

    public String getPathName() {
        return file;
    }

    /**
     * When the stored path starts with dbDir, strips that many characters from the parent
     * directory. Example: file "/db/ops/a" with dbDir "/db" gives parent "/db/ops", which becomes
     * "/ops". Otherwise the full parent is returned.
     */
    public String getPathOnly(String dbDir) {
        if(file.startsWith(dbDir)) {
		String path = theFile.getParent();
		return path.substring(dbDir.length());
	} else {
                return theFile.getParent();
        }
    }

    /**
     * Drops the last five characters of the name; names of five characters or fewer give null.
     * Example: "disk.abcd", 9 characters, gives "disk".
     */
    public String getBaseName() {
        String str = theFile.getName();
        int len = str.length();
        if(len > 5) {
            return str.substring(0, len - 5);
        }
        return null;
    }

    public boolean isModified() {
        return modified;
    }
    
    public boolean saveFile(String mcrewCfgDir) {
        boolean rc = false;
        SaveXML xs = new SaveXML(mcrewCfgDir, parms, this, isCropFile);
        
        // For an operation file with an invalid order, checkProcesses first shows its message and
        // then a yes/no prompt appears. Only an explicit No cancels; closing the dialog lets the
        // save go ahead.
        if(!isCropFile && !checkProcesses(true)){
            String msg = getFileName() + " does not have a valid process order. Save file anyway?";
            if(JOptionPane.showConfirmDialog(null, msg, "Invalid Process Order", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return false;
            }
        }
        // An unchanged sequence is written with SaveXML.saveFile and a changed one with
        // createFile. Both flags are cleared only when the write reports success.
        if(!actionSequenceChanged) {
            rc = xs.saveFile(this.file);
        } else {
            rc = xs.createFile(this.file);
        }
        if(rc) {
            modified = false;
            actionSequenceChanged = false;
        }
        return rc;
    }

    /**
     * Has SaveXML copy wf's file to this object's path, passing stripActions through.
     */
    public void createClone(String mcrewCfgDir, WepsDBFile wf, boolean stripActions) {
        SaveXML xs = new SaveXML(mcrewCfgDir, parms, this, isCropFile);
        xs.cloneFile(wf.getPathName(), this.file, stripActions);
    }
    
    /**
     * Replaces the file-name part of the stored path with newName and renames the file on disk.
     * Example: path "/d/old.x" with newName "new.x" becomes "/d/new.x", and objectName becomes
     * "new".
     */
    public void changeName(String mcrewCfgDir, String newName) {
        String f = getFileName();
        int len = f.length();
        int len2 = file.length();
        String dir = file.substring(0, len2 - len);
        dir = dir.concat(newName);
        file = dir;
        File nfile = new File(file);
        theFile.renameTo(nfile);
        theFile = nfile;
        String temp = nfile.getName();
        // newName must contain a dot; without one, lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        temp = temp.substring(0, temp.lastIndexOf("."));
        objectName = temp;
        nameMisMatched = false;

        SaveXML xs = new SaveXML(mcrewCfgDir, parms, this, isCropFile);
        // dir now equals file, so SaveXML receives the same path as source and target.
        xs.cloneFile(file, dir, false);
    }
    
    public boolean deleteFile() {
        return theFile.delete();
    }

    /**
     * With no av, a new action of definition newProc is built and filled with default parameters;
     * otherwise a new ActionValue is built from av, and newProc is not used. Returns true in every
     * case; the order check may show a dialog but does not change the result.
     */
    public boolean changeProcess(int procNum, int newProc, ActionValue av) {

        boolean rc = true;
        ActionValue act;
        if(av == null) {
            OpAction a = parms.getAction(newProc);
            act = new ActionValue();
            act.setAction(a);
            act.fillWithDefaultParms();
        } else {
            act = new ActionValue(av);
        }

        actions.set(procNum, act);
        modified = true;
	actionSequenceChanged = true;
        checkProcesses(true);
        return rc;
    }
    
    public boolean insertProcess(int procNum, int newProc, boolean before, ActionValue av) {
        boolean rc = true;
        ActionValue act;
        if(av == null) {
            OpAction a = parms.getAction(newProc);
            act = new ActionValue();
            act.setAction(a);
            act.fillWithDefaultParms();
        } else {
            act = new ActionValue(av);
        }

        // With before, the new action goes at procNum and shifts the existing entry right.
        // Otherwise it goes at procNum+1. Example: size 3 and procNum 2 give index 3, so it is
        // appended.
        if(before) {
            actions.add(procNum, act);
        } else {
            procNum++;
            if(procNum >= actions.size()) {
                actions.add(act);
            } else {
                actions.add(procNum, act);
            }
        }
        modified = true;
	actionSequenceChanged = true;
        checkProcesses(true);
        return rc;
    }
    
    /**
     * An out-of-range index returns false but still marks the file modified and the sequence
     * changed, and it reruns the order check.
     */
    public boolean deleteProcess(int index) {
        boolean rc = false;
        if(actions.size() > index) {
            actions.remove(index);
            rc = true;
        }
        modified = true;
	actionSequenceChanged = true;
        checkProcesses(true);
        return rc;
    }

    /**
     * An empty list fails, and the first entry must have code 'O'; in that case no other entry is
     * checked. Every action with groups needs at least one earlier action that matches one of its
     * groups. Each failing action adds lines to a single combined message. outOfOrder is updated
     * whether or not the message is shown.
     */
    public boolean checkProcesses(boolean displayMessage)
    {
        String msg = null;
        ActionValue a = null;
        if(actions.size() > 0) {
            a= (ActionValue)actions.get(0);
               if(!a.isCode('O')) {
                   msg = "First entry in process list must be O0-Initization, O1-Direction and Speed, O2-Others";
               } else {
                int count = actions.size();
                for(int i = 0; i < count; i++) {
                    a = (ActionValue)actions.get(i);
                    int groups = a.getGroups();
                    if(groups > 0) {
                                boolean predOk = false;
                                for(int j = 0; j < groups; j++) {
                                        // Group ids of -1 are skipped, so an action whose groups
                                        // are all -1 leaves predOk false and is reported.
                                        if(a.getGroupId(j) == -1) { continue; }
                                        // hasPredecessor tests all groups of a together, so its
                                        // answer is the same for every j that reaches this line.
                                        if(hasPredecessor(a, i)) {
                                                predOk = true;
                                                break;
                                        }
                                }
                                
                                if(!predOk) {
                                        StringBuffer sb = new StringBuffer();
                                        // Lists every group, including -1 entries, with " or "
                                        // between them.
                                        for(int j = 0; j < groups; j++) {
                                                sb.append(parms.getFullActionName(a.getGroupCode(j), Integer.toString(a.getGroupId(j))));
                                                if(groups > 1 && j != groups-1) {
                                                        sb.append(" or \n    ");
                                                }
                                        }
                                        if(msg != null) {
                                                msg += "\n" +  a.getName() + " requires:\n    " + sb.toString() + " to appear before it in the process list";
                                        } else {
                                                msg = a.getName() + " requires:\n    " + sb.toString() + " to appear before it in the process list";
                                        }
                                }
                    }
                 }//end for
             }
        } else {
            msg = "Requires at least an operation type, O0-Initization, O1-Direction and Speed or O2-Others";
        }
        
          if(msg != null){
              msg += "\n\nFor this to be a valid WEPS operation the process ordering must be corrected.";
              String title = "Operation: " + getFileName() + " does not have a valid process order";
              if(displayMessage){
                  JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
              }
              outOfOrder = true;
              return false;
          }
          outOfOrder = false;
          return true;

    }

    /**
     * Example: objectName "till" matches "till.x" but not "tiller.x".
     */
    public boolean checkName()
    {
        nameMisMatched = theFile.getName().startsWith(objectName + ".") ? false : true;
        return !nameMisMatched;
    }

    /**
     * Scans the entries before index limit for one whose integer ID equals one of a's group ids
     * and whose code equals that group's code.
     */
    private boolean hasPredecessor(ActionValue a, int limit) {

        for(int i = 0; i < limit; i++) {
            ActionValue av = (ActionValue)actions.get(i);
            for(int j = 0; j < a.getGroups(); j++) {
                if(av.getIdInt() == a.getGroupId(j)) {
                    String gcode = a.getGroupCode(j);
                    if(gcode.equals(av.getCode())) return true;
                }
            }
        }
        return false;
                            
    }

    /**
     * Swaps entry col with col+1 and does nothing for the last entry or beyond. The order check is
     * not rerun, so outOfOrder keeps its old value until the next check.
     */
    public void moveRight(int col)
    {
        if(col >= actions.size() - 1) return;
        ActionValue av = (ActionValue)actions.get(col);
        ActionValue avr = (ActionValue)actions.get(col + 1);
        actions.set(col + 1, av);
        actions.set(col, avr);
        modified = true;
	actionSequenceChanged = true;
    }

	/**
	 * Swaps entry col with col-1; col 0 or below does nothing.
	 */
	public void moveLeft(int col)
    {
        if(col <= 0) return;
        ActionValue av = (ActionValue)actions.get(col);
        ActionValue avl = (ActionValue)actions.get(col - 1);
        actions.set(col - 1, av);
        actions.set(col, avl);
        modified = true;
	actionSequenceChanged = true;
    }

    public boolean isOutOfOrder()
    {
        return outOfOrder;
    }

    public boolean isNameMismatched() {
        return nameMisMatched;
    }

    /**
     * Expects at least one action. When the first action has code 'O' and ID 3 or 4, makes sure it
     * holds the parameter named "ofuel0" followed by its ID, adding a blank value when that
     * parameter is absent.
     */
    public void fixupOperation()
    {
        ActionValue action = getAction(0);
        if (action.isCode('O') && (action.getIdInt() ==3 || action.getIdInt() == 4)) {
            ParamDef def = parms.getParamDef("ofuel0" + action.getID());
            ParameterVal value = action.getVal(def);
            if(value == null) {
                action.addParm(def, " ");
            }
        }
    }

}
