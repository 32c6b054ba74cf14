/*
 * Lists every styling call the UI makes on a screen-size provider, covering labels, input fields,
 * buttons, dialog headers and scan dialogs. ScreenStyleProviderFactory hands out a single
 * implementation. AbstractScreenStyleProvider implements most methods, and per-screen subclasses
 * add fonts and the scan-dialog members.
 */
package com.bridalio.safeq.ui.style.providers;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;

import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Font;

public interface ScreenStyleProvider {
    
    void applyLabelStyle(SafeqLabel label);
    
    void applyLabelAreaStyle(SafeqLabelArea labelArea);

    void applyInputFieldStyle(InputField inputField);

    void applyInputFieldLabelStyle(SafeqLabel label);

    void applyDefaultPatternStyle(SafeqPattern pattern);

    void applyDefaultPatternLabelStyle(SafeqLabel footerLabel);

    void applyColorfulButtonStyle(SafeqColorfulButton colorfulButton);

    void applyLeftMenuColorfulButtonStyle(SafeqColorfulButton colorfulButton);
    
    void applyInvisibleComponentStyle(Component component);
    
    void applyUpperMenuButtonStyle(SafeqColorfulButton button);
    
    void applyItemListLabelStyle(SafeqLabel label);

    void applyItemListNoteLabelStyle(SafeqLabel label);

    void applyItemListColorfulButtonStyle(SafeqColorfulButton button);

    /**
     * In the abstract provider the short picks the header colors: 0, 4, or anything else.
     */
    void applyDialogHeaderLabelStyle(SafeqLabel headerLabel, short deviceType);
    
    void applyDelimiterColor(SafeqLabel delimiter);

    void applyHeaderLabelStyle(SafeqLabel headerLabel);
    
    void applyVirtualCreditLabelStyle(SafeqLabel virtualCredit);

    /**
     * The UWVGA provider returns F12.
     */
    Font getMainUIStyleFont();
    
    void applyAsteriskMarkLabelStyle(SafeqLabel label);
    
    void applyScanParameterLabelStyle(SafeqLabel label);
    
    /**
     * The two labels are styled together: border is the frame and input is the text line inside
     * it.
     */
    void applyScanParameterInputFieldStyle(SafeqLabel border, SafeqLabel input);
    
    /**
     * The UWVGA provider always returns true.
     */
    boolean isScanParameterDialogModal();
    
    void applyScanTemplateMoreButtonStyle(SafeqColorfulButton button);
    
    void applyQuickScanSubLabelStyle(SafeqLabel label);	
    
    /**
     * This method will style SafeqLabel with left justification.
     * 
     * @param label label to style
     */
    void applyLeftLabelStyle(SafeqLabel label);
}
