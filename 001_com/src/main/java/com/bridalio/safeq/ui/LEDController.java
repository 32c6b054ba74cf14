/*
 * Static helper that applies a colour operation to the LED of the given window and starts it
 * blinking. A failure to blink is logged as an error and not rethrown.
 */
package com.bridalio.safeq.ui;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.LEDExecutionException;
import jp.co.ricoh.dsdk.panel.Window;

public class LEDController
{
	private static final String SUBSYS = "LEDController";

	public static final void changeLedColor(Window rootWindow,
	        LED.Operation color)
	{
		// A new LED object is built for every call.
		LED led = new LED(rootWindow);
		led.setOperation(color);
		try
		{
			led.blink();
		}
		catch (LEDExecutionException e)
		{
			Logger.writeMessage("Cannot switch color of the LED to " + color,
			        SUBSYS, Logger.ERROR);
		}
	}
}
