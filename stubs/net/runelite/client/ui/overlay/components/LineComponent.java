// Stand-in for the game client (see README): a panel line, left and right text; a null text draws as empty.
package net.runelite.client.ui.overlay.components;

import java.util.Objects;

public class LineComponent
{
	private final String left;
	private final String right;

	private LineComponent(String left, String right)
	{
		this.left = left;
		this.right = right;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public String toString()
	{
		return Objects.toString(left, "") + ": " + Objects.toString(right, "");
	}

	public static class Builder
	{
		private String left;
		private String right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}
}
