/*
 * Stands in for the LoadingCircle busy indicator (com.blogspot.gyfus), which no registry serves:
 * a small working replacement with only the members the report viewer calls. While active, a ring
 * of spokes turns, one spoke further every rotation-speed milliseconds, the leading spoke darkest.
 */
package com.blogspot.gyfus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class LoadingCircle extends JPanel {

	/** The look of the circle; FireFox, the only one, is the one drawn. */
	public enum StylePresets {
		FireFox
	}

	/** FireFox: spoke count, inner and outer radius as fractions of the half size, line thickness. */
	private static final int SPOKES = 9;
	private static final double INNER = 0.35;
	private static final double OUTER = 0.8;
	private static final float THICKNESS = 2.5f;

	private Color c_color = Color.DARK_GRAY;
	private int c_position;
	private final Timer c_timer;

	public LoadingCircle() {
		setOpaque(false);
		c_timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c_position = (c_position + 1) % SPOKES;
				repaint();
			}
		});
	}

	public void setStylePreset(StylePresets style) {
	}

	public void setColor(Color color) {
		c_color = color;
		repaint();
	}

	/** Milliseconds between two steps of the rotation. */
	public void setRotationSpeed(int milliseconds) {
		c_timer.setDelay(milliseconds);
	}

	public void setActive(boolean active) {
		if (active) {
			c_timer.start();
		} else {
			c_timer.stop();
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(THICKNESS, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		double cx = getWidth() / 2.0;
		double cy = getHeight() / 2.0;
		double half = Math.min(cx, cy);
		for (int i = 0; i < SPOKES; i++) {
			// The spoke at the current position is drawn fully, the ones behind it fade out.
			int age = (c_position - i + SPOKES) % SPOKES;
			g2.setColor(new Color(c_color.getRed(), c_color.getGreen(), c_color.getBlue(), 255 - age * 200 / SPOKES));
			double angle = 2 * Math.PI * i / SPOKES - Math.PI / 2;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			g2.drawLine((int) Math.round(cx + cos * half * INNER), (int) Math.round(cy + sin * half * INNER),
					(int) Math.round(cx + cos * half * OUTER), (int) Math.round(cy + sin * half * OUTER));
		}
		g2.dispose();
	}
}
