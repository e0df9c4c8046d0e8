/*
 * A table that shows tool tips for each column, loaded from a text file of key=value lines.
 * Columns are matched to keys through a labels array set by setLabels.
 */
package usda.weru.util;

import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCTable;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ToolTipsTable extends JCTable {

	public boolean debugFlg = false;
	Hashtable ht = new Hashtable();

	public ToolTipsTable() {
		super();
	}

	/**
	 * Keeps only lines that split on "=" into exactly two non-empty parts and whose key starts
	 * with tableID. The prefix plus one separator character is dropped from the key: with tableID
	 * "crop", the line "crop.yield = Yield" stores "yield" mapped to "Yield". A read error stops
	 * loading without any message.
	 */
	public ToolTipsTable(String tableID, File inputFile) {
    try {
			BufferedReader in = new BufferedReader(new FileReader(inputFile));
			String id, value, line;
			while ((line = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, "=");
				if(st.countTokens() == 2) {
					id = st.nextToken().trim();
					if(id.startsWith(tableID)) {
						try {
							id = id.substring(tableID.length() + 1);
							value = st.nextToken().trim();
							ht.put(id, value);
						} catch (NoSuchElementException ee) {
							continue;
						}
					}
				}
			}
			in.close();
		} catch (IOException e) {}
	}

	private String[] labels;
	public void setLabels(String[] arr) {
    labels = arr.clone();
	}

  public String getToolTipText(MouseEvent event) {
		JCCellPosition cp = XYToCell(event.getX(), event.getY());
		int column = cp.column;
		if(column < 0) return null;
		try {
			// A label with no entry shows "no help"; a column past the end of labels shows "out of
			// bounds" with its index.
			String rtn = (String)ht.get(labels[column]);
			return "<html>"+((rtn == null)?"no help":rtn)+"</html>";
		} catch (ArrayIndexOutOfBoundsException e) {
			return "<html>"+"out of bounds "+column+"</html>";
		}
  }

	public Point getToolTipLocation(MouseEvent event) {
		// Placed 10 pixels to the right of the pointer.
		return new Point(event.getX() + 10, event.getY());
	}

}
