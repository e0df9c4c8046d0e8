package usda.weru.util.table;

/**
 * A column filter of a FilterSet.
 */
public interface ColumnFilter {

}
