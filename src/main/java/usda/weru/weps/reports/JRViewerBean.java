/*
 * Wraps the JasperReports viewer so that it can start with no report, take a print later and give
 * its toolbar controls to outside code. The superclass builds its toolbar through createToolbar,
 * which here returns the nested Toolbar subclass. Each control getter casts the superclass's
 * toolbar field back to that subclass and returns a protected control it exposes. Swing lets a
 * component have only one parent, so a window that adds a returned control to its own toolbar
 * takes it out of the viewer's toolbar.
 */
package usda.weru.weps.reports;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.swing.JRViewerToolbar;

/**
 * The JasperReports viewer as a bean: starts empty, takes a print later, and hands out its
 * toolbar's controls so that a window can place them in its own toolbar.
 */
public class JRViewerBean extends JRViewer {

	public JRViewerBean() {
		// The cast selects the constructor that takes a print, and the viewer starts without a
		// report.
		super((JasperPrint) null);
	}

	@Override
	protected JRViewerToolbar createToolbar() {
		// The cast in getToolbar relies on the toolbar field holding the object returned here; any
		// other toolbar type would make every control getter throw a ClassCastException.
		return new Toolbar(viewerContext);
	}

	private Toolbar getToolbar() {
		return (Toolbar) tlbToolBar;
	}

	public void setToolbarVisible(boolean visible) {
		// This hides only the viewer's own toolbar bar, while the controls that the getters return
		// keep working wherever they are placed.
		tlbToolBar.setVisible(visible);
	}

	public void setJasperPrint(JasperPrint print) {
		viewerContext.loadReport(print);
		// Loading alone keeps the page drawn for the previous print (none at first).
		viewerContext.refreshPage();
	}

	public JButton getPrintButton() {
		return getToolbar().getPrintButton();
	}

	public JButton getSaveButton() {
		return getToolbar().getSaveButton();
	}

	public JButton getFirstButton() {
		return getToolbar().getFirstButton();
	}

	public JButton getPreviousButton() {
		return getToolbar().getPreviousButton();
	}

	public JButton getNextButton() {
		return getToolbar().getNextButton();
	}

	public JButton getLastButton() {
		return getToolbar().getLastButton();
	}

	public JTextField getGoToTextField() {
		return getToolbar().getGoToTextField();
	}

	public AbstractButton getActualSizeButton() {
		return getToolbar().getActualSizeButton();
	}

	public AbstractButton getFitPageButton() {
		return getToolbar().getFitPageButton();
	}

	public AbstractButton getFitWidthButton() {
		return getToolbar().getFitWidthButton();
	}

	public JButton getZoomInButton() {
		return getToolbar().getZoomInButton();
	}

	public JButton getZoomOutButton() {
		return getToolbar().getZoomOutButton();
	}

	public JComboBox getZoomRatioComboBox() {
		return getToolbar().getZoomRatioComboBox();
	}

	/** Opens the protected controls of the viewer's toolbar to the bean. */
	private static class Toolbar extends JRViewerToolbar {
		/**
		 * The only caller is the bean's createToolbar, because this class is private.
		 */
		Toolbar(JRViewerController viewerContext) {
			super(viewerContext);
		}

		/**
		 * Each getter returns the toolbar's own component, not a copy, so any change made through
		 * it shows in the viewer.
		 */
		JButton getPrintButton() {
			return btnPrint;
		}

		JButton getSaveButton() {
			return btnSave;
		}

		JButton getFirstButton() {
			return btnFirst;
		}

		JButton getPreviousButton() {
			return btnPrevious;
		}

		JButton getNextButton() {
			return btnNext;
		}

		JButton getLastButton() {
			return btnLast;
		}

		JTextField getGoToTextField() {
			return txtGoTo;
		}

		AbstractButton getActualSizeButton() {
			return btnActualSize;
		}

		AbstractButton getFitPageButton() {
			return btnFitPage;
		}

		AbstractButton getFitWidthButton() {
			return btnFitWidth;
		}

		JButton getZoomInButton() {
			return btnZoomIn;
		}

		JButton getZoomOutButton() {
			return btnZoomOut;
		}

		JComboBox getZoomRatioComboBox() {
			return cmbZoom;
		}
	}
}
