// Stand-in for the game client (see README): the prayers the plug-in uses.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	PROTECT_ITEM,
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MELEE,
	EAGLE_EYE,
	RIGOUR;

	public WidgetInfo getWidgetInfo()
	{
		return WidgetInfo.valueOf("PRAYER_" + name());
	}
}
