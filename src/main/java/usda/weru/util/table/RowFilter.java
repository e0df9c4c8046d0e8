package usda.weru.util.table;

import com.klg.jclass.table.TableDataModel;

/**
 * Decides whether a row of a data model is shown.
 */
public interface RowFilter {

    /**
     * Return true to show the row at rowIndex of the model, false to hide it.
     */
    public boolean acceptRow(TableDataModel model, int rowIndex);

}
