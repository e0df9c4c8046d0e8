/*
 * Starts the report viewer through its main method on a fresh temporary copy of the sample run,
 * then drives it the way a user would. Each step is posted to the Swing event thread, and
 * background fills and file writes are polled for. openMain and click each locate the new
 * ReportViewer window and wait until its print exists and it is no longer busy. Modal dialogs are
 * handled by triggering them with invokeLater, so the test thread never blocks, and then polling
 * the window list for them. text flattens a JasperPrint into lines so that assertions can search
 * it. After each test, every window is disposed.
 */
package usda.weru.weps.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.weps.reports.gui.OutputViewer_n;
import usda.weru.weps.reports.query.WepsConnectionTest;

/**
 * The report viewer's jobs, started as the program starts them, on a copy of the sample run.
 */
public class ReportViewerTest {

	/**
	 * Each test gets its own folder, so edits to notes.txt or a failed save never reach the sample
	 * run or the next test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Set before each test by copySampleRun. This is the folder passed to ReportViewer.main and
	 * the one whose notes.txt and run.pdf are checked.
	 */
	private File runDir;

	@Before
	public void copyRun() throws Exception {
		runDir = WepsConnectionTest.copySampleRun(temp);
	}

	/**
	 * Disposes every window left open, including viewers and dialogs from a failed test. Without
	 * this, newest and waitForDialog in a later test could pick up a stale window.
	 */
	@After
	public void closeWindows() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		});
	}

	@Test
	public void runReportFillsWhileTheIndicatorTurns() throws Exception {
		ReportViewer viewer = openMain();
		String text = text(viewer.getReportPack().getPrint());
		assertTrue(text, text.contains("Run: Cotton-Corn"));
		assertTrue(text, text.contains("Tree windbreak") && text.contains("Grass strip"));
		assertTrue(text, text.contains("corn") && text.contains("2001-10-16") && text.contains("2002-10-01"));
		assertTrue(text, text.contains("Windbreak on the north side."));
		// openMain saw the indicator visible while the fill ran, so this checks that it is hidden
		// again once the fill is done.
		assertFalse(viewer.loadingCircle.isVisible());
		assertTrue(viewer.viewer.getPrintButton().isEnabled());
	}

	/**
	 * Each report button opens its own ReportViewer. click tells the new one apart from the main
	 * viewer by the window list taken before the click.
	 */
	@Test
	public void reportButtonsOpenTheOtherReportsAndListTheDatabases() throws Exception {
		ReportViewer viewer = openMain();
		String management = text(click(viewer.managementReportButton));
		assertTrue(management, management.contains("Chisel plow") && management.contains("Harvest, cotton"));
		// Compares the printed report with every name the viewer's own connection returns for that
		// weps table. The report has to list all of them, not only some.
		assertListed(management, "databasemanagements", viewer);
		assertListed(management, "databaseoperations", viewer);
		String crop = text(click(viewer.cropReportButton));
		assertTrue(crop, crop.contains("cotton") && crop.contains("2002-10-02"));
		assertListed(crop, "databasecrops", viewer);
		String stir = text(click(viewer.stirReportButton));
		assertTrue(stir, stir.contains("52.00") && stir.contains("109.60"));
		String detail = text(click(viewer.detailReportButton));
		assertTrue(detail, detail.contains("Disk, tandem") && detail.contains("52.70"));
	}

	@Test
	public void notesAreSavedAndUnsavedNotesAskBeforeClosing() throws Exception {
		final ReportViewer viewer = openMain();
		final SummaryAccessory notes = find(viewer.getContentPane(), SummaryAccessory.class);
		assertEquals("Cotton followed by corn.\nWindbreak on the north side.", notes.notesTextArea.getText());
		assertEquals("Warning: soil file is older than the run.", notes.warningsTextArea.getText());
		assertTrue(notes.notesTextArea.isEnabled() && notes.notesTextArea.isEditable());

		// The edit and the save run as one task on the event thread. The test thread resumes only
		// after the save's click handler has returned.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				notes.notesTextArea.setText("New notes.");
				notes.saveButton.doClick();
			}
		});
		// notes.txt is read as soon as the click returns, so the save must write the file inside
		// the click handler itself. The PDF and the refilled report arrive later and are polled
		// for below.
		assertEquals("New notes.", new String(Files.readAllBytes(new File(runDir, "notes.txt").toPath())));
		final File pdf = new File(runDir, "run.pdf");
		// A missing run.pdf has length 0. The wait therefore ends only after the PDF has been
		// written and the viewer has finished refilling.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pdf.length() > 0 && !viewer.isBusy();
			}
		});
		assertTrue(text(viewer.getReportPack().getPrint()).contains("New notes."));

		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				notes.notesTextArea.setText("Unsaved.");
			}
		});
		// The unsaved text makes closing ask first. Cancel must leave the viewer open and visible.
		closeAndAnswer(viewer, "Cancel");
		assertTrue(viewer.isDisplayable() && viewer.isVisible());
		// No closes the viewer without saving. notes.txt therefore still holds the last saved
		// text, not "Unsaved.".
		closeAndAnswer(viewer, "No");
		assertFalse(viewer.isDisplayable());
		assertEquals("New notes.", new String(Files.readAllBytes(new File(runDir, "notes.txt").toPath())));
	}

	@Test
	public void notesThatFailToSaveKeepTheReportOpen() throws Exception {
		final ReportViewer viewer = openMain();
		final SummaryAccessory notes = find(viewer.getContentPane(), SummaryAccessory.class);
		File file = new File(runDir, "notes.txt");
		// A directory now sits where notes.txt was, so writing the notes fails and the Yes answer
		// below cannot save.
		assertTrue(file.delete() && file.mkdir());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				notes.notesTextArea.setText("Unsaved.");
			}
		});
		closeAndAnswer(viewer, "Yes");
		// The before list is empty, so the first showing dialog found is taken. It is expected to
		// be the message about the failed save, which is confirmed with OK.
		clickButton(waitForDialog(Dialog.class, new ArrayList<Window>()), "OK");
		// Because the save failed, the viewer stayed open, and closing it asks again. Cancel keeps
		// it open, with the notes still marked modified.
		closeAndAnswer(viewer, "Cancel");
		assertTrue(viewer.isDisplayable() && notes.isModified());
	}

	@Test
	public void toolbarExportsAndPrints() throws Exception {
		final ReportViewer viewer = openMain();
		final File pdf = new File(temp.getRoot(), "export.pdf");
		// The save button opens a modal chooser. answer clicks it later and returns the
		// JFileChooser found inside the new dialog.
		final JFileChooser chooser = answer(viewer.viewer.getSaveButton(), JFileChooser.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Chooses the filter whose description mentions PDF. If several match, the last
				// one is kept.
				for (FileFilter filter : chooser.getChoosableFileFilters()) {
					if (filter.getDescription().contains("PDF")) {
						chooser.setFileFilter(filter);
					}
				}
				chooser.setSelectedFile(pdf);
				chooser.approveSelection();
			}
		});
		// The export is written off the test thread, so the test polls until the file has content.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pdf.length() > 0;
			}
		});

		// A printer that writes PostScript into a buffer: not shown as a stream service, accepting
		// jobs.
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Every call except equals and getAttributes is forwarded to a PostScript stream service
		// writing into printed. A print job sent to this printer therefore fills the buffer.
		final PrintService printer = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PrintService.class}, new InvocationHandler() {
					// Index 0 fails with an exception if the JDK offers no PostScript stream
					// factory for pageable documents.
					private final PrintService c_service = StreamPrintServiceFactory
							.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
									"application/postscript")[0].getPrintService(printed);

					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Answered by identity: forwarding equals would compare the inner stream
						// service with the proxy and return false, so the printer would not equal
						// itself.
						if (method.getName().equals("equals")) {
							return proxy == args[0];
						}
						if (method.getName().equals("getAttributes")) {
							return new HashPrintServiceAttributeSet(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
						}
						return method.invoke(c_service, args);
					}
				});
		// Makes this proxy both the default and the only printer that print service lookups
		// report. No multi-document services are offered.
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService getDefaultPrintService() {
				return printer;
			}

			public PrintService[] getPrintServices() {
				return new PrintService[] {printer};
			}

			public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
				return new PrintService[] {printer};
			}

			public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
				return new MultiDocPrintService[0];
			}
		});
		// Relies on the print button being the first component of the viewer's toolbar. The dialog
		// it opens must be titled Print.
		final Dialog printDialog = answer((AbstractButton) viewer.getToolbar().getComponent(0), Dialog.class);
		assertEquals("Print", printDialog.getTitle());
		clickButton(printDialog, "Print");
		// Printing runs after the dialog closes. Bytes in the buffer prove that PostScript was
		// produced.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return printed.size() > 0;
			}
		});
	}

	@Test
	public void outputViewerFormOpens() throws Exception {
		// main is called on the event thread. The test then polls for a showing OutputViewer_n, in
		// case the form is shown by a later event.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				OutputViewer_n.main(new String[0]);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof OutputViewer_n && w.isShowing()) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * A viewer with no report loaded and a notes accessory built from null: clicking the run
	 * report button must do nothing that throws. Saving is disabled and the warnings tab is not
	 * added, so its index is -1.
	 */
	@Test
	public void viewerWithoutReportIgnoresTheReportButtons() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				ReportViewer viewer = new ReportViewer();
				SummaryAccessory notes = new SummaryAccessory(null);
				viewer.addAccessory(notes, java.awt.BorderLayout.SOUTH);
				viewer.runReportButton.doClick();
				assertFalse(notes.saveButton.isEnabled());
				assertEquals(-1, notes.tabPane.indexOfComponent(notes.warningsPanel));
			}
		});
	}

	/** Starts the program as its README does and waits for the run report. */
	private ReportViewer openMain() throws Exception {
		// A one-element array lets the event-thread task hand the viewer back to the test thread.
		final ReportViewer[] viewer = new ReportViewer[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				ReportViewer.main(new String[] {runDir.getPath()});
				// An empty before list is used because no viewer is open before main runs. newest
				// takes the last displayable ReportViewer in Window.getWindows order.
				viewer[0] = newest(ReportViewer.class, new ArrayList<Window>());
				// The fill's events reach this thread only after this task, so the fill is running.
				assertTrue(viewer[0].isBusy());
				assertTrue(viewer[0].loadingCircle.isVisible());
			}
		});
		// Polls from the test thread until the print exists and the viewer is no longer busy.
		waitForFill(viewer[0]);
		return viewer[0];
	}

	private JasperPrint click(final AbstractButton button) throws Exception {
		// The window list is captured before the click, so newest skips the main viewer and any
		// viewers opened earlier.
		final List<Window> before = Arrays.asList(Window.getWindows());
		final ReportViewer[] viewer = new ReportViewer[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
				viewer[0] = newest(ReportViewer.class, before);
			}
		});
		waitForFill(viewer[0]);
		return viewer[0].getReportPack().getPrint();
	}

	private void assertListed(String text, String data, ReportViewer viewer) throws Exception {
		// The data name goes straight into the weps table function inside the SQL text, for
		// example weps('databasecrops').
		ResultSet rs = viewer.getReportPack().getConnection()
				.prepareStatement("SELECT \"name\" FROM weps('" + data + "')").executeQuery();
		int count = 0;
		while (rs.next()) {
			assertTrue(rs.getString(1) + " in " + text, text.contains(rs.getString(1)));
			count++;
		}
		// Requires at least one row, so an empty table cannot pass the loop without checking
		// anything.
		assertTrue(data, count > 0);
	}

	private void closeAndAnswer(final ReportViewer viewer, String button) throws Exception {
		// The close is posted with invokeLater because the Close Report prompt is modal.
		// invokeAndWait would block this thread until the prompt was answered.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
			}
		});
		Dialog dialog = waitForDialog(Dialog.class, new ArrayList<Window>());
		assertEquals("Close Report", dialog.getTitle());
		clickButton(dialog, button);
		// An empty task sent through invokeAndWait returns only after the events queued before it
		// have run. That lets the answer take effect before the caller checks the viewer.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Clicks the button later and returns the component of the modal dialog it opens. */
	private <T extends Component> T answer(final AbstractButton button, Class<T> type) throws Exception {
		// Windows already open are excluded, so only a dialog opened by this click can be
		// returned.
		List<Window> before = Arrays.asList(Window.getWindows());
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		return waitForDialog(type, before);
	}

	private void clickButton(Container dialog, final String text) throws Exception {
		final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		// Gathers every button in the dialog at any depth before switching to the event thread,
		// where the click is made.
		collect(dialog, AbstractButton.class, buttons);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (AbstractButton b : buttons) {
					// Clicks only the first button whose text matches exactly. If none matches,
					// the AssertionError reaches the caller wrapped in the
					// InvocationTargetException from invokeAndWait.
					if (text.equals(b.getText())) {
						b.doClick();
						return;
					}
				}
				throw new AssertionError("No button " + text);
			}
		});
	}

	/**
	 * Returns the last window in Window.getWindows order that has the given type, is still
	 * displayable and is not in before. Fails the test if there is none.
	 */
	private static <T> T newest(Class<T> type, List<Window> before) {
		T found = null;
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isDisplayable() && !before.contains(w)) {
				found = type.cast(w);
			}
		}
		assertTrue(type.getName(), found != null);
		return found;
	}

	private static <T extends Component> T waitForDialog(final Class<T> type, final List<Window> before) throws Exception {
		final List<T> found = new ArrayList<T>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					// Only showing dialogs not in before are considered. A dialog of the wanted
					// type is taken itself; otherwise its descendants of that type are collected.
					if (w instanceof Dialog && w.isShowing() && !before.contains(w)) {
						if (type.isInstance(w)) {
							found.add(type.cast(w));
						} else {
							collect(w, type, found);
						}
					}
				}
				return !found.isEmpty();
			}
		});
		// The first match is returned. With several new dialogs, which one that is depends on
		// Window.getWindows order.
		return found.get(0);
	}

	private static void waitForFill(final ReportViewer viewer) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring the viewer to be idle as well as having a print keeps the test from
				// reading a report while a fill is still running.
				return viewer.getReportPack().getPrint() != null && !viewer.isBusy();
			}
		});
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 60 seconds, checking every 100 milliseconds. The condition runs on the
		// test thread, not the event thread.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/**
	 * Depth first. It keeps searching inside a matching container too, so nested matches are also
	 * added, parent before child.
	 */
	private static <T> void collect(Container c, Class<T> type, List<T> into) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				into.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, into);
			}
		}
	}

	/**
	 * Returns the first match in depth-first order. get(0) throws if the container holds none.
	 */
	private static <T extends Component> T find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(c, type, found);
		return found.get(0);
	}

	/** All texts of the print, one a line. */
	static String text(JasperPrint print) {
		StringBuilder text = new StringBuilder();
		// The pages are appended in order, with nothing marking where one page ends and the next
		// begins.
		for (JRPrintPage page : print.getPages()) {
			appendText(page.getElements(), text);
		}
		return text.toString();
	}

	/**
	 * Text elements add their full text and a newline. Frames are searched recursively. Any other
	 * element, such as images or lines, adds nothing.
	 */
	private static void appendText(List<JRPrintElement> elements, StringBuilder text) {
		for (JRPrintElement element : elements) {
			if (element instanceof JRPrintText) {
				text.append(((JRPrintText) element).getFullText()).append('\n');
			} else if (element instanceof JRPrintFrame) {
				appendText(((JRPrintFrame) element).getElements(), text);
			}
		}
	}
}
