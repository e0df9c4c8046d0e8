package usda.weru.weps.fuel;

import java.io.File;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import usda.weru.mcrew.Action;
import usda.weru.mcrew.ActionMeta;
import usda.weru.mcrew.ConfigData;
import usda.weru.mcrew.OperationObject;
import usda.weru.mcrew.ParameterMeta;

/**
 * A combo box of fuel names. The names are those the operation database uses: the values and the
 * definition defaults of the fuel parameters (value attribute "F") of its operation records.
 */
public class FuelChooser extends JComboBox<String> {

    public FuelChooser() {
        ConfigData.getOpFileList().refreshFiles();
        // A TreeSet sorts the names and drops duplicates, so each fuel appears once and in order.
        TreeSet<String> names = new TreeSet<String>();
        for (File file : ConfigData.getOpFileList().getFiles()) {
            OperationObject operation = new OperationObject();
            // Files that do not read with a result of 1 add no names.
            if (operation.readXMLFile(file.getPath()) != 1) {
                continue;
            }
            for (Action action : operation.getAllActions()) {
                ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(action.getIdentity());
                for (Object name : action.getParameterNames()) {
                    // Actions without metadata have no parameter marked as a fuel.
                    ParameterMeta meta = actionMeta != null ? actionMeta.getParameterMeta((String) name) : null;
                    if (meta != null && "F".equals(meta.getAttribute("valueattribute"))) {
                        names.add(action.get((String) name).trim());
                        names.add(meta.getDefault().trim());
                    }
                }
            }
        }
        // Blank values and defaults trim to the empty string, which is not offered as a fuel.
        names.remove("");
        for (String name : names) {
            addItem(name);
        }
    }

    /**
     * Selects the fuel, adding it to the list when it is not there.
     */
    public void setSelectedFuel(String fuel) {
        // Only an unknown, non-null fuel is added. A null fuel just clears the selection.
        if (fuel != null && ((DefaultComboBoxModel<String>) getModel()).getIndexOf(fuel) < 0) {
            addItem(fuel);
        }
        setSelectedItem(fuel);
    }
}
