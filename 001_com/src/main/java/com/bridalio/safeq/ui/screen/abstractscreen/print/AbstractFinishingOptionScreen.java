/*
 * Builds a paged screen where the user edits the finishing settings of one print job. The
 * constructor builds a working FinishingOptions object from the job's own finishing options.
 * createCommonElements creates the OK and back buttons and a DataPager filled with one item per
 * setting. fillLayout places the bottom menu and the pager arrows and shows the current page. The
 * option items, the copies listener, the page-range listener and the OK listener all receive that
 * same working object, so the OK listener sees whatever the items changed. createCommonElements
 * must run before fillLayout, which reads the buttons and the pager.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.print;

import com.bridalio.safeq.jobs.entity.Binding;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.Folding;
import com.bridalio.safeq.jobs.entity.PageRange;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.Punching;
import com.bridalio.safeq.jobs.entity.Stapling;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.input.OKInputActionEvent;
import com.bridalio.safeq.ui.component.radio.FromTo;
import com.bridalio.safeq.ui.component.radio.IntSwitcherSettings;
import com.bridalio.safeq.ui.component.radio.OptionRadioIntSwitcher;
import com.bridalio.safeq.ui.component.radio.PageRangeSettings;
import com.bridalio.safeq.ui.component.radio.PageRangeSwitcher;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.PagerButtonType;
import com.bridalio.safeq.ui.framework.print.finishingoptions.FinishingOptionCreator;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.BindingOption;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.FoldingOption;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.JobColorOption;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.JobSideOption;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.PunchHolesOption;
import com.bridalio.safeq.ui.framework.print.finishingoptions.options.StapleOption;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.PagerUIControl;
import com.bridalio.safeq.ui.pager.creator.ListItemCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public abstract class AbstractFinishingOptionScreen extends AbstractTerminalScreen {

    private final transient Log log = LoggerFactory.getLogger(this);
    protected DataPager pager;
    protected SafeqImageButton backButton;
    protected SafeqColorfulButton okButton;
    protected PrintJobDetail printJobDetail;
    /**
     * Working options object shared by the OK listener and every option item; it is built once per
     * screen in the constructor.
     */
    private FinishingOptions finishingOptions;

    /**
     * printJobDetail and its getSafeQPrintJob() must be non-null, otherwise the finishing-options
     * lookup throws a NullPointerException here.
     */
    public AbstractFinishingOptionScreen(final Window rootWindow, final TerminalListenerFactory listenerFactory, final PrintJobDetail printJobDetail) {
        super(rootWindow, listenerFactory, true);
        this.printJobDetail = printJobDetail;
        finishingOptions = new FinishingOptions(printJobDetail.getSafeQPrintJob().getFinishingOptions());
    }

    @Override
    public void createCommonElements() {
        createButtons();
        createPager();
    }

    public void init() {
        // Currently not needed
    }

    /**
     * Relies on createCommonElements having run; with pager still null, showCurrentPage throws a
     * NullPointerException.
     */
    @Override
    public void fillLayout() {
        displayBottomMenu();
        displayNavigationComponents();
        pager.showCurrentPage();
    }

    private void createButtons() {
        // The OK listener gets the same finishingOptions instance that the pager items and
        // listeners write to, so pressing OK hands over the user's edits.
        okButton = TerminalElementCreatorFacade.createColorfulButton(this,
                                                                     new Text("btnOk"),
                                                                     listeners.getFinishingOptionOKActionListener(printJobDetail, finishingOptions));
        // Back is created as the left pager button rather than a menu button, so
        // displayNavigationComponents places it next to the pager arrows.
        backButton = TerminalElementCreatorFacade.createPagerButton(this,
                                                                    PagerButtonType.LEFT_BUTTON,
                                                                    listeners.getPrintJobInfoListener(printJobDetail));
    }

    private void displayBottomMenu() {
        final AbstractRelativeLayout menu = LayoutElementCreatorFacade.createBottomMenuLayout();
        // Only OK goes into the bottom menu; back is shown with the pager controls instead.
        menu.add(new SafeqComponent[]{okButton});
        menu.displayItems();
    }

    private void createPager() {
        final PagerUIControl pagerUIControlComponent = new PagerUIControl(this);
        final DisplayFrame pagerDisplayFrame = TerminalElementCreatorFacade.createPagerDisplayFrame(this);
        final ListItemCreator itemListCreator = new FinishingOptionCreator(this);
        // Page size comes from the scan-options item count of the dimension provider, not a
        // print-specific value.
        final int itemsPerPage = TerminalElementCreatorFacade.getDimensionProvider().getScanOptionsItemsPerPage();
        pager = new DataPager(pagerDisplayFrame, itemListCreator, pagerUIControlComponent, itemsPerPage);
        // The item list is built once, when the pager is created; fillLayout only shows pages and
        // never rebuilds it.
        pager.setData(createFinishingOptionData(finishingOptions));
    }

    /**
     * Items are added in a fixed order: color, copies, side, page range, punching, stapling,
     * folding, binding. Copies and page range are always present. Each other setting gets an
     * editable item with its current value when allowed. When it is not allowed but is named as
     * the cause of an incompatibility, it still gets an item, and otherwise it is omitted.
     * Example: punching disallowed but causing the incompatibility yields a PunchHolesOption with
     * Punching.NONE and flag true.
     */
    private List createFinishingOptionData(final FinishingOptions finishingOptions) {
        final List data = new ArrayList();

        if (finishingOptions.isColorAllowed()) {
            data.add(new JobColorOption(new Text("lblJobColor"), finishingOptions.getColor(), finishingOptions, false));
        } else {
            // Unlike punching, stapling, folding and binding, the incompatible color item keeps
            // the current value and flag false, differing only in its label key.
            if (finishingOptions.isIncompatibilityCausedByColor()) {
                data.add(new JobColorOption(new Text("lblJobColorIncompatible"), finishingOptions.getColor(), finishingOptions, false));
            }
        }

        // Starts from the current copy count, with Integer.MAX_VALUE passed as the second
        // IntSwitcherSettings argument.
        final OptionRadioIntSwitcher option = new OptionRadioIntSwitcher(this, ElementDimensionProviderFactory.getElementDimensionProvider().getPrintJobListItemMetric(),
                                                                         new Text("lblCopiesOption"), new IntSwitcherSettings(finishingOptions.getCopies(), Integer.MAX_VALUE), listeners,
                                                                         new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                // Two event kinds arrive: a typed entry (OKInputActionEvent, read via
                // getInputAsInt) or a switcher step whose source is an Integer; any other source
                // type makes the cast throw ClassCastException.
                if (actionEvent instanceof OKInputActionEvent) {
                    finishingOptions.setCopies(((OKInputActionEvent) actionEvent).getInputAsInt());
                } else {
                    final Integer value = (Integer) actionEvent.getSource();
                    finishingOptions.setCopies(value);
                }
            }
        });
        data.add(option);

        if (finishingOptions.isDuplexAllowed()) {
            data.add(new JobSideOption(new Text("lblJobSide"), finishingOptions.getSide(), finishingOptions, false));
        } else {
            // Same pattern as color: keeps the current side value under an incompatibility label.
            if (finishingOptions.isIncompatibilityCausedByDuplex()) {
                data.add(new JobSideOption(new Text("lblJobSideIncompatible"), finishingOptions.getSide(), finishingOptions, false));
            }
        }
        data.add(createPageRangeData());

        if (finishingOptions.isPunchingAllowed()) {
            data.add(new PunchHolesOption(new Text("lblPunching"), finishingOptions.getPunching(), finishingOptions, false));
        } else {
            if (finishingOptions.isIncompatibilityCausedByPunching()) {
                data.add(new PunchHolesOption(new Text("lblPunching"), Punching.NONE, finishingOptions, true));
            }
        }
        if (finishingOptions.isStaplingAllowed()) {
            data.add(new StapleOption(new Text("lblStapling"), finishingOptions.getStapling(), finishingOptions, false));
        } else {
            if (finishingOptions.isIncompatibilityCausedByStapling()) {
                data.add(new StapleOption(new Text("lblStapling"), Stapling.NONE, finishingOptions, true));
            }
        }
        if (finishingOptions.isFoldingAllowed()) {
            data.add(new FoldingOption(new Text("lblFolding"), finishingOptions.getFolding(), finishingOptions, false));
        } else {
            if (finishingOptions.isIncompatibilityCausedByFolding()) {
                data.add(new FoldingOption(new Text("lblFolding"), Folding.NONE, finishingOptions, true));
            }
        }
        if (finishingOptions.isBindingAllowed()) {
            data.add(new BindingOption(new Text("lblBinding"), finishingOptions.getBinding(), finishingOptions, false));
        } else {
            if (finishingOptions.isIncompatibilityCausedByBinding()) {
                data.add(new BindingOption(new Text("lblBinding"), Binding.NONE, finishingOptions, true));
            }
        }

        return data;
    }

    private PageRangeSwitcher createPageRangeData() {
        // The initial range is read from the job's own finishing options, while edits are written
        // to the working finishingOptions below.
        final PageRange pageRange = printJobDetail.getSafeQPrintJob().getFinishingOptions().getPageRange();
        // Upper bound used when the real page count is not known
        final int maxPageCount = 9999;
        // A known range is used as is. Otherwise it starts at 1 and ends at the job's total pages
        // if available, else at 9999. Example: unknown range with 12 pages gives 1 to 12, and with
        // no page count it gives 1 to 9999.
        final PageRangeSettings settings = new PageRangeSettings(maxPageCount, (pageRange.isPageRangeKnown() ? pageRange.getFirstPage() : 1), (pageRange.isPageRangeKnown()
                    ? pageRange.getLastPage() : (printJobDetail.isPagesCountAvailable() ? printJobDetail.getTotalPages() : maxPageCount)));
        final PageRangeSwitcher rangeSwitcher = new PageRangeSwitcher(this, new Text("lblPageRange"), ElementDimensionProviderFactory.getElementDimensionProvider()
                .getPrintJobListItemMetric(), settings, listeners, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                final FromTo range = (FromTo) event.getSource();
                // Normalizes a reversed entry: from 7, to 3 is stored as first page 3, last page
                // 7, so the first page never exceeds the last.
                final int min = Math.min(range.getFrom(), range.getTo());
                final int max = Math.max(range.getFrom(), range.getTo());
                log.info("Page range result values. From: [" + min + "], to: [" + max + "].");
                finishingOptions.getPageRange().setFirstPage(min);
                finishingOptions.getPageRange().setLastPage(max);
            }
        });
        return rangeSwitcher;
    }

    /**
     * Groups the back button with the pager's own page buttons in one control layout.
     */
    private void displayNavigationComponents() {
        final AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
        arrows.add(backButton);
        arrows.add(pager.getUIControl().getButtons());
        arrows.displayItems();
    }

}
