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

	/** Spoke count, inner and outer radius as fractions of the half size, and line thickness. */
	public enum StylePresets {
		FireFox(9, 0.35f, 0.8f, 2.5f);

		final int spokes;
		final float inner;
		final float outer;
		final float thickness;

		StylePresets(int spokes, float inner, float outer, float thickness) {
			this.spokes = spokes;
			this.inner = inner;
			this.outer = outer;
			this.thickness = thickness;
		}
	}

	private StylePresets c_style = StylePresets.FireFox;
	private Color c_color = Color.DARK_GRAY;
	private int c_position;
	private final Timer c_timer;

	public LoadingCircle() {
		setOpaque(false);
		c_timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				c_position = (c_position + 1) % c_style.spokes;
				repaint();
			}
		});
	}

	public void setStylePreset(StylePresets style) {
		c_style = style;
		c_position = 0;
		repaint();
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
		g2.setStroke(new BasicStroke(c_style.thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		double cx = getWidth() / 2.0;
		double cy = getHeight() / 2.0;
		double half = Math.min(cx, cy);
		for (int i = 0; i < c_style.spokes; i++) {
			// The spoke at the current position is drawn fully, the ones behind it fade out.
			int age = (c_position - i + c_style.spokes) % c_style.spokes;
			int alpha = c_timer.isRunning() ? 255 - age * 200 / c_style.spokes : 60;
			g2.setColor(new Color(c_color.getRed(), c_color.getGreen(), c_color.getBlue(), alpha));
			double angle = 2 * Math.PI * i / c_style.spokes - Math.PI / 2;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			g2.drawLine((int) Math.round(cx + cos * half * c_style.inner),
					(int) Math.round(cy + sin * half * c_style.inner),
					(int) Math.round(cx + cos * half * c_style.outer),
					(int) Math.round(cy + sin * half * c_style.outer));
		}
		g2.dispose();
	}
}
