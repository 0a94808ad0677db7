// Stand-in for the game client (see README): where an overlay sits.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
