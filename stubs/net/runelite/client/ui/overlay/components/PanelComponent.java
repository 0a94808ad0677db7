// Stand-in for the game client (see README): a panel of components inside a border (left, top, right, bottom).
package net.runelite.client.ui.overlay.components;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private final List<Object> children = new ArrayList<>();
	private Rectangle border = new Rectangle();

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public Rectangle getBorder()
	{
		return border;
	}

	public List<Object> getChildren()
	{
		return children;
	}
}
