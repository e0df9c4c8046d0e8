/*
 * Paints DrawField into an off-screen image and counts pixels of one colour, to check how property
 * changes alter the field sketch. The checks cover selecting, showing and resetting barriers and
 * the area of a quarter-circle field.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;

import org.junit.Test;

public class DrawFieldTest {

	private static int count(DrawField df, Color c) {
		// The image has the same 240 by 260 size the tests give the component. Only exact RGB
		// matches are counted, so shaded edge pixels of another value are left out.
		BufferedImage img = new BufferedImage(240, 260, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setClip(0, 0, 240, 260);
		df.paintComponent(g);
		g.dispose();
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	private static void fire(DrawField df, String name, String value) {
		// The old value is always null, and the event's source is the component itself.
		df.propertyChange(new PropertyChangeEvent(df, name, null, value));
	}

	/** The field sketch steps through barrier states as main does: a selected side is drawn in yellow. */
	@Test
	public void barrierStatesChangeTheSketch() {
		DrawField df = new DrawField();
		df.setSize(240, 260);
		fire(df, "RFD-XLength", "100");
		fire(df, "RFD-YLength", "80");
		int yellowBefore = count(df, Color.yellow);
		fire(df, DrawField.SelectN, "");
		int yellowN = count(df, Color.yellow);
		assertTrue("selected north barrier is drawn", yellowN > yellowBefore);
		// Deselecting must bring the yellow count back exactly to its value before selection.
		fire(df, DrawField.DeselectN, "");
		assertEquals(yellowBefore, count(df, Color.yellow));
		fire(df, DrawField.ShowS, "");
		assertTrue("shown south barrier is drawn in red", count(df, Color.red) > 0);
		fire(df, "reset barriers", "");
		assertEquals(0, count(df, Color.red));
	}

	/** A quarter circle covers the field's area, here 100 by 10 pixels, less the outline over it. */
	@Test
	public void quarterCircleHasTheFieldsArea() {
		DrawField df = new DrawField();
		df.setSize(240, 260);
		fire(df, "RFD-XLength", "100");
		fire(df, "RFD-YLength", "10");
		fire(df, "RFD-Shape", "quarter_circle_ne");
		// The field should give 100 × 10 = 1000 green pixels, and the third argument lets the
		// count differ by up to 100.
		assertEquals(1000, count(df, Color.green), 100);
	}
}
