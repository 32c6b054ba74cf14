/*
 * Holds one label key plus a value of a single kind (string, image or Text), chosen by the
 * constructor called. The isStringItem, isImageItem and isTextItem checks tell callers which
 * getter holds the value.
 */
package com.bridalio.safeq.ui.framework.print;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;

public class PrintJobInfoItem {
	private String description;

	//Type of value to display
	private ImageIcon imageValue;
	private String stringValue;
	private Text textValue;

	public PrintJobInfoItem(String description, String value) {
		this.description = description;
		stringValue = value;
	}

	public PrintJobInfoItem(String description, ImageIcon value) {
		this.description = description;
		imageValue = value;
	}

	/**
	 * A null value leaves all three kinds unset, so every is...Item check returns false for that
	 * item.
	 */
	public PrintJobInfoItem(final String description, final Text value) {
		this.description = description;
		textValue = value;
	}

	public String getDescription() {
		return description;
	}
	
	public String getText() {
		return stringValue;
	}
	
	public Text getTextValue() {
		return textValue;
	}

	public ImageIcon getImageIcon() {
		return imageValue;
	}

	public boolean isStringItem() {
		return stringValue != null;
	}

	public boolean isImageItem() {
		return imageValue != null;
	}

	public boolean isTextItem() {
		return textValue != null;
	}

	/**
	 * Lists all four fields, printing unset ones as null.
	 */
	public String toString(){
		final StringBuffer sb = new StringBuffer();
		sb.append("PrintJobInfoItem{");
		sb.append("description: [").append(description).append("]");
		sb.append(", imageValue: [").append(imageValue).append("]");
		sb.append(", stringValue: [").append(stringValue).append("]");
		sb.append(", textValue: [").append(textValue).append("]");
		sb.append('}');
		return sb.toString();
	}
}
