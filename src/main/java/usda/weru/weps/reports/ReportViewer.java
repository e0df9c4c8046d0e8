/*
 * Shows a filled report from a ReportPack in a Swing window and tracks a busy state while the pack
 * fills. The viewer registers itself as the pack's listener. refreshReport asks the pack to start
 * a fill, and the fill callbacks turn busy on and off; each change disables or enables controls,
 * shows the loading circle, swaps the cursor and notifies both property-change and
 * ReportViewerListener listeners. The toolbar is built from the embedded JRViewerBean's own
 * controls plus this frame's buttons. Closing first asks listeners, which may veto; otherwise the
 * window hides, detaches from the pack and disposes.
 */
package usda.weru.weps.reports;

import com.blogspot.gyfus.LoadingCircle;

import de.schlichtherle.io.File;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import usda.weru.weps.reports.query.WepsConnection;

public class ReportViewer extends JFrame implements ReportPackListener {
	private static final Logger LOGGER = Logger.getLogger(ReportViewer.class);
	
	/**
	 * Property name fired by setBusy with the old and new busy values.
	 */
	public static final String PROP_BUSY = "busy";
	/**
	 * Property name fired by setAllowConnectionChange; nothing else in this class reads the flag.
	 */
	public static final String PROP_ALLOW_CONNECTION_CHANGE = "allowConnectionChange";

	/**
	 * Holds ReportViewerListener registrations; the constructor creates it after initComponents,
	 * which fires no listener events.
	 */
	protected EventListenerList c_listeners;
	protected boolean c_allowConnectionChange = false;
	protected boolean c_busy;

	/**
	 * Current pack; while set, this viewer is registered as its listener, and it is null again
	 * after the window closes.
	 */
	protected ReportPack c_pack;

	/**
	 * Constructs a Report Viewer with no report selected.
	 */
	public ReportViewer() {
		// Must run first because every line below uses the toolbar, buttons, circle and viewer
		// bean it creates.
		initComponents();
		setIconImage(new ImageIcon(getClass().getResource("/usda/weru/resources/weruface.jpg")).getImage());

		c_listeners = new EventListenerList();

		// The bean's built-in toolbar is hidden in initComponents, so its controls are moved here;
		// the order of these adds is the left-to-right toolbar order. Swing's add removes a
		// component from its current parent, so the buttons already added in initComponents end up
		// at these later positions.
		toolbar.add(viewer.getPrintButton());

		viewer.getSaveButton().setToolTipText("Export");
		viewer.getSaveButton().setIcon(
				new ImageIcon(getClass().getResource("/usda/weru/resources/export.gif")));
		toolbar.add(viewer.getSaveButton());

		toolbar.add(connectionButton);
		// Connection and refresh buttons start hidden; nothing in this class makes them visible
		// again.
		connectionButton.setVisible(false);
		toolbar.add(refreshButton);
		refreshButton.setVisible(false);

		toolbar.add(new JToolBar.Separator());
		toolbar.add(viewer.getFirstButton());
		toolbar.add(viewer.getPreviousButton());
		toolbar.add(viewer.getNextButton());
		toolbar.add(viewer.getLastButton());
		toolbar.add(viewer.getGoToTextField());

		toolbar.add(new JToolBar.Separator());
		toolbar.add(viewer.getActualSizeButton());
		toolbar.add(viewer.getFitPageButton());
		toolbar.add(viewer.getFitWidthButton());

		toolbar.add(new JToolBar.Separator());
		toolbar.add(viewer.getZoomInButton());
		toolbar.add(viewer.getZoomOutButton());
		toolbar.add(viewer.getZoomRatioComboBox());
		
		toolbar.add(new JToolBar.Separator());
		toolbar.add(runReportButton);
		toolbar.add(managementReportButton);
		toolbar.add(cropReportButton);
		toolbar.add(stirReportButton);
		toolbar.add(detailReportButton);

		// The circle stays hidden until setBusy(true) shows and activates it.
		loadingCircle.setStylePreset(LoadingCircle.StylePresets.FireFox);
		loadingCircle.setVisible(false);
	}

	/**
	 * Constructs a Report Viewer with the given report.
	 */
	public ReportViewer(ReportPack pack) {
		this();
		// Registering with the pack first means fill callbacks started by refreshReport reach this
		// viewer; pack must not be null, since getPrint is called on it next.
		setReportPack(pack);
		// A pack that already holds a print is shown at once; otherwise a fill starts and the
		// viewer goes busy until a fill callback clears it.
		if (pack.getPrint() != null) {
			viewer.setJasperPrint(pack.getPrint());
		} else {
			refreshReport();
		}
	}

	/**
	 * Unregisters from the previous pack before switching, so that pack's fill events no longer
	 * change this viewer. Passing null only detaches; the displayed print and the busy state are
	 * left as they are.
	 */
	public void setReportPack(ReportPack pack) {
		if (c_pack != null) {
			c_pack.removeReportPackListener(this);
		}
		c_pack = pack;
		if (c_pack != null) {
			c_pack.addReportPackListener(this);
		}
	}
	
	public ReportPack getReportPack() {
		return c_pack;
	}

	public JToolBar getToolbar() {
		return toolbar;
	}

	/**
	 * direction is a BorderLayout constraint; CENTER already holds the viewer bean, so accessories
	 * go on an edge, as main does with SOUTH.
	 */
	public void addAccessory(JComponent accessory, String direction) {
		layoutPanel.add(accessory, direction);
	}

	public void removeAccessory(JComponent accessory) {
		layoutPanel.remove(accessory);
	}

	/**
	 * Tells the viewer to refresh the report.
	 */
	public void refreshReport() {
		// Marks the viewer busy before startFill, so controls are disabled before any fill
		// callback arrives. Throws IllegalStateException when no pack is set.
		if (c_pack != null) {
			setBusy(true);
			c_pack.startFill();
		} else {
			throw new IllegalStateException("No ReportPack to refresh.");
		}
	}

	/**
	 * Locks or unlocks the controls for a fill and notifies listeners.
	 */
	protected void setBusy(boolean busy) {
		loadingCircle.setActive(busy);
		loadingCircle.setVisible(busy);

		refreshButton.setEnabled(!busy);
		viewer.getSaveButton().setEnabled(!busy);
		viewer.getPrintButton().setEnabled(!busy);

		// Navigation and zoom controls are only disabled here; this method does not re-enable them
		// when busy becomes false.
		if (busy) {
			viewer.getFirstButton().setEnabled(false);
			viewer.getPreviousButton().setEnabled(false);
			viewer.getNextButton().setEnabled(false);
			viewer.getLastButton().setEnabled(false);
			viewer.getGoToTextField().setEnabled(false);
			viewer.getZoomInButton().setEnabled(false);
			viewer.getZoomOutButton().setEnabled(false);
			viewer.getActualSizeButton().setEnabled(false);
			viewer.getFitPageButton().setEnabled(false);
			viewer.getFitWidthButton().setEnabled(false);
			viewer.getZoomRatioComboBox().setEnabled(false);
		}

		// connectionButton is created disabled, so it first becomes enabled at the first
		// setBusy(false).
		connectionButton.setEnabled(!busy);

		if (busy) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		boolean old = c_busy;
		c_busy = busy;
		// Component.firePropertyChange for booleans does nothing when old equals new, but
		// fireBusyStateChanged below notifies on every call. For example, setBusy(true) twice
		// fires one property change and two listener calls.
		firePropertyChange(PROP_BUSY, old, c_busy);
		fireBusyStateChanged();
	}

	public boolean isBusy() {
		return c_busy;
	}

	public boolean isAllowConnectionChange() {
		return c_allowConnectionChange;
	}

	/**
	 * Stores the flag and fires a property change only when the value actually changes.
	 */
	public void setAllowConnectionChange(boolean allow) {
		boolean old = c_allowConnectionChange;
		c_allowConnectionChange = allow;
		firePropertyChange(PROP_ALLOW_CONNECTION_CHANGE, old, c_allowConnectionChange);
	}

	/**
	 * Creates and lays out every component; the constructor then fills the toolbar in its final
	 * order.
	 */
	private void initComponents() {
		toolbar = new JToolBar();
		connectionButton = new JButton();
		refreshButton = new JButton();
		runReportButton = new JButton();
		managementReportButton = new JButton();
		cropReportButton = new JButton();
		stirReportButton = new JButton();
		detailReportButton = new JButton();
		circleToolbar = new JToolBar();
		loadingCircle = new LoadingCircle();
		layoutPanel = new JPanel();
		viewer = new JRViewerBean();

		// Closing is left entirely to formWindowClosing, so a listener veto can keep the window
		// open.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Report Viewer");
		setMinimumSize(new Dimension(500, 300));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		toolbar.setFloatable(false);
		toolbar.setRollover(true);

		connectionButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/connection.gif")));
		connectionButton.setToolTipText("Select Runs");
		connectionButton.setEnabled(false);
		connectionButton.setFocusable(false);
		connectionButton.setHorizontalTextPosition(SwingConstants.CENTER);
		connectionButton.setMargin(new Insets(2, 2, 2, 2));
		connectionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolbar.add(connectionButton);

		refreshButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/refresh.gif")));
		refreshButton.setToolTipText("Refresh");
		// Refresh stays disabled until the first setBusy(false).
		refreshButton.setEnabled(false);
		refreshButton.setFocusable(false);
		refreshButton.setMargin(new Insets(2, 2, 2, 2));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refreshButtonActionPerformed(evt);
			}
		});
		toolbar.add(refreshButton);

		runReportButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/ReportR.gif")));
		runReportButton.setFocusable(false);
		runReportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		runReportButton.setMargin(new Insets(2, 2, 2, 2));
		runReportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		runReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				runReportButtonActionPerformed(evt);
			}
		});
		toolbar.add(runReportButton);

		managementReportButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/ReportM.gif")));
		managementReportButton.setFocusable(false);
		managementReportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		managementReportButton.setMargin(new Insets(2, 2, 2, 2));
		managementReportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		managementReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				managementReportButtonActionPerformed(evt);
			}
		});
		toolbar.add(managementReportButton);

		cropReportButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/ReportC.gif")));
		cropReportButton.setFocusable(false);
		cropReportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cropReportButton.setMargin(new Insets(2, 2, 2, 2));
		cropReportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cropReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cropReportButtonActionPerformed(evt);
			}
		});
		toolbar.add(cropReportButton);

		stirReportButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/ReportS.gif")));
		stirReportButton.setFocusable(false);
		stirReportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		stirReportButton.setMargin(new Insets(2, 2, 2, 2));
		stirReportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		stirReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				stirReportButtonActionPerformed(evt);
			}
		});
		toolbar.add(stirReportButton);

		detailReportButton.setIcon(new ImageIcon(
				getClass().getResource("/usda/weru/resources/ReportD.gif")));
		detailReportButton.setFocusable(false);
		detailReportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		detailReportButton.setMargin(new Insets(2, 2, 2, 2));
		detailReportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		detailReportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				detailReportButtonActionPerformed(evt);
			}
		});
		toolbar.add(detailReportButton);

		// A separate, non-floating toolbar holds the loading circle at the right end of the main
		// toolbar.
		circleToolbar.setFloatable(false);
		circleToolbar.setRollover(true);

		loadingCircle.setToolTipText("Loading Report...");
		loadingCircle.setActive(false);
		loadingCircle.setColor(SystemColor.textHighlight);
		loadingCircle.setFocusable(false);
		loadingCircle.setRotationSpeed(50);

		GroupLayout loadingCircleLayout = new GroupLayout(loadingCircle);
		loadingCircle.setLayout(loadingCircleLayout);
		// Gives the circle a 27 by 23 pixel preferred size inside its own layout.
		loadingCircleLayout.setHorizontalGroup(loadingCircleLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 27, Short.MAX_VALUE));
		loadingCircleLayout.setVerticalGroup(loadingCircleLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 23, Short.MAX_VALUE));

		circleToolbar.add(loadingCircle);

		layoutPanel.setOpaque(false);
		layoutPanel.setLayout(new BorderLayout());

		viewer.setToolbarVisible(false);
		layoutPanel.add(viewer, BorderLayout.CENTER);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the main toolbar stretches and the circle toolbar keeps a fixed 29 pixels
		// at its right. The layout panel spans the full width below; both toolbars are 25 pixels
		// high, and the panel takes the remaining height.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addComponent(toolbar, GroupLayout.DEFAULT_SIZE, 771,
										Short.MAX_VALUE).addGap(0, 0, 0)
								.addComponent(circleToolbar, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
				.addComponent(layoutPanel, GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(circleToolbar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
												.addComponent(toolbar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 0, 0)
								.addComponent(layoutPanel, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)));
		// Window.pack sizes the frame to these preferred sizes; it is unrelated to the ReportPack
		// field.
		pack();
	}

	private void refreshButtonActionPerformed(ActionEvent evt) {
		refreshReport();
	}

	/**
	 * Listeners are asked first; a VetoException stops the sequence before the window is hidden,
	 * though listeners earlier in the list were already told. Detaching the pack before dispose
	 * unregisters this viewer from the pack's listeners.
	 */
	private void formWindowClosing(WindowEvent evt) {
		try {
			fireReportViewerClosing();
			setVisible(false);
			setReportPack(null);
			dispose();
		} catch (VetoException re) {
			// a listener vetoed the close; keep the window open
		}
	}

	private void runReportButtonActionPerformed(ActionEvent evt) {
		openOtherReport("run");
	}

	private void managementReportButtonActionPerformed(ActionEvent evt) {
		openOtherReport("management");
	}

	private void cropReportButtonActionPerformed(ActionEvent evt) {
		openOtherReport("crop");
	}
	
	private void detailReportButtonActionPerformed(ActionEvent evt) {
		openOtherReport("detail");
	}
	
	private void stirReportButtonActionPerformed(ActionEvent evt) {
		openOtherReport("stir");
	}

	/**
	 * Does nothing when there is no pack, no connection, or a run-file count other than one. For
	 * example, a connection with two run files opens nothing. ReportManager is given that single
	 * run file and the report name.
	 */
	private void openOtherReport(String reportName) {
		if (c_pack == null) {
			return;
		}
		WepsConnection con = getReportPack().getConnection();
		if (con != null) {
			if (con.getRunFiles().length == 1) {
				File runFile = con.getRunFiles()[0];
				ReportManager.getDefault().displayReport(runFile, reportName);
			}
		}
	}

	/**
	 * Adds a report viewer listener to this viewer.
	 */
	public void addReportViewerListener(ReportViewerListener listener) {
		// EventListenerList does not check for duplicates, so a listener added twice is notified
		// twice.
		c_listeners.add(ReportViewerListener.class, listener);
	}

	public void removeReportViewerListener(ReportViewerListener listener) {
		c_listeners.remove(ReportViewerListener.class, listener);
	}

	protected void fireBusyStateChanged() {
		// getListeners returns an array copy, so a listener may remove itself during the loop.
		ReportViewerListener[] listeners = c_listeners.getListeners(ReportViewerListener.class);
		for (ReportViewerListener listener : listeners) {
			listener.busyStateChanged(this, c_busy);
		}
	}

	protected void fireReportViewerClosing() throws VetoException {
		ReportViewerListener[] listeners = c_listeners.getListeners(ReportViewerListener.class);
		for (ReportViewerListener listener : listeners) {
			// Any listener may throw VetoException, which ends the loop and propagates to
			// formWindowClosing.
			listener.reportViewerClosing(this);
		}
	}

	/**
	 * Stand-alone launcher: opens the "run" report for the file named by the first argument, or a
	 * default path when none is given.
	 */
	public static void main(final String[] args) {
		BasicConfigurator.configure();

		ReportPack pack = null;
		try {
			// An SQLException from opening the connection is printed and leaves pack null, so an
			// empty viewer opens instead.
			WepsConnection connection = new WepsConnection(new File(args.length > 0 ? args[0] : "C:\\temp\\cotton_corn\\Cotton-Corn_6.wjr"));
			pack = new ReportPack(ReportLoader.getDefault(), connection, "run");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		final ReportViewer viewer = pack != null ? new ReportViewer(pack) : new ReportViewer();

		// The accessory receives the pack even when it is null, and listens for busy and closing
		// events.
		SummaryAccessory notes = new SummaryAccessory(pack);
		viewer.addReportViewerListener(notes);
		viewer.addAccessory(notes, BorderLayout.SOUTH);

		// Construction happens on the calling thread; only showing the window is posted to the
		// event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				viewer.setVisible(true);
			}
		});
	}

	@Override
	public void fillError(final Throwable t) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(ReportViewer.this, t.getLocalizedMessage(), "Report Error", JOptionPane.ERROR_MESSAGE);
				setBusy(false);
			}
		});
	}

	@Override
	public void fillCanceled() {
		setBusy(false);
	}

	@Override
	public void fillStarted() {
		setBusy(true);
	}

	@Override
	public void fillFinished(JasperPrint print) {
		viewer.setJasperPrint(print);
		setBusy(false);
	}

	// Variables declaration
	protected JButton connectionButton;
	/**
	 * Holds the viewer bean in CENTER plus any accessories added on its edges.
	 */
	protected JPanel layoutPanel;
	/**
	 * Embedded JasperReports viewer whose own toolbar is hidden and whose controls live in the
	 * main toolbar.
	 */
	protected JRViewerBean viewer;
	protected LoadingCircle loadingCircle;
	protected JButton refreshButton;
	protected JToolBar toolbar;
	protected JToolBar circleToolbar;
	protected JButton runReportButton;
	protected JButton managementReportButton;
	protected JButton cropReportButton;
	protected JButton stirReportButton;
	protected JButton detailReportButton;
}
