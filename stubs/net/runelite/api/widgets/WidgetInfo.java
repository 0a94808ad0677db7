// Stand-in for the game client (see README): the widgets the plug-in uses (group and child).
package net.runelite.api.widgets;

public enum WidgetInfo
{
	INVENTORY(149, 0),
	PRAYER_PROTECT_ITEM(541, 20),
	PRAYER_PROTECT_FROM_MAGIC(541, 21),
	PRAYER_PROTECT_FROM_MISSILES(541, 22),
	PRAYER_PROTECT_FROM_MELEE(541, 23),
	PRAYER_EAGLE_EYE(541, 27),
	PRAYER_RIGOUR(541, 33);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
