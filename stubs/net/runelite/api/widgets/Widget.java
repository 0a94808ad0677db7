// Stand-in for the game client (see README): a widget of the interface.
package net.runelite.api.widgets;

public record Widget(WidgetInfo info)
{
}
