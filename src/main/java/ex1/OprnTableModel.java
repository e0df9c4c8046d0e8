package ex1;

import de.schlichtherle.io.File;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of operation files, with two views. The plain view has one row per file.
 * The per-tab view (the tab is an action index) gives a file one row for each row it spans for
 * that action, through rowMapInfo and subRowInfo.
 */
public class OprnTableModel extends AbstractTableModel {
   DefnFileParser parms;				// contains parameter layout and defaults
   DataFileParser pData;
   private boolean altUnits;			// tells whether to show alt units or not
   private boolean allowEdits;			// tells whether to allow edits or not
   private HashMap<Integer, int[]> rowMapInfo = new HashMap();	// mapping from logical row to physical row
   private HashMap<Integer, int[]> subRowInfo = new HashMap();	// mapping of logical row to sub-row
   private String mcrewCfgDir;
   private ArrayList<WepsDBFile> xmlFiles;		// list of files that make up this database table
   private String dbDir;
   private boolean shortNames;
   
   public OprnTableModel (String cfgDir, String dbMainDir) {
      parms = new DefnFileParser(cfgDir + "/operation_defn.xml", false);
      new LangFileParser(parms, cfgDir + "/operation_lang.xml", false);
      pData = new DataFileParser(parms, cfgDir, false);		// read data file for compatibility mappings
      altUnits = false;
      allowEdits = false;
      mcrewCfgDir = cfgDir;
      xmlFiles = new ArrayList<WepsDBFile>();
      dbDir = dbMainDir;
      shortNames = false;
   }
   
   /**
    * Width is the largest action count of any file plus the three fixed columns. Files with 4 and
    * 6 actions give 9 columns; an empty list gives 3.
    */
   public int getColumnCount() {
      int count = 0;
      int maxProcs = 0;
      
      for (Iterator i=xmlFiles.iterator(); i.hasNext();) {
         WepsDBFile f = (WepsDBFile) i.next();
         count = f.getActionCount();
         if (count > maxProcs) maxProcs = count;
      }
         
      return maxProcs + 3;
   }

   public int getRowCount() {
      // one row per file
      return xmlFiles.size();
   }
   
   // count for a given action
   public int getRowCount (int tab) {
      int count = 0;
      
      int code = parms.getOpParmCode(tab);
      char ty = parms.getOpParmCodeType(tab);
      
      for (int i=0; i<xmlFiles.size(); i++) {
         WepsDBFile wf = xmlFiles.get(i);
         count += wf.getRowsSpanned(code, ty);
      }
      return count;
   }

   public void setEdit(boolean val) {
      allowEdits = val;
   }
   
   public boolean getEdit() {
      return allowEdits;
   }
   
   /**
    * Must be rerun whenever xmlFiles changes (add, delete, sort, promote, setXmlFiles). The tab
    * accessors read the maps for their tab and do not rebuild them. Actions with no parameters get
    * no map.
    */
   public void computeRowMaps() {
      rowMapInfo.clear();
      subRowInfo.clear();
      for (int k=0; k<getActionNameCount(); k++) {
				 DefnFileParser p = getParmInfo();
				 int cols = p.getOpParmCount(k);
				 if (cols > 0)
				    computeRowInfo(k);
      }
   }
   
   /**
    * Example: files 0, 1 and 2 spanning 2, 0 and 1 rows give rowMap [0,0,2] and subMap [0,1,0].
    * physRow counts the logical rows filled so far.
    */
   public void computeRowInfo (int tab) {		// find rows that are relevant to a given action (tab)
      int span = 0;
      int physRow = 0;
      
      int code = parms.getOpParmCode(tab);
      char ty = parms.getOpParmCodeType(tab);
      int count = getRowCount(tab);
      
      // Array length comes from getRowCount(tab). The loop below must count the same spans or it
      // overruns the arrays.
      int[] rowMap = new int[count];		// mapping from logical row to physical row
      int[] subMap = new int[count];		// mapping of logical row to sub-row
      
      for (int i=0; i<xmlFiles.size(); i++) {
         WepsDBFile wf = xmlFiles.get(i);
         span = wf.getRowsSpanned(code, ty);
         if (span > 0) {
         		for (int k=0; k<span; k++) {
         			subMap[physRow] = k;
         			rowMap[physRow++] = i;
         		}
         }
      }
      
      rowMapInfo.put(tab, rowMap);
      subRowInfo.put(tab, subMap);
   }
   
   public void setAltUnits(boolean val) {
      altUnits = val;
   }
   
   public String getColumnName(int col) {
		if (col == 0) return "Num";
		else if (col == 1) return "Name";
		else if (col == 2) return "Subdirectory";
		else {
			// Column 3 is process 1: "Process 1", or just "1" with short names.
			if (shortNames) return String.valueOf(col - 2);
			else return "Process " + String.valueOf(col - 2);
		}
   }
   
   public Object getValueAt (int row, int col) {
		if (col == 0) return Integer.toString(row+1);
		else if (col == 1) return getFileName(row);
		else if (col == 2) return getFilePathOnly(row);
		else {
			// Process columns start at 3, so column 3 reads action index 0.
			WepsDBFile w = xmlFiles.get(row);
         if (shortNames) return w.getShortActionName(col - 3);
			return w.getActionName(col - 3);
		}
   }

   /**
    * Needs a map for this tab from computeRowMaps. row is a logical row within the tab; it is
    * turned into a file index and a sub-row.
    */
   public Object getValueAt (int tab, int row, int col) {
      // tab is the tab that's active, row and col are the rows and columns within
      // that active tab
      
      int[] rows = rowMapInfo.get(tab);
      int[] subs = subRowInfo.get(tab);

      int row2 = rows[row];						// physical row
      int sub2 = subs[row];						// sub-row within object

      // Number, name and path appear only on a file's first sub-row, so a file spanning several
      // rows is labelled once. The number shown is the file's position plus one, not the logical
      // row.
      if (col == 0) {									// operation number
          if (sub2 == 0)
              return Integer.toString(row2+1);
    			else
    				 return "";
    	}
      else if (col == 1) {							// operation name at top of operation
          if (sub2 == 0) {
    		  		WepsDBFile w = xmlFiles.get(row2);
    		  		return w.getFileName();
    		}
    			else
    				 return "";
      }
      else if (col == 2) {							// subdirectory path
          if (sub2 == 0) {
    		  		WepsDBFile w = xmlFiles.get(row2);
    		  		return w.getPathOnly(dbDir);
    		}
    			else
    				 return "";
      }
      
      WepsDBFile wf = xmlFiles.get(row2);
      return wf.getValueAt(tab, col, sub2, altUnits);
   }
   
   public void setValueAt (Object o, int tab, int row, int col) {
      // tab is the tab that's active, row and col are the rows and columns within
      // that active tab
      if (col <= 2) return;
      int[] rows = rowMapInfo.get(tab);
      int[] subs = subRowInfo.get(tab);

      int row2 = rows[row];						// physical row
      int sub2 = subs[row];						// sub-row within object
      // Values must be Strings; a null value is ignored.
      String pstr = (String) o;

      if (pstr != null) {
      		WepsDBFile wf = xmlFiles.get(row2);
      		wf.setValueAt(tab, col, sub2, pstr, altUnits);
      }
   }

   /**
    * Despite the name, this returns the file index for a logical row of the tab.
    */
   public int getLogicalRow (int tab, int row) {// given logical row, return physical row
      int[] rows = rowMapInfo.get(tab);
      return rows[row];
   }
   
   public int getLogicalSub (int tab, int row) {// given logical row, return sub value
      int[] subs = subRowInfo.get(tab);
      return subs[row];
   }

   public int getColumnType (int col) {
      if (col > 2) return 3;		// process columns
      return 0;
   }

   public Class getColumnClass (int c) {
       return String.class;
   }
   
   /**
    * Cells are never edited through the standard table editor. Values are set through the
    * tab-aware setValueAt.
    */
   public boolean isCellEditable (int row, int col) {
      	return false;
   }
       
   public int getChoiceCount() {
      return getActionNameCount();
   }
   
   public String getChoice(int ch) {
      return getFullActionName(ch);
   }
   
   public void addXmlFile(String file) {
   	// find and read a WEPS operation data file
   	File wf = new File(file);
   	// A missing file only shows a message and leaves the list unchanged.
   	if (wf.exists()) {
   	    WepsDBFile w = new WepsDBFile(file, false, parms);
   	    // Registered with pData before fixupOperation, the same order as copyOperation. Row maps
   	    // are not rebuilt here.
   	    pData.addXmlFile(w);		// add it to parameter data for compatibility mapping
   	    w.fixupOperation();		// compatibility mapping
   	    xmlFiles.add(w);
   	}
   	else {
   	   JOptionPane.showMessageDialog(null, "Can not find file: " + file);
   	}
   }
   
   public WepsDBFile getXmlFile(int row) {
   	if (row < xmlFiles.size() && row >= 0)
   		return xmlFiles.get(row);
   	else
   		return null;
   }

   /**
    * Replaces the list reference itself; row maps stay stale until computeRowMaps.
    */
   public void setXmlFiles(ArrayList<WepsDBFile>li) {
   	xmlFiles = li;
   }
   
   public int getActionNameCount() {
      return parms.getActionNameCount();
   }
   
   public String getActionName(int ind) {
   	return parms.getActionName (ind);
   }

   public String getFullActionName(int ind) {
   	return parms.getFullActionName (ind);
   }
     
   public DefnFileParser getParmInfo() { return parms; }

   public String getChangedFiles() {
   	StringBuffer sb = new StringBuffer();
   	for (int i=0; i<xmlFiles.size(); i++) {
   		WepsDBFile wf = xmlFiles.get(i);
   		if (wf != null && wf.isModified())
   			sb.append(wf.getFileName() + "\n");
   	}
   	return sb.toString();
   }
   
   public boolean isModified() {
   	for (int i=0; i<xmlFiles.size(); i++) {
   		WepsDBFile wf = xmlFiles.get(i);
   		if (wf != null && wf.isModified())
   			return true;
   	}
   	return false;
   }

   public boolean isModified(int row) {
   	if (row < xmlFiles.size()) {
   		WepsDBFile wf= xmlFiles.get(row);
   		if (wf != null) return wf.isModified();
   	}
   	return false;
   }
   
   /**
    * Saves only modified files, then shows one summary message. On any failure it lists the saved
    * and the unsaved names, one per line.
    */
   public void saveAll () {
  		boolean rc = true;
  		String notSaved = null;
  		String saved = null;
  		int numSaved = 0;
  		
  		for (int i=0; i<xmlFiles.size(); i++) {
  			// save each modified file
  			WepsDBFile wf = xmlFiles.get(i);
  			if (wf != null && wf.isModified()) {
  				if (!wf.saveFile(mcrewCfgDir)) {
  					rc = false;
  					if (notSaved == null)
  						notSaved = wf.getFileName();
  					else
  						notSaved += "\n" + wf.getFileName();
  				}
  				else {
  					numSaved++;
  					if (saved == null)
  						saved = wf.getFileName();
  					else
  						saved += "\n" + wf.getFileName();
  				}
  			}
  		}
		
		if (rc) {
			// everything is ok
			if (numSaved > 0)
				JOptionPane.showMessageDialog(null, Integer.toString(numSaved) + " files saved.");
			else
				JOptionPane.showMessageDialog(null, "No files were modified, none saved.");
	  	}
	  	else {
	  		String msg = "Some files were not saved.\n\n";
	  		if (saved != null)
	  			msg += "Operations Saved:\n" + saved + "\n\n";
			msg += "Operations Not Saved:\n" + notSaved;
	  		JOptionPane.showMessageDialog(null, msg);
	  	}
   }

   public String getFileName(int row) {
   	   		// get the file name of the specified row
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
   			if (wf != null)
   				return wf.getFileName();
   			return "???";
   	}
   	return "???";
   }

   public String getFilePath(int row) {	
   	   		// get the full path name of the specified row
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
   			if (wf != null)
   				return wf.getPathName();
   			return "???";
   	}
   	return "???";
   }

   public String getFilePathOnly(int row) {	
   	   		// get the folder path name of the specified row, excluding file name
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
   			if (wf != null)
   				return wf.getPathOnly(dbDir);
   			return "???";
   	}
   	return "???";
   }
   
   public void addBlankOperation(String name) {
         WepsDBFile wf = new WepsDBFile(name, false, parms);
         // Appended before cloning. If the list was empty, index 0 is this new file itself. Unlike
         // copyOperation, it is not registered with pData or fixed up.
         xmlFiles.add(wf);
         wf.createClone(mcrewCfgDir, xmlFiles.get(0), true);	// create blank operation
   }
   
   public void copyOperation (String name, int row) {
   	   WepsDBFile wf = new WepsDBFile (name, false, parms);
   	   // Clone first, then register and map, then append, so the copy is complete before it
   	   // becomes a row.
   	   wf.createClone (mcrewCfgDir, xmlFiles.get(row), false);	// clones old operation
   	   pData.addXmlFile(wf);		// add new files to data for compatibility mapping
	 wf.fixupOperation();		// compatibility mapping   	   
   	   xmlFiles.add(wf);
   }
   
   public String getOperationName (int row) {
   	   WepsDBFile wf = xmlFiles.get(row);
   	   return wf.getBaseName();
   }
   
   public void renameOperation (String name, int row) {
   	   WepsDBFile wf = xmlFiles.get(row);
   	   if (wf != null)
   	   	 wf.changeName(mcrewCfgDir, name);
   }

   public boolean deleteOperation (int row) {
   		// delete this file and drop it from the list
   		boolean rc = false;
   		
	   	   WepsDBFile wf = xmlFiles.get(row);
	   	   if (wf != null) {
	   	   	   rc = wf.deleteFile ();
	   	   	   // The row is dropped only if deleting the file succeeded, so a failed delete keeps
	   	   	   // the list and the disk in step.
	   	   	   if (rc)
	   	   	   		xmlFiles.remove(row);
	   	   }
	   	   return rc;
   }
   
   public boolean deleteProcess (int row, int procNum) {
	boolean rc = false;

   	   WepsDBFile wf = xmlFiles.get(row);
   	   if (wf != null)
   	   	 return wf.deleteProcess(procNum);
   	   return rc;

   }
   
   public boolean changeProcess (int row, int procNum, int newProc) {
	boolean rc = false;
	
   	   WepsDBFile wf = xmlFiles.get(row);
   	   if (wf != null) {
   	   		OpAction a = parms.getAction(newProc);
   	   		// Reuses the ActionValue of the same action from the first file in list order that has
   	   		// one, or null if none does.
   	   		ActionValue av = findSameAction(a);
   	   		return wf.changeProcess(procNum, newProc, av);
   	   }
   	   return rc;
   }

    /**
     * Look through our list to see if this action already exists.  If so, return it.
     */
   private ActionValue findSameAction(OpAction a) {
   		for (int i=0; i<xmlFiles.size(); i++) {
   			WepsDBFile wf = xmlFiles.get(i);
   			ActionValue av = wf.find(a);
   			if (av != null) return av;
   		}
   		return null;
   }
   
   public boolean insertProcess (int row, int procNum, int newProc, boolean before) {
	boolean rc = false;
	
   	   WepsDBFile wf = xmlFiles.get(row);
   	   if (wf != null) {
   	   		OpAction a = parms.getAction(newProc);
   	   		ActionValue av = findSameAction(a);
   	   		// Same reuse of a matching ActionValue as changeProcess.
   	   		return wf.insertProcess(procNum, newProc, before, av);
   	   }
   	   return rc;
   }

   public WepsDBFile getFile (int row) {
   		// get one specific file
   		
   		if (row < xmlFiles.size())
   			return xmlFiles.get(row);
   		return null;
   }

   public boolean saveFile(int row) {
   		if (row < xmlFiles.size()) {	   	
   			WepsDBFile wf = xmlFiles.get(row);
   			return wf.saveFile(mcrewCfgDir);
   	   	}
   	   	return false;
   }

	
	public void moveProcess (int row, int col, boolean isRight) {
		// move a given process right or left
		
		WepsDBFile wf = xmlFiles.get(row);
	   	if (wf != null) {
	   		if (isRight)
	   			wf.moveRight (col);
	   		else
	   			wf.moveLeft(col);
	   	}
	}

	public void checkProcesses (boolean display) {
		// walk through all the operations, checking for out of sequence processes.
		
		for (int i=0; i<xmlFiles.size(); i++) {
			WepsDBFile wf = xmlFiles.get(i);
			if (wf != null)
				wf.checkProcesses(display);
		}
	}

	public void checkNames () {
		// walk through all the operations, checking for incompatible operation names.
		
		for (int i=0; i<xmlFiles.size(); i++) {
			WepsDBFile wf = xmlFiles.get(i);
			if (wf != null)
				wf.checkName();
		}
	}

	public boolean outOfOrder (int row) {
		// indicate that this specific row is out of order
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
			if (wf != null) return wf.isOutOfOrder();
		}
		return false;
	}

	public boolean nameMismatched (int row) {
		// indicate that this specific row has a naming problem
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
			if (wf != null) return wf.isNameMismatched();
		}
		return false;
	}
	
	public boolean checkOneOperation (int row, boolean display) {
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
			if (wf != null) return wf.checkProcesses (display);
		}
		return false;
	}

	/**
	 * status 1 sorts ascending and -1 descending; any other value leaves the order as is but still
	 * rebuilds the row maps.
	 */
	public void sort(int col, int status) {
		TreeMap<Object, ArrayList> tree = new TreeMap<Object, ArrayList>(new ParamCompare());
		
		// walk through all the operations, get the specified parameter.
		// insert it into a Treemap along with the row number
		for (int i=0; i<xmlFiles.size(); i++) {
			// Keys are the upper-cased text of the plain view cell, so column 0 sorts by row
			// number, compared numerically by ParamCompare.
			String str = (String) getValueAt(i, col);
			str = str.toUpperCase();		// case insensitive sorting
			// Rows with equal keys share one list in their current order. Example: names "b", "A",
			// "a" become keys "B", "A", "A"; ascending gives rows 1, 2, 0.
			ArrayList v = tree.get (str);
			if (v != null)
				v.add (Integer.valueOf(i));
			else {
				ArrayList al = new ArrayList();
				al.add(Integer.valueOf(i));
				tree.put (str, al);		// add new entry into tree
			}
		}
		
		ArrayList xmlFiles2 = new ArrayList();
		Collection c = tree.values();
		
		// get the sorted list out, and rearrange the xmlFiles arraylist
		// if ascending order, just go directly through
		if (status == 1) {
			for (Iterator it=c.iterator(); it.hasNext();) {
				ArrayList o = (ArrayList) it.next();
				for (int i=0; i<o.size(); i++) {
				 int inx = (Integer) o.get(i);
				 xmlFiles2.add(xmlFiles.get(inx));
				}
			}
			xmlFiles = xmlFiles2;
		}
		else if (status == -1) {
			// if descending order, reverse the sort result
			ArrayList temp = new ArrayList();
			for (Iterator it=c.iterator(); it.hasNext();) {
				Object o = it.next();
				temp.add(o);
			}
			// Only the key groups are reversed; rows inside a group keep their order. Descending
			// on the example gives rows 0, 1, 2.
			Collections.reverse(temp);
			
			for (int i=0; i<temp.size(); i++) {
				ArrayList o = (ArrayList) temp.get(i);
				for (int j=0; j<o.size(); j++) {
					int inx = (Integer) o.get(j);
					xmlFiles2.add(xmlFiles.get(inx));
				}
			}
			
			xmlFiles = xmlFiles2;
		}
		
		// recompute row maps for the display
		computeRowMaps();
	}

	public boolean isReadOnly (int row) {
		// With editing off, every row is read-only, as is any row past the end of the list.
		if (!allowEdits)
			return true;
		
		// indicate whether this specific row is read-only
		if (row < xmlFiles.size()) {
			WepsDBFile wf = xmlFiles.get(row);
			return wf.isReadOnly();
		}
		return true;
	}

	public void setShortNames(boolean val) {
		shortNames = val;
	}

		/**
		 * Move all the operations at the given rows into the front of the list.
		 */
	public void promote(int rows[]) {
		ArrayList<WepsDBFile> xmlfiles2 = new ArrayList<WepsDBFile>();
				
		for (int i=0; i<rows.length; i++) {	// move all the target files to the front of the list
			xmlfiles2.add(xmlFiles.get(rows[i]));
		}
		for (int i=0; i<xmlFiles.size(); i++) { // move all other files onto the end of the list
			boolean included = false;
			for (int j=0; j<rows.length; j++) {
				if (rows[j] == i) {
					included = true;
					break;
				}
			}
			if (!included) {
				xmlfiles2.add(xmlFiles.get(i));
			}
		}
		
		xmlFiles = xmlfiles2;	// replace entire list with new one
	}

}
