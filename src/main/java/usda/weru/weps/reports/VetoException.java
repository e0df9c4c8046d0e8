/*
 * Checked exception thrown from reportViewerClosing to keep the report open.
 */
package usda.weru.weps.reports;

public class VetoException extends Exception {
  public VetoException() {
  }

  public VetoException(String message) {
    super(message);
  }
}
