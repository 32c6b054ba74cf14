package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.OptionsButtonType;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Represents element that switch between several options.
 * It is a combination of a label showing the current option and two buttons for option changes.
 *
 */
public class RadioSwitcher extends HorizontalRelativeLayout implements RadioButtonSet, SwitchItem {

    private final Log log = LoggerFactory.getLogger(this);

    private final ComponentFactory componentFactory = new ComponentFactory();
    private final AbstractOptionSet optionSet;
    /**
     * Field initializers run in declaration order, so componentFactory must stay declared above
     * this line or it is still null here.
     */
    private final Metric arrowMetric = componentFactory.getArrowButtonMetric();
    private RadioItem[] items;
    private int selectedId;
    private SafeqButton previousButton;
    private SafeqButton nextButton;
    private SafeqLabel valueLabel;

    /**
     * Creates new instance of RadioSwitcher.
     *
     * @param parentWindow Parent window.
     * @param optionSet    Options to show.
     * @param parentMetric Parent metric.
     */
    public RadioSwitcher(Window parentWindow, AbstractOptionSet optionSet, Metric parentMetric) {
        super(parentMetric, 0);
        // The value label gets the parent width minus both arrows. A narrower parent would give a
        // negative width, so it is rejected.
        if (parentMetric.getWidth() < 2 * arrowMetric.getWidth())
            throw new IllegalArgumentException("Metric of RadioSwitcher must be larger than metric of arrow buttons.");
        this.optionSet = optionSet;
        this.items = optionSet.getItems();
        // An item id, not an array position. Navigation and lookups go through getItemIndex.
        this.selectedId = optionSet.getSelectedItemId();
        initLayout(parentWindow);

    }

    private void initLayout(Window parentWindow) {
        // Items and selectedId must already be set, because the value label reads the selected
        // description while it is created.
        nextButton = componentFactory.getNextButton(parentWindow);
        previousButton = componentFactory.getPreviousButton(parentWindow);
        valueLabel = componentFactory.getValueLabel(parentWindow);
        super.add(new SafeqComponent[]{
                previousButton,
                valueLabel,
                nextButton
        });
        // Sets the initial gray state and arrow availability.
        updateComponent();
    }

    /**
     * Adds an actionListener to the internal buttons
     *
     * @param listener Event listener.
     */
    public void addActionListener(ActionListener listener) {
        // Null is ignored. The listener sees presses of both arrows alongside the internal
        // navigation listener.
        if (listener != null) {
            nextButton.addActionListener(listener);
            previousButton.addActionListener(listener);
        }
    }

    /**
     * Selects particular item.
     *
     * @param id Id of item.
     */
    public void selectItem(int id) {
        // An unknown id keeps the current selection but still refreshes. Unlike arrow navigation,
        // this does not pass the value to the option set.
        if (getItemIndex(id) >= 0)
            this.selectedId = id;
        else
            log.warn("Selected id is not in item list, id =" + id);
        updateComponent();
    }

    /**
     * Enable item specified by its' id.
     *
     * @param id Id of the item.
     */
    public void enableItem(int id) {
        int index = getItemIndex(id);
        if (index >= 0) {
            items[index].enable();
        } else
            log.warn("Id is invalid, id=" + id);
    }

    /**
     * Disable item, specified by its' id.
     *
     * @param id Id of the item.
     */
    public void disableItem(int id) {
        int index = getItemIndex(id);
        if (index >= 0) {
            items[index].disable();
        } else
            log.warn("Id is not valid, id=" + id);
    }

    /**
     * Updates description and availability of buttons.
     */
    public void updateComponent() {
        // A selected id that is not in the list leaves the label and buttons untouched.
        int index = getItemIndex(selectedId);

        if (index >= 0) {
            if (items[index].getEnabled()) valueLabel.setAttributeType(AttributeType.NONE);
            else valueLabel.setAttributeType(AttributeType.GRAY);

            valueLabel.updateText(items[index].getDescription(), true);
            // Arrow states change only while the label is enabled, so a disabled switcher keeps
            // its arrows as they are.
            if (valueLabel.isEnabled()) {
                if (getNextEnabledItem() == null) nextButton.disable();
                else nextButton.enable();
                if (getPreviousEnabledItem() == null) previousButton.disable();
                else previousButton.enable();
            }
        }
    }

    /**
     * Get the item index.
     *
     * @param id Id of the item.
     * @return Index in the array. Returns -1 if id doesn't exist.
     */
    public int getItemIndex(int id) {
        // When ids repeat, the first match wins.
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows next item. If no item available, nothing happens.
     */
    private void showNextItem() {
        RadioItem item = getNextEnabledItem();
        if (item != null) {
            // The local id and the option set are updated together before the redraw.
            selectedId = item.getId();
            optionSet.selectItem(item.getValue());
            updateComponent();
        }
    }

    /**
     * Shows previous item. If no item available, nothing happens.
     */
    private void showPreviousItem() {
        RadioItem item = getPreviousEnabledItem();
        if (item != null) {
            selectedId = item.getId();
            optionSet.selectItem(item.getValue());
            updateComponent();
        }
    }

    /**
     * Gets the next enabled option. Null if none available.
     *
     * @return Option item.
     */
    private RadioItem getNextEnabledItem() {
        // For an unknown id the index is -1, so the search starts at 0 and returns the first
        // enabled item.
        int currentIndex = getItemIndex(selectedId);

        for (int i = currentIndex + 1; i < items.length; i++)
            if (items[i].getEnabled())
                return items[i];
        return null;
    }

    /**
     * Gets the previous enabled option. Null if none available.
     *
     * @return Option item.
     */
    private RadioItem getPreviousEnabledItem() {
        // For an unknown id the loop starts at -2 and returns null.
        int currentIndex = getItemIndex(selectedId);

        for (int i = currentIndex - 1; i >= 0; i--)
            if (items[i].getEnabled())
                return items[i];

        return null;
    }

    /**
     * Gives all the sub-components.
     * Contains also metric definition
     */
    private class ComponentFactory {

        private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
        private final ScreenStyleProvider styleProvider = TerminalElementCreatorFacade.getElementStyleProvider();


        public SafeqButton getPreviousButton(Window parentWindow) {

            SafeqButton previousButton = TerminalElementCreatorFacade.createRadioSwitchButton(parentWindow, OptionsButtonType.LEFT_BUTTON);
            previousButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    showPreviousItem();
                }
            });
            return previousButton;
        }

        public SafeqButton getNextButton(Window parentWindow) {
            SafeqButton nextButton = TerminalElementCreatorFacade.createRadioSwitchButton(parentWindow, OptionsButtonType.RIGHT_BUTTON);
            nextButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    showNextItem();
                }
            });
            return nextButton;
        }

        public SafeqLabel getValueLabel(Window parentWindow) {
            // Label width is the parent width minus two arrow widths, for example 300 - 2 * 60 =
            // 180. Its height matches the arrows.
            Metric metric = new Metric(0, 0, getMetric().getWidth() - 2 * arrowMetric.getWidth(), arrowMetric.getHeight());
            int index = getItemIndex(selectedId);
            SafeqLabel label = new SafeqLabel(parentWindow, index >= 0 ? items[index].getDescription() : new Text(""));
            label.setMetric(metric);
            styleProvider.applyLabelStyle(label);
            return label;
        }

        public Metric getArrowButtonMetric() {
            // The arrows reuse the bottom menu button size.
            return dimensionProvider.getBottomMenuButtonMetric();
        }


    }
}
