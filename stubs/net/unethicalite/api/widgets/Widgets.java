// Stand-in for the game client's helper API (see README): the interface's widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		return new Widget(info);
	}
}
