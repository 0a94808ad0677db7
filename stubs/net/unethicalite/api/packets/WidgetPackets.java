// Stand-in for the game client's helper API (see README): clicks a widget.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Static.getClient().record("click", widget, null);
	}
}
