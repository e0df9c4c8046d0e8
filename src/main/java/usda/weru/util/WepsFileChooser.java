package usda.weru.util;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import de.schlichtherle.io.File;

/**
 * A file chooser that can open archives like folders, set up for the program's kinds of files.
 */
public class WepsFileChooser extends de.schlichtherle.io.swing.JFileChooser {

	/** What the chosen file is for: an existing file to read, or a file to write. */
	public enum Action {
		Select, Create
	}

	private boolean c_persistSelectedFile;

	/**
	 * @param filter 2 management files (and XML, then chosen first, when the configuration allows
	 *        it), 4 operation files, 21 folders only, anything else no filter.
	 * @param dir the folder to start in; null or empty keeps the default.
	 * @param mode 0 an open dialog, 1 a save dialog, anything else a "Select" dialog.
	 */
	public WepsFileChooser(int filter, String dir, int mode) {
		if (dir != null && dir.length() > 0) {
			// A TrueZIP File here lets the chooser open archives like folders.
			setCurrentDirectory(new File(dir));
		}
		// OPEN_DIALOG is 0 and SAVE_DIALOG is 1.
		if (mode == OPEN_DIALOG || mode == SAVE_DIALOG) {
			setDialogType(mode);
		} else {
			setDialogType(CUSTOM_DIALOG);
			setApproveButtonText("Select");
		}
		switch (filter) {
			case 2:
				setFileFilter(createFilter(WepsFileTypes.Management));
				if (ConfigData.getDefault().isFormatXMLAllowed()) {
					// Because this is set second, the XML filter is the one current when the
					// dialog opens.
					setFileFilter(new FileFilter() {
						public boolean accept(java.io.File f) {
							return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
						}

						public String getDescription() {
							return "XML Management Files (*.xml)";
						}
					});
				}
				break;
			case 4:
				setFileFilter(createFilter(WepsFileTypes.Operation));
				break;
			case 21:
				// Here the selection mode limits the choice, so no filter is set.
				setFileSelectionMode(DIRECTORIES_ONLY);
				break;
			default:
				break;
		}
		// A file name kept with setPersitSelectedFile(true) follows the user into each folder.
		addPropertyChangeListener(DIRECTORY_CHANGED_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				java.io.File selected = getSelectedFile();
				// Folders are not carried. A file already in the new folder is left alone.
				if (c_persistSelectedFile && selected != null && !selected.isDirectory()
						&& !getCurrentDirectory().equals(selected.getParentFile())) {
					setSelectedFile(new File(getCurrentDirectory(), selected.getName()));
				}
			}
		});
	}

	/**
	 * A chooser for the given kinds of files, starting in directory.
	 */
	public static WepsFileChooser create(Action action, java.io.File directory, WepsFileTypes... types) {
		return create(action, directory, false, false, null, types);
	}

	/**
	 * @param multiSelection whether several files may be chosen.
	 * @param acceptAll whether the "All Files" filter is offered too.
	 * @param selected the type whose filter is chosen first; null means the first of types.
	 */
	public static WepsFileChooser create(Action action, java.io.File directory, boolean multiSelection,
			boolean acceptAll, WepsFileTypes selected, WepsFileTypes... types) {
		// Filter 0 presets nothing; the filters for types are added below.
		WepsFileChooser chooser = new WepsFileChooser(0, directory != null ? directory.getPath() : null,
				action == Action.Create ? SAVE_DIALOG : OPEN_DIALOG);
		chooser.setMultiSelectionEnabled(multiSelection);
		chooser.setAcceptAllFileFilterUsed(acceptAll);
		FileFilter first = null;
		for (WepsFileTypes type : types) {
			FileFilter filter = chooser.createFilter(type);
			chooser.addChoosableFileFilter(filter);
			// A later type equal to selected replaces the first-type choice. A selected type that
			// is not in types leaves first null.
			if (type == selected || (selected == null && first == null)) {
				first = filter;
			}
		}
		chooser.setFileFilter(first);
		return chooser;
	}

	private FileFilter createFilter(final WepsFileTypes type) {
		return new FileFilter() {
			public boolean accept(java.io.File f) {
				// Folders always pass, so the user can still open them.
				return f.isDirectory() || type.accept(f);
			}

			public String getDescription() {
				return type.getDescription();
			}
		};
	}

	/**
	 * Shows the dialog as set up (open, save or select).
	 * @return 0 (APPROVE_OPTION) when a file was chosen.
	 */
	public int showDialog(Component parent) {
		// A null approve text keeps the set-up dialog type and text ("Select" for the custom
		// dialog).
		return showDialog(parent, null);
	}

	/** Gives the chooser's home button the path of the home folder as its tool tip. */
	public void homeToolTip(Container chooser) {
		// The button is found by the look and feel's tool tip text. If that text is missing or
		// different, nothing changes.
		AbstractButton home = findButton(chooser, UIManager.getString("FileChooser.homeFolderToolTipText"));
		if (home != null) {
			home.setToolTipText("Home: " + getFileSystemView().getHomeDirectory().getPath());
		}
	}

	/** Turns off the chooser's new folder button. */
	public void disableNewFolder(Container chooser) {
		// This lookup works the same way as in homeToolTip, by tool tip text.
		AbstractButton newFolder = findButton(chooser, UIManager.getString("FileChooser.newFolderToolTipText"));
		if (newFolder != null) {
			newFolder.setEnabled(false);
		}
	}

	/**
	 * @param persist true keeps the selected file's name when the user changes folder.
	 */
	public void setPersitSelectedFile(boolean persist) {
		c_persistSelectedFile = persist;
	}

	/** Puts text into the chooser's file name field. */
	public void setText(String text) {
		// The first JTextField found depth-first is used; if there is none, nothing changes.
		JTextField field = findTextField(this);
		if (field != null) {
			field.setText(text);
		}
	}

	private static AbstractButton findButton(Container c, String toolTip) {
		for (Component child : c.getComponents()) {
			// The search is depth-first and the first match wins.
			if (child instanceof AbstractButton && toolTip != null
					&& toolTip.equals(((JComponent) child).getToolTipText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = findButton((Container) child, toolTip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JTextField findTextField(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				return (JTextField) child;
			}
			if (child instanceof Container) {
				JTextField found = findTextField((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
