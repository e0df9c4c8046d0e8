/*
 * Draws a schematic of a field in a Swing panel: a rectangle or curved outline turned by a region
 * angle, a fixed north arrow, and optional barrier strips along the north, west, south and east
 * edges. All drawing state lives in fields that propertyChange sets from named events. Every
 * handled event except a barrier reset, and a length event that leaves either length zero, ends by
 * asking for a repaint. paintComponent then reads those fields to draw. Length events turn the
 * real X and Y lengths into drawing lengths whose longer side is 100; paintComponent may stretch
 * the shorter side further to keep both sides visible.
 */
package usda.weru.weps;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DrawField extends JPanel implements PropertyChangeListener
{

	/**
	 * Event names for barrier sides. Select picks one side as the barrier and clears the other
	 * three, SelectNone clears all, and Deselect clears only its own side. Show and Hide switch a
	 * separate red highlight per side, independent of selection.
	 */
	public static final String SelectN = "BP-N";
	public static final String SelectW = "BP-W";
	public static final String SelectE = "BP-E";
	public static final String SelectS = "BP-S";
	public static final String SelectNone = "BP-D";
	public static final String DeselectN = "BP-ND";
	public static final String DeselectW = "BP-WD";
	public static final String DeselectE = "BP-ED";
	public static final String DeselectS = "BP-SD";
	public static final String ShowN = "BP-SN";
	public static final String ShowW = "BP-SW";
	public static final String ShowE = "BP-SE";
	public static final String ShowS = "BP-SS";
	public static final String HideN = "BP-HN";
	public static final String HideW = "BP-HW";
	public static final String HideE = "BP-HE";
	public static final String HideS = "BP-HS";

	/**
	 * drawX marks the side chosen as the barrier and showX marks a side highlighted in red; both
	 * can be true for the same side, which changes how that barrier is painted.
	 */
	private boolean drawE = false;
	private boolean drawW = false;
	private boolean drawN = false;
	private boolean drawS = false;
	private boolean showE = false;
	private boolean showS = false;
	private boolean showN = false;
	private boolean showW = false;
	/**
	 * True for the nine curved shape names; the rectangle is then only outlined around the curved
	 * shape and a note says the shape is approximate.
	 */
	private boolean c_approximateRegion = false;
	/**
	 * Matched by exact string; a name no branch of paintComponent knows, such as this default,
	 * draws only the rectangle.
	 */
	private String c_shape = "rectangle";
	/**
	 * Set true by each length event and set false by paintComponent when it stretches a side.
	 */
	private boolean drawnToScaleFlag = true;

	/**
	 * These multiply the drawing lengths only when a length event runs scale, so new factors take
	 * effect at the next length event.
	 */
	private double c_scaleY = 1.0;  // extra drawing scale factors for special cases
	private double c_scaleX = 1.0;  // x, y
	/**
	 * Paints a barrier strip: when the same side is also highlighted it gets a red-yellow gradient
	 * fill and a red outline, otherwise a plain yellow fill with no outline.
	 */
	private void drawSelected
	(Graphics2D g2d, double x, double y, double width, double height, boolean isShow)
	{
		if(isShow)
		{
			// The cyclic gradient repeats every 10 pixels along the diagonal from the strip's
			// corner, giving alternating red and yellow bands.
			GradientPaint gradient = new GradientPaint((float)x,(float)y,Color.red, (float)x+10, (float)y+10, Color.yellow, true);
			g2d.setPaint(gradient);
			Rectangle2D.Double rect = new Rectangle2D.Double(x,y,width,height);
			g2d.fill(rect);
			g2d.setPaint(Color.red);
			g2d.draw(rect);
		}
		else
		{
			Rectangle2D.Double rect = new Rectangle2D.Double(x,y,width,height);
			g2d.setPaint(Color.yellow);
			g2d.fill(rect);
		}
	}

	/**
	 * Multiplies the current drawing lengths in place, so a second call without recomputing them
	 * would apply the factors twice; the length handlers call it once, right after setting SXLen
	 * and SYLen.
	 */
	private void scale()
	{
		SXLen *= c_scaleX;  // apply the special case scaling
		SYLen *= c_scaleY;
	}

	/**
	 * Paints a solid red strip; paintComponent calls it before drawSelected, so a selected barrier
	 * on the same side is painted over it.
	 */
	private void showSelected
	(Graphics2D g2d, double x, double y, double width, double height)
	{
		Rectangle2D.Double rect = new Rectangle2D.Double(x,y,width,height);
		g2d.setPaint(Color.red);
		g2d.fill(rect);
	}
	static int rotCount = 0;
	private Rectangle2D.Double square2 = new Rectangle2D.Double(-50,-50,100,100);
	/**
	 * Set at each paint to the panel's size with origin 0,0; drawCompass reads it, so it is null
	 * until paintComponent first runs.
	 */
	private Rectangle clipRect = null;

	/**
	 * paintComponent graphics
	 * @param g
	 */
	public void paintComponent(Graphics g)
	{
		// The superclass fills the background first, so the previous frame is painted over.
		clear(g);
		Graphics2D g2d = (Graphics2D)g;
		// The center and the compass position follow the panel's size at each paint; a clip can
		// cover only part of it. getBounds is relative to the parent, so it is moved to the origin.
		clipRect = getBounds();
		clipRect.x = 0;
		clipRect.y = 0;
		// The compass is drawn before the move to the center and the rotation, so it stays upright
		// at the top right.
		drawCompass(g2d);
		// From here on 0,0 is the panel center, and the field is drawn centered on it.
		g2d.translate(clipRect.width/2, clipRect.height/2);
		// Keeps the side ratio at most 10:1 by stretching the shorter side, e.g. 100 by 4 becomes
		// 100 by 10. It changes SXLen and SYLen themselves, and the flag stays false until the
		// next length event recomputes them.
		if(SYLen < (SXLen/10)) // keep the side ratio within 10:1 so both sides stay visible
		{
			SYLen = SXLen/10.0;
			drawnToScaleFlag = false;
		}
		else if (SXLen < (SYLen/10))
		{
			SXLen = SYLen/10.0;
			drawnToScaleFlag = false;
		}
		// The notes are drawn before the rotation, so they stay level at fixed offsets from the
		// center.
		if(drawnToScaleFlag == false)
		{
			g2d.drawString("Field not drawn to scale", -90, 90);
		}
		if(c_approximateRegion == true)
		{
			g2d.drawString("Field shape approximate", -90, 105);
		}
		if (drawN || drawS || drawE || drawW)
		{
			g2d.drawString("Barriers not to scale", -90, -80);
		}
		// Turns by Angle degrees. The X label sits 20 below the field's bottom edge; the next
		// quarter turn puts the Y label beside the left edge, and the three-quarter turn leaves
		// only the Angle rotation for the shapes.
		g2d.rotate(Angle * Math.PI/180);
		g2d.drawString("X-Length", -25, (int)(SYLen/2) + 20);
		g2d.rotate(Math.PI/2);
		g2d.drawString("Y-Length", -25, (int)(SXLen/2) + 20);
		g2d.rotate(3 * Math.PI/2);
		// A circle with the rectangle's area: for 100 by 80 the diameter is 2 times the square
		// root of 8000 over pi, about 100.9, truncated to 100, with its corner at -50,-50.
		if (isShape("circle"))
		{
			g2d.setPaint(Color.GREEN);
			int		circleWidth = (int)(Math.sqrt(SXLen*SYLen/Math.PI) *2);
			int		circleHeight = circleWidth;
			int		circleX = 0 - circleWidth/2;
			int		circleY = circleX;

			g2d.fillOval(circleX, circleY, circleWidth, circleHeight);
		}
		else if (isShape("half_circle_hs"))
		{
			// The radius depends only on SXLen; 100 gives about 56.4. The curve runs from -r,-r/2
			// to r,-r/2 with both control points at y about 0.92r, so it bulges downward, and
			// filling closes it with the straight chord.
			double	radius = Math.sqrt(SXLen*SXLen/Math.PI);
			double  point1X = 0 - radius, point1Y = 0 - radius/2;
			double	point2X = radius, point2Y = point1Y;
			double	control1X = point1X, control1Y = (4 * radius + point1Y)/3 + point1Y/2;
			double	control2X = point2X, control2Y = control1Y;
			CubicCurve2D cubic = new CubicCurve2D.Double(point1X, point1Y, control1X,
																									 control1Y, control2X, control2Y,
																									 point2X, point2Y);

			g2d.setColor(Color.GREEN);
			g2d.fill(cubic);

		}
		else if (isShape("half_circle_hn"))
		{
			// Mirror of the previous case: end points at y = r/2 and control points at about
			// -0.92r, so the curve bulges upward.
			double	radius = Math.sqrt(SXLen*SXLen/Math.PI);
			double  point1X = 0 - radius, point1Y = radius/2;
			double	point2X = radius, point2Y = point1Y;
			double	control1X = point1X, control1Y = 0 - (4 * radius - point1Y)/3 + point1Y/2;
			double	control2X = point2X, control2Y = control1Y;
			CubicCurve2D cubic = new CubicCurve2D.Double(point1X, point1Y, control1X,
																									 control1Y, control2X, control2Y,
																									 point2X, point2Y);
			g2d.setColor(Color.GREEN);
			g2d.fill(cubic);
		}
		else if (isShape("half_circle_ve"))
		{
			// Same construction with the axes swapped and the radius taken from SYLen: the chord
			// is vertical at x = -r/2 and the curve bulges toward positive x.
			double	radius = Math.sqrt(SYLen*SYLen/Math.PI);
			double  point1Y = 0 - radius, point1X = 0 - radius/2;
			double	point2Y = radius, point2X = point1X;
			double	control1Y = point1Y, control1X = (4 * radius + point1X)/3 + point1X/2;
			double	control2Y = point2Y, control2X = control1X;
			CubicCurve2D cubic = new CubicCurve2D.Double(point1X, point1Y, control1X,
																									 control1Y, control2X, control2Y,
																									 point2X, point2Y);
			g2d.setColor(Color.GREEN);
			g2d.fill(cubic);
		}
		else if (isShape("half_circle_vw"))
		{
			// Mirror of the previous case: chord at x = r/2 and bulge toward negative x.
			double	radius = Math.sqrt(SYLen*SYLen/Math.PI);
			double  point1Y = 0 - radius, point1X = radius/2;
			double	point2Y = radius, point2X = point1X;
			double	control1Y = point1Y, control1X = 0 - (4 * radius - point1X)/3 + point1X/2;
			double	control2Y = point2Y, control2X = control1X;
			CubicCurve2D cubic = new CubicCurve2D.Double(point1X, point1Y, control1X,
																									 control1Y, control2X, control2Y,
																									 point2X, point2Y);
			g2d.setColor(Color.GREEN);
			g2d.fill(cubic);
		}
		else if (isShape("quarter_circle_ne"))
		{
			// A quarter circle of radius r has area pi r squared over 4, so r is the square root
			// of 4 times SXLen times SYLen over pi. For 100 by 80 that is about 101. The start
			// angles 0, -90, 180 and 90 pick the quadrant, and each arc spans 90 degrees.
			double	width = Math.sqrt(SXLen*SYLen*4/Math.PI);
			double	radius = width;
			g2d.setColor(Color.GREEN);
			// The bounding square of side 2r has its corner at -1.5r,-r/2, so the arc center is
			// -r/2,r/2, and the 0 to 90 degree pie, going right and up, fills -r/2 to r/2 on both
			// axes, centered on the origin.
			Arc2D   arc
				= new Arc2D.Double
					(0 - radius/2 - radius, 0 - radius/2, width * 2, width * 2, 0, 90, Arc2D.PIE);
			g2d.fill(arc);
		}
		else if (isShape("quarter_circle_se"))
		{
			double	width = Math.sqrt(SXLen*SYLen*4/Math.PI);
			double	radius = width;
			g2d.setColor(Color.GREEN);
			// Center -r/2,-r/2; the -90 to 0 pie goes right and down, again covering -r/2 to r/2
			// on both axes.
			Arc2D   arc
				= new Arc2D.Double
					(0 - radius/2 - radius, 0 - radius/2 - radius, width * 2, width * 2, -90, 90, Arc2D.PIE);
			g2d.fill(arc);
		}
		else if (isShape("quarter_circle_sw"))
		{
			double	width = Math.sqrt(SXLen*SYLen*4/Math.PI);
			double	radius = width;
			g2d.setColor(Color.GREEN);
			// Center r/2,-r/2; the 180 to 270 pie goes left and down over the same centered
			// square.
			Arc2D   arc
				= new Arc2D.Double
					(0 - radius/2, 0 - radius/2 - radius, width * 2, width * 2, 180, 90, Arc2D.PIE);
			g2d.fill(arc);
		}
		else if (isShape("quarter_circle_nw"))
		{
			double	width = Math.sqrt(SXLen*SYLen*4/Math.PI);
			double	radius = width;
			g2d.setColor(Color.GREEN);
			// Center r/2,r/2; the 90 to 180 pie goes up and left over the same centered square.
			Arc2D   arc
				= new Arc2D.Double
					(0 - radius/2, 0 - radius/2, width * 2, width * 2, 90, 90, Arc2D.PIE);
			g2d.fill(arc);
		}

		// Skipped while either drawing length is zero, which holds until a length event has seen
		// both real lengths nonzero.
		if (SXLen != 0.0 && SYLen != 0.0)
		{
			if(c_approximateRegion == true)
			{
				g2d.setPaint(Color.BLACK);
				g2d.draw(new Rectangle2D.Double
								 (-SXLen/2, -SYLen/2,
									SXLen, SYLen));
			}
			else
			{
				g2d.setPaint(Color.GREEN);
				g2d.fill(new Rectangle2D.Double
								 (-SXLen/2, -SYLen/2,
									SXLen, SYLen));
				g2d.setPaint(Color.BLACK);
				g2d.draw(new Rectangle2D.Double
								 (-SXLen/2, -SYLen/2,
									SXLen, SYLen));
			}
			// Strips are 10 wide and sit just outside the edge they mark: north at y =
			// -(SYLen+20)/2, which is 10 above the top edge, and west 10 left of the left edge;
			// south and east start on the bottom and right edges.
			g2d.setPaint(Color.red);
			if (showN)
			{
				showSelected(g2d, (-SXLen/2), (-(SYLen + 20)/2), SXLen, 10 );
			}
			if (showW)
			{
				showSelected(g2d, (-(SXLen + 20)/2), (-SYLen/2), 10, SYLen );
			}
			if (showS)
			{
				showSelected(g2d, (-SXLen/2), (SYLen/2), SXLen, 10 );
			}
			if (showE)
			{
				showSelected(g2d, (SXLen/2), (-SYLen/2), 10, SYLen );
			}
			// Barriers are drawn after the highlights at the same spots, so a selected side shows
			// its barrier, with the gradient if it is also highlighted.
			if (drawN)
			{
				drawSelected(g2d, (-SXLen/2), (-(SYLen + 20)/2), SXLen, 10, showN);
			}
			if (drawW)
			{
				drawSelected(g2d, (-(SXLen + 20)/2), (-SYLen/2), 10, SYLen, showW );
			}
			if (drawS)
			{
				drawSelected(g2d, (-SXLen/2), (SYLen/2), SXLen, 10, showS );
			}
			if (drawE)
			{
				drawSelected(g2d, (SXLen/2), (-SYLen/2), 10, SYLen, showE );
			}
		}
	}

	/**
	 * Moves to 30 left of the right edge and 20 down, fills an up-pointing arrow 10 wide and 30
	 * tall with an N label, then undoes the move so the later move to the center starts from the
	 * panel corner.
	 */
	private void drawCompass(Graphics2D g2d)
	{
		g2d.setPaint(Color.blue);
		g2d.translate(clipRect.width - 30, 20);
		int[] xpoints = {5,10,10,6,6,4,4,0,0};
		int[] ypoints = {0,5,7,2,30,30,2,7,5};
		Polygon arrow = new Polygon(xpoints,ypoints,xpoints.length);
		g2d.fill(arrow);
		g2d.setPaint(Color.black);
		g2d.drawString("N", 0, 20);
		g2d.translate(-(clipRect.width - 30), -20);

	}

	/**
	 * clear screen
	 * Call super.paintComponent(g);
	 * @param g
	 */
	protected void clear(Graphics g)
	{
		super.paintComponent(g);
	}

	/**
	 * default constructor.
	 * set default size and layout.
	 */
	public DrawField()
	{
		// Starts at size 0,0; paintComponent takes its sizes from getBounds at each paint.
		super();
		setToolTipText("DrawField:main");
		setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		setSize(0,0);
	}

	/**
	 * main
	 * Run the test case here.
	 */
	public static void main(String[] args) //test of panel
	{
		// Shows the panel in a 240 by 260 frame and steps through each event kind once a second by
		// calling propertyChange directly, then exits.
		JFrame frame = new JFrame("Draw Field Test");
		frame.setBackground(Color.white);
		DrawField df = new DrawField();
		// With both raw lengths already set, each length event sees both nonzero and computes
		// SXLen 100 and SYLen 80.
		df.XLen = 100;
		df.YLen = 80;
		df.setBackground(Color.white);
		df.addPropertyChangeListener(df);
		frame.setSize(240,260);
		frame.setContentPane(df);
		frame.setVisible(true);
		df.propertyChange(new PropertyChangeEvent(df, "RFD-XLength", null, "100"));
		df.propertyChange(new PropertyChangeEvent(df, "RFD-YLength", null, "80"));
		try
		{
			df.propertyChange(new PropertyChangeEvent(df, ShowN, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, ShowS, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, ShowE, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, ShowW, null, ""));
			Thread.sleep(1000);
			// Select steps replace one another, so only the last side selected stays drawn, while
			// the four Show steps above add up.
			df.propertyChange(new PropertyChangeEvent(df, SelectN, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectS, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectE, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectW, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectNone, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, HideN, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, HideS, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, HideE, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, HideW, null, ""));
			Thread.sleep(1000);
			// Each side is then selected and deselected in turn.
			df.propertyChange(new PropertyChangeEvent(df, SelectN, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, DeselectN, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectS, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, DeselectS, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectE, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, DeselectE, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, SelectW, null, ""));
			Thread.sleep(1000);
			df.propertyChange(new PropertyChangeEvent(df, DeselectW, null, ""));
			Thread.sleep(1000);
		}
		catch (InterruptedException ie)
		{
		}
		// Ends the JVM after the last step, or at once if a sleep is interrupted.
		System.exit(0);
	}

	/**
	 * Real field lengths parsed from the length events; their ratio sets the drawing lengths.
	 */
	double XLen = 0;
	double YLen = 0;
	double Radius = 0;
	/**
	 * Rotation of the field drawing in degrees, default 30, turned clockwise on screen by
	 * Graphics2D.rotate.
	 */
	double Angle = 30.0;
	/**
	 * Drawing lengths in pixels from the panel center: the longer real side maps to 100 before the
	 * special factors and the 10:1 stretch.
	 */
	double SYLen = 0;
	double SXLen = 0;

	private boolean isShape(String test)
	{ return c_shape.equals(test); }

	/**
	 * reset.
	 */
	public void reset()
	{
		// Clears selections and highlights but not shape, lengths or angle, and asks for no
		// repaint, so the change shows at the next paint.
		drawN = false;
		drawE = false;
		drawS = false;
		drawW = false;
		showN = false;
		showE = false;
		showS = false;
		showW = false;
	}

	/**
	 * propertyChange
	 * Capture property changes
	 * @param e
	 */
	public void propertyChange(java.beans.PropertyChangeEvent e)
	{
		// Event names are matched exactly; an unknown name changes nothing.
		if(e.getPropertyName().equals("reset barriers"))
		{
			reset();
		}
		else if(e.getPropertyName().equals("RFD-Shape"))
		{
			// Takes the value's string form; the nine curved names below mark the region as
			// approximate, and any other name marks it exact.
			c_shape = e.getNewValue().toString();
			if(isShape("circle") ||
				 isShape("half_circle_hs") ||
				 isShape("half_circle_hn") ||
				 isShape("half_circle_ve") ||
				 isShape("half_circle_vw") ||
				 isShape("quarter_circle_ne") ||
				 isShape("quarter_circle_se") ||
				 isShape("quarter_circle_sw") ||
				 isShape("quarter_circle_nw"))
			{
				c_approximateRegion = true;
			}
			else
			{
				c_approximateRegion = false;
			}
			repaint();
		}
		else if(e.getPropertyName().equals("RFD-Radius"))
		{
			try
			{
				// Expects a String value; text that does not parse as a number leaves the previous
				// value.
				Radius = Double.parseDouble((String)e.getNewValue());
			}
			catch(NumberFormatException ex)
			{
			}
			repaint();
		}
		else if(e.getPropertyName().equals("RFD-XLength"))
		{
			// The drawn-to-scale flag is restored here, and paintComponent clears it again if the
			// new ratio still needs stretching.
			drawnToScaleFlag = true;
			try
			{
				XLen = Double.parseDouble((String)e.getNewValue());
			}
			catch(NumberFormatException ex)
			{
			}
			// Until both lengths are nonzero, the drawing lengths stay as they were and no repaint
			// is asked for.
			if (XLen == 0.0 || YLen == 0.0)
			{
				return;
			}
			// The longer side maps to 100 and the other keeps the ratio: X 50 and Y 200 give SXLen
			// 25 and SYLen 100; equal lengths take the else branch and give 100 by 100.
			if (XLen > YLen)
			{
				SXLen = 100.0;
				SYLen = YLen/XLen * 100.0;
			}
			else
			{
				SYLen = 100.0;
				SXLen = XLen/YLen * 100.0;
			}
			scale();  // apply c_scaleX and c_scaleY to the drawing
			repaint();
		}
		else if(e.getPropertyName().equals("RFD-YLength"))
		{
			// Same steps as the X length handler, so the two length events can come in either
			// order.
			drawnToScaleFlag = true;
			try
			{
				YLen = Double.parseDouble((String)e.getNewValue());
			}
			catch(NumberFormatException ex)
			{
			}
			if (XLen == 0.0 || YLen == 0.0)
			{
				return;
			}
			if (XLen > YLen)
			{
				SXLen = 100.0;
				SYLen = YLen/XLen * 100.0;
			}
			else
			{
				SYLen = 100.0;
				SXLen = XLen/YLen * 100.0;
			}
			scale();  // apply c_scaleX and c_scaleY to the drawing
			repaint();
		}
		else if(e.getPropertyName().equals("RFD-RegionAngle"))
		{
			try
			{
				Angle = Double.parseDouble((String)e.getNewValue());
			}
			catch(NumberFormatException ex)
			{
			}
			repaint();
		}
		else if (e.getPropertyName().equals(SelectN))
		{
			// Only Select events set a side true, and each clears the other three, so at most one
			// barrier side is selected at any time.
			drawN = true;
			drawE = false;
			drawW = false;
			drawS = false;
			repaint();
		}
		else if (e.getPropertyName().equals(SelectE))
		{
			drawE = true;
			drawW = false;
			drawS = false;
			drawN = false;
			repaint();
		}
		else if (e.getPropertyName().equals(SelectS))
		{
			drawS = true;
			drawN = false;
			drawE = false;
			drawW = false;
			repaint();
		}
		else if (e.getPropertyName().equals(SelectW))
		{
			drawW = true;
			drawN = false;
			drawE = false;
			drawS = false;
			repaint();
		}
		else if (e.getPropertyName().equals(SelectNone))
		{
			drawW = false;
			drawN = false;
			drawE = false;
			drawS = false;
			repaint();
		}
		else if (e.getPropertyName().equals(DeselectN))
		{
			// Clears only its own side and leaves the others as they are.
			drawN = false;
			repaint();
		}
		else if (e.getPropertyName().equals(DeselectE))
		{
			drawE = false;
			repaint();
		}
		else if (e.getPropertyName().equals(DeselectS))
		{
			drawS = false;
			repaint();
		}
		else if (e.getPropertyName().equals(DeselectW))
		{
			drawW = false;
			repaint();
		}
		else if (e.getPropertyName().equals(ShowE))
		{
			// Highlights are independent per side, so any number can be on at once.
			showE = true;
			repaint();
		}
		else if (e.getPropertyName().equals(ShowW))
		{
			showW = true;
			repaint();
		}
		else if (e.getPropertyName().equals(ShowN))
		{
			showN = true;
			repaint();
		}
		else if (e.getPropertyName().equals(ShowS))
		{
			showS = true;
			repaint();
		}
		else if (e.getPropertyName().equals(HideE))
		{
			showE = false;
			repaint();
		}
		else if (e.getPropertyName().equals(HideW))
		{
			showW = false;
			repaint();
		}
		else if (e.getPropertyName().equals(HideN))
		{
			showN = false;
			repaint();
		}
		else if (e.getPropertyName().equals(HideS))
		{
			showS = false;
			repaint();
		}
	}
	/**
	 * Only stores the factors; SXLen and SYLen change when the next length event calls scale, so
	 * set them before sending lengths.
	 */
	public void setSpecialCaseHackFactor(double scaleX, double scaleY)
	{
		c_scaleX = scaleX; c_scaleY = scaleY;
	}
}
