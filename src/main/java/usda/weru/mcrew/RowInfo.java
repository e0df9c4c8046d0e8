package usda.weru.mcrew;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * One row of a management file: a date (day, month and rotation year) and its data objects, of
 * which "operation" holds the row's OperationObject.
 */
public class RowInfo implements Cloneable {

    /** 0 when the row has no date. */
    private int mDay;
    private int mMonth;
    private int mYear;
    private Hashtable<String, Object> mDataObjects = new Hashtable<String, Object>();

    public RowInfo() {
    }

    public boolean hasDate() {
        // The year alone decides whether there is a date; setDate never stores a year below 1.
        return mYear > 0;
    }

    /**
     * @return the date as day/month/year, e.g. "15/4/1", or "" when the row has none
     */
    public String getDate() {
        return hasDate() ? mDay + "/" + mMonth + "/" + mYear : "";
    }

    /**
     * @param pDate day/month/year with year 1 for the first rotation year; empty for no date
     * @throws IllegalArgumentException for any other text or an impossible date
     */
    public void setDate(String pDate) {
        if (pDate == null || pDate.trim().length() == 0) {
            mDay = mMonth = mYear = 0;
            return;
        }
        // Integer.parseInt throws NumberFormatException, itself an IllegalArgumentException, so
        // parts that are not numbers fall under the same contract.
        String[] parts = pDate.trim().split("/");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a day/month/year date: " + pDate);
        }
        setDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    public void setDate(int pDay, int pMonth, int pYear) {
        GregorianCalendar check = newCalendar();
        check.setLenient(false);
        check.set(pYear, pMonth - 1, pDay);
        // Reading the time makes the non-lenient calendar check its fields, throwing
        // IllegalArgumentException for 31/4/1, 29/2/1 or year 0; the fields are stored only after
        // the check passes.
        check.getTime();
        mDay = pDay;
        mMonth = pMonth;
        mYear = pYear;
    }

    public int getDay() {
        return mDay;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }

    /**
     * @return the date as a calendar (proleptic Gregorian, year = rotation year), or null
     */
    public Calendar getCalendar() {
        if (!hasDate()) {
            return null;
        }
        GregorianCalendar calendar = newCalendar();
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar;
    }

    public void setCalendar(Calendar pCalendar) {
        setDate(pCalendar.get(Calendar.DAY_OF_MONTH), pCalendar.get(Calendar.MONTH) + 1, pCalendar.get(Calendar.YEAR));
    }

    private static GregorianCalendar newCalendar() {
        GregorianCalendar calendar = new GregorianCalendar();
        // Gregorian rules for every date, so rotation years follow modern leap years (year 4 is
        // leap, year 100 is not) instead of the Julian calendar.
        calendar.setGregorianChange(new Date(Long.MIN_VALUE));
        // Clears the current time so only the fields set afterwards count.
        calendar.clear();
        return calendar;
    }

    /**
     * Orders by year, month and day; rows without a date come last.
     */
    public int compareDate(RowInfo pOther) {
        if (hasDate() != pOther.hasDate()) {
            return hasDate() ? -1 : 1;
        }
        // The month difference stays within 11 and the day difference within 30, so the weights 13
        // and 32 keep year ahead of month ahead of day. E.g. 15/4/1 against 1/5/1: (0 * 13 - 1) *
        // 32 + 14 = -18.
        return ((mYear - pOther.mYear) * 13 + mMonth - pOther.mMonth) * 32 + mDay - pOther.mDay;
    }

    public Object getDataObject(String pKey) {
        return mDataObjects.get(pKey);
    }

    /**
     * @param pObject the object, or null to remove it
     */
    public void setDataObject(String pKey, Object pObject) {
        if (pObject == null) {
            mDataObjects.remove(pKey);
        } else {
            mDataObjects.put(pKey, pObject);
        }
    }

    /**
     * @return true when the row has neither a date nor an operation
     */
    public boolean isEmpty() {
        return !hasDate() && getDataObject("operation") == null;
    }

    /**
     * A deep copy: the operation is copied too.
     */
    @Override
    public Object clone() {
        try {
            RowInfo copy = (RowInfo) super.clone();
            // A new table, so setting or removing objects in the copy leaves this row alone;
            // objects other than the operation stay shared.
            copy.mDataObjects = new Hashtable<String, Object>(mDataObjects);
            OperationObject operation = (OperationObject) getDataObject("operation");
            if (operation != null) {
                copy.setDataObject("operation", operation.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
