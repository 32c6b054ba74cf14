/*
 * Carries an authentication error message to the module event handler as a panel Text. The message
 * comes either from a raw string or from an AuthenticationStatus mapped to a fixed string. Both
 * constructors register the rebranding placeholders on that Text right after it is built. Equality
 * and hash code depend on the message alone.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.authentication.AuthenticationStatus;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.terminal.rebranding.RebrandingValues;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import java.util.Map;

import jp.co.ricoh.dsdk.panel.Text;

public class AuthenticationErrorEvent implements ModuleEvent
{
	private final Text message;

	public AuthenticationErrorEvent(String message, Rebranding rebranding)
	{
		this.message = new Text(message);
		// This call must follow the assignment, because makeRebranding calls addReplace on the
		// message field, which is still null before it.
		makeRebranding(rebranding);
	}

	public AuthenticationErrorEvent(AuthenticationStatus authenticationStatus, Rebranding rebranding)
	{
		this.message = new Text(getMessage(authenticationStatus));
		makeRebranding(rebranding);
	}

	/**
	 * Because this has the static type AuthenticationErrorEvent, Java picks the most specific
	 * consume overload for that class at compile time.
	 */
	public void execute(ModuleEventHandler eventHandler)
	{
		eventHandler.consume(this);
	}

	public Text getMessage()
	{
		return message;
	}

	/**
	 * Seven statuses get a fixed replacement string, e.g. INVALID_CREDENTIALS becomes
	 * txtInvalidCredentials. Any other status falls through and keeps its toString() text. A null
	 * status throws here, since toString() is called before any comparison.
	 */
	private String getMessage(AuthenticationStatus status)
	{
		String message = status.toString();
		if (AuthenticationStatus.INVALID_CREDENTIALS.equals(status))
		{
			message = "txtInvalidCredentials";
		} else if (AuthenticationStatus.CARD_ASSIGNMENT_DENIED.equals(status))
		{
			message = "txtCardAssignmentDenied";
		} else if (AuthenticationStatus.DISABLED_IN_PAYMENT.equals(status))
		{
			message = "txtCreditNotEnabled";
		} else if (AuthenticationStatus.PAYMENT_CONNECTION_ERROR.equals(status))
		{
			message = "txtUnableToConnectToPayment";
		}
		else if ((AuthenticationStatus.INSUFFICIENT_RIGHTS.equals(status)))
		{
			message = "txtInsufficientRights";
		}
		else if ((AuthenticationStatus.NOT_INSTALLED_CORRECTLY.equals(status)))
		{
			message = "txtNotInstalledCorrectly";
		}
		else if ((AuthenticationStatus.REJECTED_BY_RBE.equals(status)))
		{
			message = "txtRejectedByRbe";
		}
		return message;
	}

	/**
	 * Adds three placeholder replacements using values looked up from RebrandingValues for the
	 * given rebranding. The map is raw, so each value is cast to String.
	 */
	private void makeRebranding(Rebranding rebranding)
	{
		Map map = RebrandingValues.getValues(rebranding);
		message.addReplace("PRODUCTNAME", (String) map.get("PRODUCTNAME"));
		message.addReplace("PRODUCTSHORTNAME",
				(String) map.get("PRODUCTSHORTNAME"));
		message.addReplace("COMPANYNAME", (String) map.get("COMPANYNAME"));
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		} else if (o != null && o.getClass() == getClass())
		{
			AuthenticationErrorEvent other = (AuthenticationErrorEvent) o;
			if (this.message != null)
			{
				return this.message.equals(other.message);
			} else
			{
				return other.message == null;
			}
		} else
		{
			return false;
		}
	}

	public int hashCode()
	{
		// Gives zero for a null message, else 91 times the message hash, which matches equals
		// comparing messages alone.
		return this.message == null ? 0 : 91 * this.message.hashCode();
	}

	public String toString()
	{
		return (new StringBuffer()).append("AuthenticationErrorEvent{message=")
				.append(this.message == null ? "[null]" : this.message.getText(null)).append('}').toString();
	}
}
