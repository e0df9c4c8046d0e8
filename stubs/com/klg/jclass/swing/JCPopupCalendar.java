// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.swing;

import com.klg.jclass.util.swing.JCPopupEvent;
import com.klg.jclass.util.swing.JCPopupListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A date field: its text can be typed (as "dd MMM yyyy") and its button pops up a month of days to
 * pick from. The date is the bound property "value"; the popup editor's listeners hear commit after
 * a picked day has become the value. Dates before the minimum date are refused. The calendar type is
 * accepted and ignored (dates only).
 */
public class JCPopupCalendar extends JComponent {

    private final JTextField field = new JTextField();
    private final JPopupMenu popup = new JPopupMenu();
    private final DayTable dayTable = new DayTable();
    private final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
    private Date value;
    private Date minimumDate;
    private boolean hidePopupOnDayTableClick;

    public JCPopupCalendar() {
        setLayout(new BorderLayout());
        format.setLenient(false);
        add(field, BorderLayout.CENTER);
        JButton button = new BasicArrowButton(SwingConstants.SOUTH);
        add(button, BorderLayout.EAST);
        popup.add(dayTable);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dayTable.showMonth(value != null ? value : new Date());
                popup.show(JCPopupCalendar.this, 0, getHeight());
            }
        });
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commitText();
            }
        });
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
    }

    private void commitText() {
        String text = field.getText().trim();
        if (text.equals(value == null ? "" : format.format(value))) {
            return;
        }
        try {
            Date date = text.length() == 0 ? null : format.parse(text);
            if (date == null || minimumDate == null || !date.before(minimumDate)) {
                setValue(date);
                return;
            }
        } catch (ParseException e) {
            // not a date: the old value is shown again
        }
        setValue(value);
    }

    public Date getValue() {
        return value;
    }

    public void setValue(Date date) {
        Date old = value;
        value = date;
        field.setText(date == null ? "" : format.format(date));
        firePropertyChange("value", old, date);
    }

    public void setMinimumDate(Date date) {
        minimumDate = date;
    }

    public void setEditable(boolean editable) {
        field.setEditable(editable);
    }

    public void setHidePopupOnDayTableClick(boolean hide) {
        hidePopupOnDayTableClick = hide;
    }

    public void setCalendarType(int type) {
    }

    public DayTable getPopupEditor() {
        return dayTable;
    }

    /** The popup editor: one month of day buttons, with buttons to the previous and next month. */
    public class DayTable extends JPanel {

        private final List<JCPopupListener> listeners = new ArrayList<JCPopupListener>();
        private final Calendar month = Calendar.getInstance();
        private final JLabel title = new JLabel("", SwingConstants.CENTER);
        private final JPanel days = new JPanel(new GridLayout(0, 7));

        DayTable() {
            super(new BorderLayout());
            JPanel top = new JPanel(new BorderLayout());
            top.add(stepButton("<", -1), BorderLayout.WEST);
            top.add(title, BorderLayout.CENTER);
            top.add(stepButton(">", 1), BorderLayout.EAST);
            add(top, BorderLayout.NORTH);
            add(days, BorderLayout.CENTER);
        }

        public void addPopupListener(JCPopupListener listener) {
            listeners.add(listener);
        }

        private JButton stepButton(String text, final int step) {
            JButton button = new JButton(text);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    month.add(Calendar.MONTH, step);
                    showMonth(month.getTime());
                }
            });
            return button;
        }

        void showMonth(Date date) {
            month.setTime(date);
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.set(Calendar.HOUR_OF_DAY, 0);
            month.set(Calendar.MINUTE, 0);
            month.set(Calendar.SECOND, 0);
            month.set(Calendar.MILLISECOND, 0);
            title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
            days.removeAll();
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int d = 0; d < 7; d++) {
                days.add(new JLabel(names[(month.getFirstDayOfWeek() - 1 + d) % 7 + 1], SwingConstants.CENTER));
            }
            int blanks = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
            for (int b = 0; b < blanks; b++) {
                days.add(new JLabel());
            }
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                final Date dayDate = day.getTime();
                JButton button = new JButton(Integer.toString(day.get(Calendar.DAY_OF_MONTH)));
                button.setEnabled(minimumDate == null || !dayDate.before(minimumDate));
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pick(dayDate);
                    }
                });
                days.add(button);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            revalidate();
            popup.pack();
        }

        private void pick(Date date) {
            setValue(date);
            if (hidePopupOnDayTableClick) {
                popup.setVisible(false);
            }
            for (JCPopupListener listener : new ArrayList<JCPopupListener>(listeners)) {
                listener.commit(new JCPopupEvent(this));
            }
        }
    }
}
