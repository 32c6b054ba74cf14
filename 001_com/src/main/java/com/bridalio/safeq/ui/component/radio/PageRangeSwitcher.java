package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.input.OKInputActionEvent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Advanced page range switcher.
 */
public class PageRangeSwitcher extends HorizontalRelativeLayout implements RadioButtonSet {

    private final transient Log log = LoggerFactory.getLogger(this);

    /**
     * Lower bound of the range. Its typed text is read back whenever the upper switcher changes,
     * so both switchers must exist before any event fires.
     */
    IntSwitcher switcherFrom;

    IntSwitcher switcherTo;
    private final ActionListener pageRangeChanged;
    private final TerminalListenerFactory listenerFactory;
    private final MetricFactory metricFactory = new MetricFactory();
    private PageRangeSettings settings;

    /**
     * Creates new instance of page range switcher control. Set listener to watch for events.
     *
     * @param parentWindow Parent window.
     * @param description  Component description(label).
     * @param parentMetric Parent metric.
     * @param settings     Switcher settings.
     * @param pageRangeChanged   Listener for events.
     */
    public PageRangeSwitcher(Window parentWindow,
                             Text description,
                             Metric parentMetric,
                             PageRangeSettings settings,
                             TerminalListenerFactory listenerFactory, ActionListener pageRangeChanged) {
        super(parentMetric, 0);
        this.pageRangeChanged = pageRangeChanged;
        this.listenerFactory = listenerFactory;
        // Must be set before initLayout, because the switcher factories and the first button
        // update read default and maximum values from it.
        this.settings = settings;
        initLayout(parentWindow, description);
    }

    private void initLayout(Window parentWindow, Text description) {
        SafeqComponent descriptionLabel = getDescriptionLabel(parentWindow, description);
        SafeqComponent delimiter = new SafeqLabel(parentWindow, metricFactory.getEmptyDelimiterMetric());
        // Created before switcherFrom, but the array passed to add below decides the order the
        // layout receives: description, from, delimiter, to.
        switcherTo = getSwitcherTo(parentWindow);
        switcherFrom = getSwitcherFrom(parentWindow);
        super.add(new SafeqComponent[]{
                descriptionLabel,
                switcherFrom,
                delimiter,
                this.switcherTo,
        });
        // Both inputs are emptied first. Button states are then set from the default values, not
        // from any typed text.
        initComponents();
        // With equal defaults, for example 1 and 1, the from plus and the to minus buttons start
        // disabled.
        updateComponents(settings.getDefaultValueFrom(), settings.getDefaultValueTo());
    }

    private SafeqLabel getDescriptionLabel(Window parentWindow, Text description) {
        SafeqLabel descriptionLabel = new SafeqLabel(parentWindow, description, metricFactory.getDescriptionMetric(getMetric()));
        ScreenStyleProviderFactory.getStyleProvider().applyLeftLabelStyle(descriptionLabel);
        return descriptionLabel;
    }

    private void initComponents() {
        switcherTo.makeInputEmpty();
        switcherFrom.makeInputEmpty();
    }


    private void updateComponents(int from, int to) {
        log.debug("Update buttons: from: [" + from + "], to: [" + to + "].");
        // Equal bounds stop the lower value rising and the upper value falling, so the buttons
        // keep from <= to. When from is greater than to, neither branch runs and the buttons keep
        // their previous state.
        if (from == to) {
            switcherFrom.disablePlusButton();
            switcherTo.disableMinusButton();
        } else if (from < to) {
            switcherFrom.enablePlusButton();
            switcherTo.enableMinusButton();
        }
    }

    /**
     * The listener is optional. With null, a change only updates the button states. The event
     * source is a FromTo holding both bounds.
     */
    private void notifyListener(int from, int to) {
        if (pageRangeChanged != null)
            pageRangeChanged.actionPerformed(new ActionEvent(new FromTo(from, to)));
    }


    /**
     * Creates the IntSwitcher to represent uppper value.
     *
     * @param parentWindow Parent window.
     * @return IntSwitcher.
     */
    private IntSwitcher getSwitcherTo(Window parentWindow) {
        // Upper switcher, starting at the default to value and capped by the maximum to value.
        IntSwitcherSettings defaultSettingsTo = new IntSwitcherSettings(settings.getDefaultValueTo(), settings.getMaxValueTo());
        log.debug("Control TO input defaultSettings: [" + defaultSettingsTo + "]");
        return createIntSwitcher(parentWindow, defaultSettingsTo, new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                switcherToUserInputAction(actionEvent);
            }
        });
    }

    /**
     * Creates the IntSwitcher to represent lower value.
     *
     * @param parentWindow Parent window.
     * @return IntSwitcher.
     */
    private IntSwitcher getSwitcherFrom(Window parentWindow) {
        // The lower switcher also takes the maximum to value as its cap.
        IntSwitcherSettings defaultSettingsFrom = new IntSwitcherSettings(settings.getDefaultValueFrom(), settings.getMaxValueTo());
        log.info("Control FROM input defaultSettings: [" + defaultSettingsFrom + "]");
        return createIntSwitcher(parentWindow, defaultSettingsFrom, new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                switcherFromUserInputAction(actionEvent);
            }
        });
    }

    /**
     * Creates IntSwitcher.
     *
     * @param parentWindow   Parent window.
     * @param settings       User input settings.
     * @param actionListener Action listener of particular switcher.
     * @return Created IntSwitcher.
     */
    private IntSwitcher createIntSwitcher(Window parentWindow,
                                          IntSwitcherSettings settings, ActionListener actionListener) {

        return new IntSwitcher(parentWindow,
                metricFactory.getSwitcherMetric(),
                settings,
                listenerFactory,
                actionListener);
    }


    /**
     * The action, that occurs, if user clicks to the MAX SWITCHER(=switcherTo).
     *
     * @param actionEvent AcrionEvent.
     */
    private void switcherToUserInputAction(ActionEvent actionEvent) {
        // Lower text that does not parse falls back to the default from value. Typed upper values
        // are then accepted in from..Integer.MAX_VALUE, so to cannot go below from.
        int from = PrimitiveParser.tryParseInt(switcherFrom.getInputFullText(),  settings.getDefaultValueFrom());
        Integer to = getEventValue(actionEvent, from, Integer.MAX_VALUE);

        // Null means the typed value failed validation. In that case nothing is notified and the
        // buttons stay as they are.
        if (to != null) {
            notifyListener(from, to.intValue());
            updateComponents(from, to.intValue());
        }
    }

    /**
     * The action, that occurs if user clicks to the MIN SWITCHER(=swithcerFrom)
     *
     * @param actionEvent ActionEvent.
     */
    private void switcherFromUserInputAction(ActionEvent actionEvent) {
        int to = PrimitiveParser.tryParseInt(switcherTo.getInputFullText(), settings.getDefaultValueTo());//get top value
        // A typed lower value must lie in 1..to. For example, with to = 5, typing 7 is rejected.
        Integer from = getEventValue(actionEvent, 1, to);
        if (from != null) {
            notifyListener(from.intValue(), to);
            updateComponents(from.intValue(), to);
        }
    }

    /**
     * Method generalize process of getting action event. When use keyboard input then proper listener is called.
     *
     * @param actionEvent ActionEvent.
     * @param minValue    Minimal acceptable value. Used for keyboard inputAction.
     * @param maxValue    Maximal acceptable value. Used for keyboard inputAction.
     * @return Entered or selected value by +/- buttons.
     */
    private Integer getEventValue(ActionEvent actionEvent, int minValue, int maxValue) {
        // Returns null only for rejected keyboard input. A keyboard confirm event is read only
        // after the integer input listener for [minValue, maxValue] has handled it. Any other
        // event is a +/- press whose source already holds the new Integer; a source that is not an
        // Integer throws ClassCastException.
        Integer result = null;
        if (actionEvent instanceof OKInputActionEvent) {
            listenerFactory.getIntegerInputActionListener(minValue, maxValue).actionPerformed(actionEvent);
            if (((OKInputActionEvent) actionEvent).isValid())
                result = new Integer(((OKInputActionEvent) actionEvent).getInput());
        } else
            result = (Integer) actionEvent.getSource();
        return result;
    }


    /**
     * Provides metrics for embedded components.
     */
    private class MetricFactory {
        /**
         * Width of the gap label between the two switchers. It is taken from the default switcher
         * width before that width is split.
         */
        private static final int DELIMITER_LABEL_WIDTH = 6;

        private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();

        public Metric getSwitcherMetric() {

            // Two switchers share what remains. For example, a width of 201 gives (201 - 6) / 2 =
            // 97 each, and integer division drops the odd unit.
            int valueLabelWidth = dimensionProvider.getDefaultRadioSwitcherMetric().getWidth() - DELIMITER_LABEL_WIDTH;

            return new Metric(0, 0, valueLabelWidth / 2, getSwitcherButtonMetric().getHeight());
        }

        public Metric getEmptyDelimiterMetric() {
            return new Metric(0, 0, DELIMITER_LABEL_WIDTH, getSwitcherButtonMetric().getHeight());
        }

        public Metric getSwitcherButtonMetric() {
            return dimensionProvider.getRadioSwitcherButtonMetric();
        }

        /**
         * The description gets whatever width the parent leaves beside the switcher area, and the
         * full parent height. For example, 400 - 200 = 200.
         */
        public Metric getDescriptionMetric(Metric parentMetric) {
            return new Metric(0, 0,
                    parentMetric.getWidth() - dimensionProvider.getDefaultRadioSwitcherMetric().getWidth(),
                    parentMetric.getHeight());
        }

    }

}
