package ex1;

/**
 * One entry of a choice parameter's list: the text shown and the integer stored in the data file.
 */
public class ChoiceParm {
    /**
     * The label shown for this entry.
     */
    public String choice;
    /**
     * Read from the choice element's value attribute.
     */
    public int val;
}
