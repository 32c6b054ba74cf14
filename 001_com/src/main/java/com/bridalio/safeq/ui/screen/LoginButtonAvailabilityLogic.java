package com.bridalio.safeq.ui.screen;

import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.input.InputField;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * This class ensures that the associated LoginButton will be disabled if any input field is shorter than the input
 * length set
 *
 */
public class LoginButtonAvailabilityLogic {

	/**
	 * Minimal text length in order to enable the login button.
	 */
	private static int lengthToEnableLoginButton = 2;

	/**
	 * Button which dis/enables
	 */
	private SafeqButton loginButton;

	/**
	 * Input field where the text is scanned
	 */
	private InputField[] inputFields;

	/**
	 * Constructor. An inputFiled and a loginButton have to be set. All the listeners will be set instantly.
	 *
	 * @param aLoginButton
	 * @param aaInputField
	 */
	public LoginButtonAvailabilityLogic(SafeqButton aLoginButton, InputField aaInputField) {
		this(aLoginButton, new InputField[] {aaInputField});
	}
	/**
	 * Listeners are attached at once, but the button state is not evaluated here. The button keeps
	 * its current state until the first text change in any field.
	 */
	public LoginButtonAvailabilityLogic(SafeqButton aLoginButton, InputField inputFields[]) {
		this.loginButton = aLoginButton;
		this.inputFields = inputFields;
		initializeListeners();
	}

	/**
	 * Sets the listener to the inputField.
	 */
	private void initializeListeners() {
		int numberOfInputFields = inputFields.length;
		for (int currentField = 0; currentField < numberOfInputFields; currentField++ ) {
			// Each field gets its own listener, but every listener reads all fields. A change in
			// any one field therefore re-checks the whole set. A null element in the array throws
			// here.
			inputFields[currentField].setInputTextChangeListener(createOnTextChangeListener());
		}

	}

	/**
	 * @return new listener that listens and then calls {@link #changeLoginButtonStateFrom(String[])} after each change of the text.
	 */
	private ActionListener createOnTextChangeListener() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// The texts are read again from the fields on every event, not taken from the
				// event, so the check always sees the current content.
				String[] inputFieldTexts = new String[inputFields.length];
				for (int i = 0; i < inputFields.length; i++ ) {
					inputFieldTexts[i] = inputFields[i].getInputFullText();
				}
				changeLoginButtonStateFrom(inputFieldTexts);
			}
		};
	}

	/**
	 * Enables the loginButton if the input field has more or same amount of letter as the minimal value.
	 */
	private void changeLoginButtonStateFrom(String[] input) {
		// The button is enabled only if every field passes. The first failing field decides, and
		// the loop stops there.
		boolean buttonCanBeEnabled = true;
		for (int i = 0; i < input.length; i++ ) {
			String text = input[i];
			if (text != null) {
				text = text.trim();
			}
			// Null counts as too short. Text is trimmed before measuring: " a " becomes "a",
			// length 1 < 2, so the button is disabled; "ab" enables it.
			if ( (text == null) || (text.length() < lengthToEnableLoginButton)) {
				buttonCanBeEnabled = false;
				break;
			}
		}
		if (buttonCanBeEnabled) {
			loginButton.enable();
		} else {
			loginButton.disable();
		}
	}
}
