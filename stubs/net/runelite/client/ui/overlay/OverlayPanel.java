// Stand-in for the game client (see README): an overlay that draws its panel's title and lines, one under the other.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	// The lines the last render drew
	public final List<String> lines = new ArrayList<>();

	// Panels are drawn at the top left
	public void setPosition(OverlayPosition position)
	{
	}

	public Dimension render(Graphics2D graphics)
	{
		Rectangle border = panelComponent.getBorder();
		FontMetrics metrics = graphics.getFontMetrics();
		int width = 0;
		int y = border.y;
		lines.clear();
		for (Object child : panelComponent.getChildren())
		{
			String line = child.toString();
			y += metrics.getHeight();
			graphics.drawString(line, border.x, y);
			width = Math.max(width, metrics.stringWidth(line));
			lines.add(line);
		}
		panelComponent.getChildren().clear();
		return new Dimension(border.x + width + border.width, y + border.height);
	}
}
