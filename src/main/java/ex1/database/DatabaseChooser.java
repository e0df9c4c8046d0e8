/*
 * Swing panel offering a combo box of databases gathered from registered DatabaseProvider objects,
 * optionally followed by a "Browse ..." entry that opens a directory chooser. Adding or removing a
 * provider, or toggling the browse flag, fires a bound property change on this panel. The combo
 * model listens for both changes and rebuilds its whole list, keeping the previous selection only
 * if an equal entry is listed again. The c_loading flag, set during each rebuild, tells the item
 * listener to ignore the selection events that the rebuild itself causes. A custom renderer draws
 * each entry using the icon and two-line label panel built by initComponents.
 */
package ex1.database;

import de.schlichtherle.io.File;
import de.schlichtherle.io.swing.JFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class DatabaseChooser extends javax.swing.JPanel {

    /**
     * Names of the two bound properties; the combo model subscribes to exactly these to know when
     * to rebuild its list.
     */
    public static final String PROP_DATABASE_PROVIDERS = "databaseProviders";
    public static final String PROP_BROWSE_DATABASE_PROVIDER_USED = "browseDatabaseProviderUsed";
    //icons
    private final Icon ICON_DATABASE;
    //providers
    private List<DatabaseProvider> c_providers;
    /**
     * Guards c_providers, which stays null until the first provider is added; the other fields are
     * read and written without it.
     */
    private final Object LOCK_PROVIDERS = new Object();
    //properties
    private boolean c_browseDatabaseProviderUsed;
    //flags
    private boolean c_loading; //set while the model changes the selection itself

    /** Creates new form DatabaseChooser */
    public DatabaseChooser() {
        // Must run first because it creates comboBox and the renderer labels that the following
        // steps and the renderer use.
        initComponents();
        ICON_DATABASE = new ImageIcon(DatabaseChooser.class.getResource("/ex1/database/database.png"));
        // Installing the model runs its first update, which finds no providers yet and leaves the
        // list empty, and registers the model's listeners on this panel.
        comboBox.setModel(new InternalComboBoxModel());
        comboBox.setRenderer(new InternalListCellRenderer());
        comboBox.addItemListener(new InternalItemListener());
        // With nothing selected, the renderer shows the " Select a database..." placeholder.
        comboBox.getModel().setSelectedItem(null);
    }

    public void addDatabaseProvider(DatabaseProvider provider) {
        // The snapshot is taken before the change so listeners get distinct old and new arrays.
        // Arrays never compare equal, so the event always fires, and the model rebuilds on the
        // calling thread, which then runs every provider's getDatabases.
        DatabaseProvider[] old = getDatabaseProviders();
        synchronized (LOCK_PROVIDERS) {
            if (c_providers == null) {
                c_providers = new LinkedList<DatabaseProvider>();
            }
            // The same provider can be added twice; its databases are then listed twice.
            c_providers.add(provider);
        }
        firePropertyChange(PROP_DATABASE_PROVIDERS, old, getDatabaseProviders());
    }

    public boolean removeDatabaseProvider(DatabaseProvider provider) {
        DatabaseProvider[] old = getDatabaseProviders();
        boolean removed = false;
        synchronized (LOCK_PROVIDERS) {
            if (c_providers != null) {
                // LinkedList.remove drops only the first occurrence, so a provider added twice
                // stays listed until it is removed again.
                removed = c_providers.remove(provider);
            }
        }
        // No event when nothing was removed, so the model is not rebuilt needlessly.
        if (removed) {
            firePropertyChange(PROP_DATABASE_PROVIDERS, old, getDatabaseProviders());
        }
        return removed;
    }

    /**
     * Returns a copy taken under the lock and never null; before any provider is added it returns
     * an empty array.
     */
    public DatabaseProvider[] getDatabaseProviders() {
        synchronized (LOCK_PROVIDERS) {
            if (c_providers != null) {
                return c_providers.toArray(new DatabaseProvider[c_providers.size()]);
            }
            return new DatabaseProvider[0];
        }
    }

    /**
     * Component.firePropertyChange skips boolean changes whose old and new values are equal, so
     * setting the current value does not rebuild the list.
     */
    public void setBrowseDatabaseProviderUsed(boolean used) {
        boolean old = c_browseDatabaseProviderUsed;
        c_browseDatabaseProviderUsed = used;
        firePropertyChange(PROP_BROWSE_DATABASE_PROVIDER_USED, old, c_browseDatabaseProviderUsed);
    }

    public boolean isBrowseDatabaseProviderUsed() {
        return c_browseDatabaseProviderUsed;
    }

    /**
     * Null while nothing is selected and the placeholder is shown.
     */
    public DatabaseInformation getSelectedDatabaseInformation() {
        Object o = comboBox.getSelectedItem();
        if (o instanceof DatabaseInformation) {
            return (DatabaseInformation) o;
        } else {
            return null;
        }
    }

    private class InternalComboBox extends JComboBox {

        public InternalComboBox() {
            super();
        }
    }

    private class InternalComboBoxModel extends DefaultComboBoxModel {

        public InternalComboBoxModel() {
            super();
            // Unqualified, this registers on the enclosing DatabaseChooser, whose
            // firePropertyChange calls drive the rebuilds.
            addPropertyChangeListener(PROP_DATABASE_PROVIDERS, new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    update();
                }
            });
            addPropertyChangeListener(PROP_BROWSE_DATABASE_PROVIDER_USED, new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    update();
                }
            });
            update();
        }

        private void update() {
            // Set first so InternalItemListener ignores every selection event fired while the list
            // is cleared and refilled. This includes the automatic selection DefaultComboBoxModel
            // makes when the first element is added.
            c_loading = true;
            try {
                // Remembered before removeAllElements clears the selection.
                DatabaseInformation selected = (DatabaseInformation) getSelectedItem();
                boolean selectedStillValid = false;
                removeAllElements();
                DatabaseProvider[] providers = getDatabaseProviders();
                if (providers != null) {
                    for (DatabaseProvider provider : providers) {
                        DatabaseInformation[] infos = provider.getDatabases();
                        if (infos != null) {
                            for (DatabaseInformation info : infos) {
                                addElement(info);
                                // Relies on the entries' equals. FileDatabaseInformation compares
                                // directories, so a rediscovered directory matches, while a fresh
                                // browse sentinel never equals an old one.
                                if (info.equals(selected)) {
                                    selectedStillValid = true;
                                }
                            }
                        }
                    }
                }
                //browse option
                if (isBrowseDatabaseProviderUsed()) {
                    // A new sentinel on every rebuild, always placed last.
                    addElement(new InternalBrowseDatabaseInformation());
                }
                //selected
                if (selectedStillValid) {
                    // The earlier object is restored, not the equal one just added. A directory
                    // picked through Browse is not in the list, so it survives a rebuild only if
                    // some provider lists an equal directory.
                    setSelectedItem(selected);
                } else {
                    // The explicit null is needed because addElement auto-selected the first
                    // entry, which would otherwise stay selected.
                    setSelectedItem(null);
                }
            } finally {
                c_loading = false;
            }
        }
    }

    private class InternalListCellRenderer implements ListCellRenderer {

        /**
         * One shared panel is refilled for each cell instead of creating a new component per call.
         * Selected rows get a light gray background, and other rows get the chooser panel's
         * background.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value != null && value instanceof DatabaseInformation) {
                listRenderer.setVisible(true);
                DatabaseInformation info = (DatabaseInformation) value;
                nameLabel.setText(info.getDisplayName());
                subLabel.setText(info.getShortDescription());
                Icon icon = info.getIcon();
                if (icon != null) {
                    iconLabel.setIcon(icon);
                } else {
                    // Fallback used when the entry supplies no icon, for example when the browse
                    // sentinel's image cannot be loaded.
                    iconLabel.setIcon(ICON_DATABASE);
                }
                listRenderer.setBackground(isSelected ? Color.LIGHT_GRAY : getBackground());
                return listRenderer;
            } else {
                // Null values, meaning the empty selection, get a freshly built placeholder label
                // on each call.
                JLabel dummy = new JLabel(" Select a database...");
                dummy.setOpaque(true);
                dummy.setBorder(null);
                dummy.setBackground(getBackground());
                return dummy;
            }
        }
    }

    private class InternalItemListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // Skips events caused by rebuilds and the DESELECTED half of each selection change.
            if (c_loading || e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            if (getSelectedDatabaseInformation() instanceof InternalBrowseDatabaseInformation) {
                //browse
                JFileChooser jfc = new JFileChooser();
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // The dialog starts in the process's current working directory.
                jfc.setCurrentDirectory(new File("."));
                int result = jfc.showOpenDialog(comboBox);
                if (JFileChooser.APPROVE_OPTION == result) {
                    File selected = new File(jfc.getSelectedFile());
                    FileDatabaseInformation info = new FileDatabaseInformation(selected);
                    // DefaultComboBoxModel accepts a selection that is not in its list. This fires
                    // a new SELECTED event, which falls through here because the entry is not the
                    // sentinel.
                    comboBox.getModel().setSelectedItem(info);
                } else {
                    // On cancel, clears the selection so the Browse entry does not stay chosen.
                    comboBox.getModel().setSelectedItem(null);
                }
            }
        }
    }

    /**
     * Sentinel marking the Browse entry; the listener detects it by type, and it keeps Object's
     * identity equality.
     */
    private static class InternalBrowseDatabaseInformation implements DatabaseInformation {

        public InternalBrowseDatabaseInformation() {
            super();
        }

        public String getName() {
            return "file:browse";
        }

        public String getDisplayName() {
            return "Browse ...";
        }

        public Icon getIcon() {
            try {
                // Loaded on each call. If the resource is missing, the exception is caught and
                // null is returned, so the renderer falls back to its default icon.
                return new ImageIcon(DatabaseChooser.class.getResource("/ex1/database/folder_open.png"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getDescription() {
            return null;
        }

        public String getShortDescription() {
            return "Select a database directory.";
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The renderer panel and its labels are never added to this panel; the renderer returns
        // listRenderer directly for each cell.
        listRenderer = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();
        subLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        comboBox = new InternalComboBox();

	iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ex1/database/database.png"))); // NOI18N

	// Subtitle font has bold removed and is two points smaller than the base font.
	subLabel.setFont(subLabel.getFont().deriveFont(subLabel.getFont().getStyle() &
            ~java.awt.Font.BOLD, subLabel.getFont().getSize()-2));
	// Design-time sample texts; the renderer overwrites both labels for every cell.
	subLabel.setText("c:\\Documents\\sdfsd\\sdfsd\\db");

	nameLabel.setFont(nameLabel.getFont().deriveFont(nameLabel.getFont().getStyle() | java.awt.Font.BOLD));
	nameLabel.setText("Standard (db)");

	javax.swing.GroupLayout listRendererLayout = new javax.swing.GroupLayout(listRenderer);
	listRenderer.setLayout(listRendererLayout);
	// The icon sits in a fixed 26-pixel column at the left, while the name and subtitle share the
	// remaining width and stretch as the cell widens.
	listRendererLayout.setHorizontalGroup(
	    listRendererLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, listRendererLayout.createSequentialGroup()
	    .addComponent(iconLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
	    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	    .addGroup(listRendererLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent(subLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
		.addComponent(nameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)))
	);
	// The name sits directly above the subtitle with no gap, and the icon spans the full height.
	listRendererLayout.setVerticalGroup(
	    listRendererLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	.addGroup(listRendererLayout.createSequentialGroup()
	    .addComponent(nameLabel)
	    .addGap(0, 0, 0)
	    .addComponent(subLabel))
	.addComponent(iconLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
	);

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	// The combo box fills the panel's width, with a preferred width of 243 pixels, at its
	// preferred height.
	layout.setHorizontalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	.addComponent(comboBox, 0, 243, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	.addComponent(comboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
	);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox comboBox;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JPanel listRenderer;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel subLabel;
    // End of variables declaration//GEN-END:variables
}
