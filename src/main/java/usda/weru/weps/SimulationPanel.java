/*
 * Builds a Swing form for a simulation run's settings (run mode, cycle count, start and end dates,
 * water erosion loss, region slope and rock fragments) and keeps it in step with property-change
 * events. Incoming values arrive through propertyChange, keyed by names such as "RFD-CycleCount"
 * or "CD-measurement", and are applied with the RFD echo turned off. Widget edits reach the
 * panel's own properties through a beans-binding group, and the setters that default to firing
 * announce them as "RFD-" events. ConvertedValue objects hold water loss and the soil-database
 * slope and rock values, so "CD-measurement" can switch every display unit at once. The run mode
 * choice hides or shows the cycle and date rows, and an NRCS-compatibility flag locks the mode
 * selector and refuses the cycle and dates modes.
 */
package usda.weru.weps;

import com.klg.jclass.swing.JCPopupCalendar;
import com.klg.jclass.util.swing.JCPopupEvent;
import com.klg.jclass.util.swing.JCPopupListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import usda.weru.soil.IFC;
import usda.weru.util.ConvertedValue;
import usda.weru.util.WepsTextField;
import usda.weru.weps.gui.ComboEditorField;

/**
 * Serves as both the form and a PropertyChangeListener. The "RFD-" and "CD-" names handled in
 * propertyChange are the ones it reacts to, and the "RFD-" events it fires are how its edits leave
 * the panel.
 */
public class SimulationPanel
        extends JPanel
        implements PropertyChangeListener {

    private static final Logger LOGGER = Logger.getLogger(SimulationPanel.class);
    protected JComboBox modeField;
    protected JCPopupCalendar endDateField;
    protected JLabel cycleCountLabel;
    protected JLabel endDateLabel;
    protected JLabel modeLabel;
    protected ComboEditorField rockFragmentsField;
    protected JLabel rockFragmentsLabel;
    protected JLabel rockFragmentsUnitLabel;
    protected JLabel startDateLabel;
    protected ComboEditorField soilSlopeField;
    protected JLabel soilSlopeLabel;
    protected JLabel soilSlopeUnitLabel;
    protected JSpinner cycleCountField;
    protected WepsTextField waterField;
    protected JLabel waterLabel;
    protected JLabel waterUnitLabel;
    /**
     * Mirrors the last "CD-compatibility.nrcs" value. While true, modeField is disabled and
     * updateMode refuses the cycle and dates modes. It starts false, so a first incoming false
     * changes nothing.
     */
    private boolean c_nrcsInstall = false;
    protected JCPopupCalendar startDateField;
    /**
     * Water erosion loss with kg/m^2 as base units and tn/ac under the US display system.
     * waterField and waterUnitLabel are bound to it.
     */
    protected ConvertedValue c_water;
    /**
     * Read-only rock fragment and slope values taken from the soil file in updateSoilValues. They
     * are NaN when there is no file or it cannot be read.
     */
    protected ConvertedValue c_soilRockFragmentsValue;
    protected ConvertedValue c_soilSlopeValue;
    /**
     * Display-only fields fed one way from the two soil converters above.
     */
    protected WepsTextField soilRockFragmentsValue;
    protected WepsTextField soilSlopeValue;
    protected JLabel soilSlopeLabel1;
    protected JLabel soilSlopeLabel2;
    protected JLabel regionSlopeUnits1;
    protected JLabel rockFragmentsUnits1;

    /**
     * initComponents must run first, because it creates every widget and converter that the
     * following lines use and binds them.
     */
    public SimulationPanel() {
        initComponents();
        addHelp();

        waterField.setChecks(0, 2, 0, 8);

        // Every change to c_water's value is republished as an RFD-WaterErosionLoss event carrying
        // its text form. This covers typing in waterField through the binding and values set from
        // propertyChange. The old value is null, so the event is never dropped as unchanged.
        c_water.addPropertyChangeListener("value", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                firePropertyChange("RFD-WaterErosionLoss", null, c_water.toStringValue());
            }
        });

        // On commit, the picked date goes through the one-argument setter, which fires an
        // RFD-StartDate event as well as the bean event.
        startDateField.getPopupEditor().addPopupListener(new JCPopupListener() {
            @Override
            public void commit(JCPopupEvent evt) {
                setStartDate(startDateField.getValue());
            }
        });

        // Same path as the start calendar, producing an RFD-EndDate event.
        endDateField.getPopupEditor().addPopupListener(new JCPopupListener() {
            @Override
            public void commit(JCPopupEvent evt) {
                setEndDate(endDateField.getValue());
            }
        });

        LOGGER.debug("Simulation panel initilized.");

    }

    /**
     * Builds widgets, unit converters, bindings and the GroupLayout in one pass. Each binding is
     * only added to bindingGroup here, and nothing is synchronised until bind() at the end, so
     * every widget and converter exists before any value flows.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The first argument to addDisplayUnits names the display system that "CD-measurement"
        // later selects through setDisplaySystem.
        c_water = new ConvertedValue("SI", "kg/m^2");
        c_water.addDisplayUnits("US", "tn/ac");

        c_soilSlopeValue = new ConvertedValue("SI", "m/m");
        c_soilSlopeValue.addDisplayUnits("US", "ft/ft");

        c_soilRockFragmentsValue = new ConvertedValue("SI", "m^3/m^3");
        c_soilRockFragmentsValue.addDisplayUnits("US", "ft^3/ft^3");

        waterField = new WepsTextField();
        waterUnitLabel = new JLabel();
        modeLabel = new JLabel();
        cycleCountLabel = new JLabel();
        startDateLabel = new JLabel();
        endDateLabel = new JLabel();
        waterLabel = new JLabel();
        soilSlopeLabel = new JLabel();
        rockFragmentsLabel = new JLabel();
        soilSlopeUnitLabel = new JLabel();
        rockFragmentsUnitLabel = new JLabel();
        endDateField = new JCPopupCalendar();
        startDateField = new JCPopupCalendar();
        cycleCountField = new JSpinner();
        soilSlopeField = new ComboEditorField();
        rockFragmentsField = new ComboEditorField();
        modeField = new JComboBox<String>();
        soilRockFragmentsValue = new WepsTextField();
        soilSlopeValue = new WepsTextField();
        soilSlopeLabel1 = new JLabel();
        soilSlopeLabel2 = new JLabel();
        rockFragmentsUnits1 = new JLabel();
        regionSlopeUnits1 = new JLabel();

        // All three converters produce text with four fixed decimals.
        c_water.setOutputFormat("#0.0000");
        c_soilSlopeValue.setOutputFormat("#0.0000");
        c_soilRockFragmentsValue.setOutputFormat("#0.0000");

        // While viewing, the value shows two to four decimals; while editing, three to four. For
        // example, 1.5 reads "1.50" and edits as "1.500".
        waterField.setFormat("#0.00##");
        waterField.setFormatEdit("#0.000#");
        waterField.setPreferredSize(new Dimension(100, 20));
        // Two-way link: typing into waterField writes c_water's displayValue in the current
        // display units, and changes to c_water refresh the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, c_water, ELProperty.create("${displayValue}"), waterField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        waterUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The label follows the current display unit's abbreviation and shows "units" when that
        // property cannot be read.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, c_water, ELProperty.create("${displayUnits.abbreviation}"), waterUnitLabel, BeanProperty.create("text"));
        binding.setSourceUnreadableValue("units");
        bindingGroup.addBinding(binding);

        modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        modeLabel.setText("Run Mode");

        cycleCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        cycleCountLabel.setText("Cycle Count");

        startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        startDateLabel.setText("Start Date");

        endDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        endDateLabel.setText("End Date");

        waterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        waterLabel.setText("Water Erosion");

        soilSlopeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        soilSlopeLabel.setText("Region Slope");

        rockFragmentsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rockFragmentsLabel.setText("Rock Fragments");

        soilSlopeUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The unit label tracks the converter inside soilSlopeField, so it changes with the
        // display system like the others.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, soilSlopeField, ELProperty.create("${convertedValue.displayUnits.abbreviation}"), soilSlopeUnitLabel, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        rockFragmentsUnitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, rockFragmentsField, ELProperty.create("${convertedValue.displayUnits.abbreviation}"), rockFragmentsUnitLabel, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        endDateField.setCalendarType(2);
        endDateField.setEditable(true);
        endDateField.setHidePopupOnDayTableClick(true);
        endDateField.setMinimumDate(new Date(-62135747999250L));
        endDateField.setPreferredSize(new Dimension(89, 20));
        // Links the endDate property to the calendar in both directions; setEndDate raising
        // "endDate" is what refreshes the widget.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${endDate}"), endDateField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        // Configured exactly like endDateField; the two differ only in the property they bind to.
        startDateField.setCalendarType(2);
        startDateField.setEditable(true);
        startDateField.setHidePopupOnDayTableClick(true);
        startDateField.setMinimumDate(new Date(-62135747999250L));
        startDateField.setPreferredSize(new Dimension(89, 20));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${startDate}"), startDateField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        // The spinner starts at 50, cannot go below 1, has no upper limit and steps by 1.
        cycleCountField.setModel(new SpinnerNumberModel(Integer.valueOf(50), Integer.valueOf(1), null, Integer.valueOf(1)));
        // Spinner edits flow into the cycleCount property, and "cycleCount" events from
        // setCycleCount push values back into the spinner.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${cycleCount}"), cycleCountField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        soilSlopeField.getConvertedValue().setBaseUnits("m/m");
        soilSlopeField.getConvertedValue().addDisplayUnits("SI", "m/m");
        soilSlopeField.getConvertedValue().addDisplayUnits("US", "ft/ft");
        // choices, values and display pair up by index. "Override Soil Slope" pairs with 0, the
        // soil-database entry with -1 and the level basin with -2. The fixed slopes carry their
        // own fraction, so "Slope 0.05 (5%)" maps to 0.05. setSoilSlope tests for the negative
        // values when it hides regionSlopeUnits1.
        String[] choices = new String[]{"Override Soil Slope", "Use Soil Slope from Soils Database", "Level Basin, No Runoff", "Slope 0.001 (0.1%)", "Slope 0.01 (1%)", "Slope 0.02 (2%)", "Slope 0.03 (3%)", "Slope 0.05 (5%)", "Slope 0.10 (10%)"};
        double[] values = new double[]{0d, -1d, -2d, 0.001, 0.01, 0.02, 0.03, 0.05, 0.1};
        String[] display = new String[]{null, "FROM SOIL DB", "BASIN", null, null, null, null, null, null};
        soilSlopeField.intilize(choices, values, display, 0);
        soilSlopeField.setPreferredSize(new Dimension(100, 20));
        // The field's value is bound to the soilSlope property, so picking a choice stores its
        // paired number, such as -2 for the basin.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${soilSlope}"), soilSlopeField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        rockFragmentsField.getConvertedValue().setBaseUnits("m^3/m^3");
        rockFragmentsField.getConvertedValue().addDisplayUnits("SI", "m^3/m^3");
        rockFragmentsField.getConvertedValue().addDisplayUnits("US", "ft^3/ft^3");
        // Same scheme with two entries: the override pairs with 0 and the soil-database choice
        // with -1, which setRockFragments uses to hide rockFragmentsUnits1.
        choices = new String[]{"Override Rock Fragments", "Use Rock Fragments from Soils Database"};
        values = new double[]{0d, -1d};
        display = new String[]{null, "FROM SOIL DB"};
        rockFragmentsField.intilize(choices, values, display, 0);
        rockFragmentsField.setPreferredSize(new Dimension(100, 20));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${rockFragments}"), rockFragmentsField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        // The model order fixes the indexes that modeFieldItemStateChanged maps back to run types:
        // 0 NRCS, 1 Cycle, 2 Dates.
        modeField.setModel(new DefaultComboBoxModel<String>(new String[]{"NRCS", "Cycle", "Dates"}));
        modeField.setPreferredSize(new Dimension(54, 20));
        modeField.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                modeFieldItemStateChanged(evt);
            }
        });

        // Display-only. The user cannot type here, and disabled text keeps the normal system text
        // colour.
        soilRockFragmentsValue.setEditable(false);
        soilRockFragmentsValue.setDisabledTextColor(SystemColor.textText);
        soilRockFragmentsValue.setFormat("#0.00##");
        soilRockFragmentsValue.setFormatEdit("#0.000#");
        soilRockFragmentsValue.setPreferredSize(new Dimension(100, 20));
        // READ binding: values flow only from the converter to the field, never back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, c_soilRockFragmentsValue, ELProperty.create("${displayValue}"), soilRockFragmentsValue, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        soilSlopeValue.setEditable(false);
        soilSlopeValue.setDisabledTextColor(SystemColor.textText);
        soilSlopeValue.setFormat("#0.00##");
        soilSlopeValue.setFormatEdit("#0.000#");
        soilSlopeValue.setPreferredSize(new Dimension(100, 20));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, c_soilSlopeValue, ELProperty.create("${displayValue}"), soilSlopeValue, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        // Clears only the bold bit of the current style, so other bits survive. For example,
        // BOLD|ITALIC (3) & ~BOLD (1) leaves ITALIC (2).
        soilSlopeLabel1.setFont(soilSlopeLabel1.getFont().deriveFont(soilSlopeLabel1.getFont().getStyle() & ~Font.BOLD));
        soilSlopeLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        soilSlopeLabel1.setText("Soil DB Value");

        // The layout places this second "Soil DB Value" label beside soilRockFragmentsValue on the
        // rock fragments row, not on a slope row.
        soilSlopeLabel2.setFont(soilSlopeLabel2.getFont().deriveFont(soilSlopeLabel2.getFont().getStyle() & ~Font.BOLD));
        soilSlopeLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        soilSlopeLabel2.setText("Soil DB Value");

        rockFragmentsUnits1.setHorizontalAlignment(SwingConstants.RIGHT);
        // The unit label beside rockFragmentsField. setRockFragments hides it while a negative
        // choice is selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, rockFragmentsField, ELProperty.create("${convertedValue.displayUnits.abbreviation}"), rockFragmentsUnits1, BeanProperty.create("text"));
        binding.setSourceUnreadableValue("units");
        bindingGroup.addBinding(binding);

        regionSlopeUnits1.setHorizontalAlignment(SwingConstants.RIGHT);
        // The unit label beside soilSlopeField. setSoilSlope hides it while a negative choice is
        // selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, soilSlopeField, ELProperty.create("${convertedValue.displayUnits.abbreviation}"), regionSlopeUnits1, BeanProperty.create("text"));
        binding.setSourceUnreadableValue("units");
        bindingGroup.addBinding(binding);

        // Horizontally the form has three columns: labels sharing one width (79 preferred), fields
        // (128 preferred), and a narrow unit column beside the water, slope and rock fields.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(soilSlopeLabel2, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(cycleCountLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(startDateLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(endDateLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(waterLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(soilSlopeLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(soilSlopeLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(rockFragmentsLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addComponent(modeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 128, Short.MAX_VALUE)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 128, Short.MAX_VALUE)
                .addComponent(cycleCountField, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addComponent(modeField, 0, 128, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(waterField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(soilSlopeValue, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(soilSlopeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(1, 1, 1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(regionSlopeUnits1, 0, 23, Short.MAX_VALUE)
                .addComponent(waterUnitLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(soilSlopeUnitLabel, GroupLayout.Alignment.TRAILING)))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(soilRockFragmentsValue, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                .addComponent(rockFragmentsField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(rockFragmentsUnits1, 0, 23, Short.MAX_VALUE)
                .addComponent(rockFragmentsUnitLabel))))
                .addContainerGap())
                );
        // Vertically the rows run mode, cycle count, start date, end date, water, region slope,
        // its soil DB value, rock fragments and its soil DB value. Zero gaps keep each setting
        // tight against its DB row or its neighbouring date row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(modeLabel)
                .addComponent(modeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cycleCountLabel)
                .addComponent(cycleCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(startDateLabel)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(endDateLabel)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(waterUnitLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(waterLabel)
                .addComponent(waterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(regionSlopeUnits1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(soilSlopeLabel)
                .addComponent(soilSlopeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(soilSlopeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(soilSlopeLabel1)
                .addComponent(soilSlopeUnitLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(rockFragmentsUnits1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(rockFragmentsLabel)
                .addComponent(rockFragmentsField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(soilRockFragmentsValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(soilSlopeLabel2)
                .addComponent(rockFragmentsUnitLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
        // Bindings synchronise from this point on, once every binding in the group exists.
        bindingGroup.bind();
    }

    /**
     * Turns a selection into an RFD-runtypedisp event: index 0 gives "NRCS", 1 "cycle" and 2
     * "dates". updateMode lowercases whatever arrives. holdFire mutes this while updateMode
     * selects an item itself. Checking for SELECTED skips the DESELECTED event the combo box also
     * sends, so one change fires once.
     */
    private void modeFieldItemStateChanged(ItemEvent evt) {
        if (!holdFire && evt.getStateChange() == ItemEvent.SELECTED) {
            switch (modeField.getSelectedIndex()) {
                case 0:
                    firePropertyChange("RFD-runtypedisp", null, "NRCS");
                    break;
                case 1:
                    firePropertyChange("RFD-runtypedisp", null, "cycle");
                    break;
                case 2:
                    firePropertyChange("RFD-runtypedisp", null, "dates");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Dispatches on the event name and uses the new value as text, with null staying null. Setters
     * are called with fireRFD false, so incoming values are stored and shown without being
     * republished as RFD events. Names not listed are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        String value = evt.getNewValue() != null ? evt.getNewValue().toString() : null;

        if ("RFD-runtypedisp".equals(property)) {
            updateMode(value);
        } else if ("CD-measurement".equals(property)) {
            // All five converters switch together, so every bound field and unit label shows the
            // same system.
            c_water.setDisplaySystem(value);
            c_soilSlopeValue.setDisplaySystem(value);
            c_soilRockFragmentsValue.setDisplaySystem(value);
            soilSlopeField.getConvertedValue().setDisplaySystem(value);
            rockFragmentsField.getConvertedValue().setDisplaySystem(value);
        } else if ("RFD-WaterErosionLoss".equals(property)) {
            // Zero and negative values are logged and stored as 0; for example "-0.5" becomes 0.
            // Text that is not a number makes parseDouble throw NumberFormatException.
            double d = Double.parseDouble(value);
            if (d <= 0) {
                LOGGER.warn("Invalid water erosion value: " + d);
                d = 0;
            }
            c_water.setValue(d);
        } else if ("RFD-CycleCount".equals(property)) {
            // The text must parse as a decimal integer; "30" sets 30 and refreshes the spinner
            // through the "cycleCount" binding.
            setCycleCount(Integer.valueOf(value), false);
        } else if ("RFD-StartDate".equals(property)) {
            // Unparseable or null text becomes null, which clears the stored date.
            setStartDate(parseDate(value), false);
        } else if ("RFD-EndDate".equals(property)) {
            setEndDate(parseDate(value), false);
        } else if ("CD-readonly region slope".equals(property)) {
            // Only the exact text "1" locks the field. Anything else, null included, unlocks it.
            if ("1".equals(value)) {
                soilSlopeField.setReadonly(true);
            } else {
                soilSlopeField.setReadonly(false);
            }
        } else if ("CD-readonly rock fragments".equals(property)) {
            if ("1".equals(value)) {
                rockFragmentsField.setReadonly(true);
            } else {
                rockFragmentsField.setReadonly(false);
            }
        } else if ("RFD-AverageSlope".equals(property)) {
            // Sentinels arrive here too, so "-1.0" selects the soil-database choice and hides the
            // slope units.
            setSoilSlope(Double.valueOf(value), false);
        } else if ("RFD-SoilRockFragments".equals(property)) {
            setRockFragments(Double.valueOf(value), false);
        } else if ("CD-compatibility.nrcs".equals(property)) {
            if ("1".equals(value)) {
                updateCompatibility(true);
            } else {
                updateCompatibility(false);
            }
        } else if ("RFD-SoilFile".equals(property)) {
            // Loads the soil DB display values for the new soil file path.
            updateSoilValues(value);
        }

    }
    /**
     * updateSoilValues does nothing when this equals the incoming path. It starts null.
     */
    private String c_lastSoilPath;

    /**
     * Fills the read-only soil DB slope and rock values from the soil file at path. A null path,
     * or a file that cannot be read, sets both to NaN. When nsl is not positive, the slope is
     * still taken from surfaceSlope but rock becomes NaN.
     */
    private void updateSoilValues(String path) {
        if (path != null) {
            if (!path.equals(c_lastSoilPath)) {

                try {
                    // A fresh IFC per read, so no values carry over from an earlier file.
                    IFC ifc = new IFC();
                    ifc.readIfc(path);
                    c_soilSlopeValue.setValue(ifc.surfaceSlope);
                    // Rock fragments come from the first entry of fractionRock, and only when nsl
                    // is positive, which keeps the index inside the array.
                    if (ifc.nsl > 0) {
                        c_soilRockFragmentsValue.setValue(ifc.fractionRock[0]);
                    } else {
                        c_soilRockFragmentsValue.setValue(Double.NaN);
                    }
                } catch (IOException ex) {
                    LOGGER.warn("Error reading soil file: " + path);
                    c_soilRockFragmentsValue.setValue(Double.NaN);
                    c_soilSlopeValue.setValue(Double.NaN);
                }
            }
        } else {
            c_soilRockFragmentsValue.setValue(Double.NaN);
            c_soilSlopeValue.setValue(Double.NaN);
        }
    }

    /**
     * Stores the flag before touching the widget, so later updateMode calls see it. Sending the
     * same value again returns without changing anything.
     */
    private void updateCompatibility(boolean nrcsInstall) {
        if (nrcsInstall == c_nrcsInstall) {
            return;
        }
        c_nrcsInstall = nrcsInstall;
        // an NRCS install cannot switch run modes
        modeField.setEnabled(!nrcsInstall);
    }


    //<editor-fold defaultstate="collapsed" desc="Properties">
    private int c_cycleCount;

    public int getCycleCount() {
        return c_cycleCount;
    }

    /**
     * The one-argument setters are the publishing ones: they pass fireRFD true.
     */
    public void setCycleCount(int count) {
        setCycleCount(count, true);
    }

    /**
     * Raises "cycleCount" for the binding, then RFD-CycleCount when fireRFD is true, with both
     * values as decimal strings. An int event is dropped when old and new are equal, and so is a
     * string event with equal strings, so setting 50 over 50 fires nothing.
     */
    public void setCycleCount(int count, boolean fireRFD) {
        int old = c_cycleCount;
        c_cycleCount = count;
        firePropertyChange("cycleCount", old, c_cycleCount);
        if (fireRFD) {
            firePropertyChange("RFD-CycleCount", Integer.toString(old), Integer.toString(c_cycleCount));
        }
    }

    /**
     * Day, month and four-digit year separated by spaces, so "05 03 2001" is 5 March 2001. Each
     * call builds a new formatter, so parse and format calls never share one instance.
     */
    private DateFormat dateFormat() {
        return new SimpleDateFormat("dd MM yyyy");
    }

    /**
     * Returns null on unparseable or missing text, which the date setters store as a cleared date.
     */
    private Date parseDate(String value) {
        try {
            // The formatter is lenient by default, so an out-of-range day rolls over: "31 02 2001"
            // parses as 3 March 2001.
            return value != null ? dateFormat().parse(value) : null;
        } catch (ParseException pe) {
            LOGGER.warn("Error parsing date: " + value);
            return null;
        }
    }
    /**
     * The stored start date; null means none is set.
     */
    private Date c_startDate;

    public Date getStartDate() {
        return c_startDate;
    }

    public void setStartDate(Date date) {
        setStartDate(date, true);
    }

    /**
     * The RFD event carries both dates in dateFormat text, with null for a missing date. Like any
     * object-valued event, it is dropped only when old and new are both non-null and equal.
     */
    public void setStartDate(Date date, boolean fireRFD) {
        Date old = c_startDate;
        c_startDate = date;
        firePropertyChange("startDate", old, c_startDate);
        if (fireRFD) {
            DateFormat format = dateFormat();
            firePropertyChange("RFD-StartDate", old != null ? format.format(old) : null, c_startDate != null ? format.format(c_startDate) : null);
        }
    }
    private Date c_endDate;

    public Date getEndDate() {
        return c_endDate;
    }

    public void setEndDate(Date date) {
        setEndDate(date, true);
    }

    /**
     * Same scheme as setStartDate, announced as "endDate" and RFD-EndDate.
     */
    public void setEndDate(Date date, boolean fireRFD) {
        Date old = c_endDate;
        c_endDate = date;
        firePropertyChange("endDate", old, c_endDate);
        if (fireRFD) {
            DateFormat format = dateFormat();
            firePropertyChange("RFD-EndDate", old != null ? format.format(old) : null, c_endDate != null ? format.format(c_endDate) : null);
        }
    }
    /**
     * Either a slope fraction or one of the negative choice values, -1 or -2.
     */
    private double c_soilSlope;

    public double getSoilSlope() {
        return c_soilSlope;
    }

    public void setSoilSlope(double slope) {
        setSoilSlope(slope, true);
    }

    /**
     * Hides regionSlopeUnits1 for the negative choices: -1 or -2 shows no units, while 0 or 0.05
     * shows them. Double.toString gives the RFD text, for example 0.05 becomes "0.05" and -1
     * becomes "-1.0".
     */
    public void setSoilSlope(double slope, boolean fireRFD) {
        double old = c_soilSlope;
        c_soilSlope = slope;
        regionSlopeUnits1.setVisible(c_soilSlope >= 0);
        firePropertyChange("soilSlope", old, c_soilSlope);
        if (fireRFD) {
            firePropertyChange("RFD-AverageSlope", Double.toString(old), Double.toString(c_soilSlope));
        }
    }

    private double c_rockFragments;

    public double getRockFragments() {
        return c_rockFragments;
    }

    public void setRockFragments(double rockFragments) {
        setRockFragments(rockFragments, true);
    }

    /**
     * Same pattern as setSoilSlope: -1 hides rockFragmentsUnits1, and any value of 0 or above
     * shows it.
     */
    public void setRockFragments(double rockFragments, boolean fireRFD) {
        double old = c_rockFragments;
        c_rockFragments = rockFragments;
        rockFragmentsUnits1.setVisible(c_rockFragments >= 0);
        firePropertyChange("rockFragments", old, c_rockFragments);
        if (fireRFD) {
            firePropertyChange("RFD-SoilRockFragments", Double.toString(old), Double.toString(c_rockFragments));
        }
    }

    //</editor-fold>
    private boolean holdFire = false;

    /**
     * Matches the trimmed, lowercased name, so " Dates" becomes "dates". It then selects the
     * matching combo entry and shows only that mode's rows: NRCS hides cycle count and dates,
     * cycle shows the cycle count, and dates shows start and end. Slope and water rows are shown
     * in every mode. A null or unknown name is only logged.
     */
    private void updateMode(String type) {

        type = type != null ? type.trim().toLowerCase() : null;

        if ("NRCS".toLowerCase().equals(type)) {
            //nrcs
            holdFire = true;
            // Selecting programmatically sends item events, which holdFire keeps from becoming
            // RFD-runtypedisp events.
            modeField.setSelectedItem("NRCS");
            startDateField.setVisible(false);
            startDateLabel.setVisible(false);

            endDateField.setVisible(false);
            endDateLabel.setVisible(false);

            cycleCountField.setVisible(false);
            cycleCountLabel.setVisible(false);

            soilSlopeField.setVisible(true);
            soilSlopeLabel.setVisible(true);
            soilSlopeUnitLabel.setVisible(true);

            waterField.setVisible(true);
            waterLabel.setVisible(true);
            waterUnitLabel.setVisible(true);

        } else if ("cycle".toLowerCase().equals(type)) {
            //cycle
            if (c_nrcsInstall) {
                // On an NRCS install the cycle and dates modes are refused before any widget
                // changes or holdFire is set.
                rejectMode();
                return;
            }

            holdFire = true;
            modeField.setSelectedItem("Cycle");
            startDateField.setVisible(false);
            startDateLabel.setVisible(false);

            endDateField.setVisible(false);
            endDateLabel.setVisible(false);

            cycleCountField.setVisible(true);
            cycleCountLabel.setVisible(true);

            soilSlopeField.setVisible(true);
            soilSlopeLabel.setVisible(true);
            soilSlopeUnitLabel.setVisible(true);

            waterField.setVisible(true);
            waterLabel.setVisible(true);
            waterUnitLabel.setVisible(true);

        } else if ("dates".toLowerCase().equals(type)) {
            //dates
            if (c_nrcsInstall) {
                // Refused the same way as the cycle mode on an NRCS install.
                rejectMode();
                return;
            }
            holdFire = true;
            modeField.setSelectedItem("Dates");
            startDateField.setVisible(true);
            startDateLabel.setVisible(true);

            endDateField.setVisible(true);
            endDateLabel.setVisible(true);

            cycleCountField.setVisible(false);
            cycleCountLabel.setVisible(false);

            soilSlopeField.setVisible(true);
            soilSlopeLabel.setVisible(true);
            soilSlopeUnitLabel.setVisible(true);

            waterField.setVisible(true);
            waterLabel.setVisible(true);
            waterUnitLabel.setVisible(true);

        } else {
            LOGGER.warn("Unknown run mode: " + type);
        }

        // Reached on every path except the two refusals, and those return before holdFire is
        // raised.
        holdFire = false;

    }

    /**
     * Announces NRCS as the run type with a null old value, so the event always fires, then
     * informs the user in a modal dialog. It changes no widgets itself; the mode switch depends on
     * whoever receives the event.
     */
    private void rejectMode() {
        firePropertyChange("RFD-runtypedisp", null, "NRCS");
        JOptionPane.showMessageDialog(this, "This run was configured with an alternative run mode unavailable with an NRCS install.\nThe mode was changed to NRCS.", "Compatibility", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Labels and fields share help IDs, so context help works on either one. Only the date, cycle
     * count and mode rows get IDs.
     */
    private void addHelp() {
        javax.help.CSH.setHelpIDString(startDateLabel, "simrunStartDate_html");
        javax.help.CSH.setHelpIDString(startDateField, "simrunStartDate_html");
        javax.help.CSH.setHelpIDString(endDateLabel, "simrunEndDate_html");
        javax.help.CSH.setHelpIDString(endDateField, "simrunEndDate_html");
        javax.help.CSH.setHelpIDString(cycleCountLabel, "simrunRotCyc_html");
        javax.help.CSH.setHelpIDString(cycleCountField, "simrunRotCyc_html");
        javax.help.CSH.setHelpIDString(modeLabel, "simrunNRCS_html");
        javax.help.CSH.setHelpIDString(modeField, "simrunNRCS_html");
    }
    /**
     * Declared here but assigned at the top of initComponents, which the constructor calls before
     * anything else.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
