/*
 * Models option buttons as shared instances in the typesafe-enum style, each carrying one display
 * character.
 */
package com.bridalio.safeq.ui.element.enums;

public class OptionsButtonType
{
	public final static OptionsButtonType PLUS_BUTTON = new OptionsButtonType('+');
	public final static OptionsButtonType MINUS_BUTTON = new OptionsButtonType('-');
	public final static OptionsButtonType LEFT_BUTTON = new OptionsButtonType('<');
	public final static OptionsButtonType RIGHT_BUTTON = new OptionsButtonType('>');

	private final char charReprezentation;

	/**
	 * The constructor is public, so extra instances can be made. With no equals override, new
	 * OptionsButtonType('+') is not equal to PLUS_BUTTON.
	 */
	public OptionsButtonType(char charReprezentation)
	{
		this.charReprezentation = charReprezentation;
	}

	public char getCharReprezentation()
	{
		return charReprezentation;
	}

}
