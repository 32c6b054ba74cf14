package com.bridalio.safeq.ui.pager;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.pager.creator.ListItemCreator;
import com.bridalio.safeq.ui.pager.display.DisplayFrame;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * Displays available data in pager form. Creates components for the current page via
 * the ListItemCreator and displays them in rows.
 */
public class DataPager implements Serializable {

    private static final long serialVersionUID = -6994489057941773297L;
    private static final Log log = LoggerFactory.getLogger("DataPager");

    private final PageSwitcher pageSwitcher;
    private final DisplayFrame displayFrame;
    private final ListItemCreator creator;
    private final DataChangedListener dataChangedListener;
    private final PagerUIControl pagerUIControl;
    private List pagerData;

    /**
     * Create instance of {@link DataPager}
     *
     * @param displayFrame    where data will be displayed
     * @param itemCreator     who creates items for display
     * @param pagerUIControl  controller of user input
     * @param filesPerPage    how many files per page is displayed
     */
    public DataPager(DisplayFrame displayFrame, ListItemCreator itemCreator,
                     PagerUIControl pagerUIControl, int filesPerPage) {
        this(displayFrame, itemCreator, pagerUIControl, filesPerPage, null);
    }

    /**
     * Create instance of {@link DataPager}
     *
     * @param displayFrame    where data will be displayed
     * @param itemCreator     who creates items for display
     * @param pagerUIControl  controller of user input
     * @param filesPerPage    how many files per page is displayed
     * @param callback        called every time data changes
     */
    public DataPager(DisplayFrame displayFrame, ListItemCreator itemCreator,
                     PagerUIControl pagerUIControl, int filesPerPage,
                     DataChangedListener callback) {
        // The page switcher starts with zero records until setData is called. The UI control must
        // not be null; initialize registers its button listeners against this pager.
        this.displayFrame = displayFrame;
        this.creator = itemCreator;
        this.pageSwitcher = new PageSwitcher(0, filesPerPage);
        this.pagerUIControl = pagerUIControl;
        this.pagerUIControl.initialize(this);
        this.dataChangedListener = callback;
    }

    /**
     * Shows pager message inside pager display area instead of regular pager content
     * @param message to display
     */
    public void showMessage(Text message) {
        showMessage(new Text[]{message});
    }

    /**
     * Shows pager messages inside pager display area instead of regular pager content
     * @param messages to display
     */
    public void showMessage(Text[] messages) {
        // Replaces whatever is shown with a single message component. The page switcher and button
        // state are left as they are.
        SafeqComponent message = TerminalElementCreatorFacade.createPagerMessage(displayFrame.getPagerWindow(), messages, displayFrame.getMetric());
        displayFrame.removeDisplayedItems();
        displayFrame.displayItems(new SafeqComponent[] { message });
    }

    /**
     * Moves specific page to screen if exists
     * @param page page to move
     */
    public void showPage(int page) {
        pageSwitcher.setCurrentPage(page);
        showCurrentPage();
    }

    /**
     * Displays page where desired object is located
     * @param itemData to search
     */
    public void showPageWith(Object itemData) {
        // An item that is null or not found gives index 0, so the first page is shown. Example: 4
        // files per page and the item at index 9 gives page 2.
        int itemPosition = getIndexOf(itemData);
        int page = itemPosition / pageSwitcher.getFilesPerPage();
        showPage(page);
    }
    /**
     * Display the current page
     */
    public void showCurrentPage() {
        log.memory("Creating pageSwitcher components...");
        // New components are created before the old ones are removed. Button state is updated on a
        // separate thread, so it may change after the items are displayed.
        SafeqComponent[] listPagerComponents = createCurrentPageComponents();
        displayFrame.removeDisplayedItems();
        pagerUIControl.updatePagerControlState(pageSwitcher);
        displayFrame.displayItems(listPagerComponents);
        log.memory("Pager components created");
    }

    /**
     * Move to the next page. If already at last page, nothing happens.
     */
    public void showNextPage() {
        // Returning early avoids rebuilding the page when there is nothing to move to.
        if (pageSwitcher.isLastPage())
            return;
        pageSwitcher.nextPage();
        showCurrentPage();
    }

    /**
     * Move to the previous page. If already at first page, nothing happens.
     */
    public void showPreviousPage() {
        if (pageSwitcher.isFirstPage())
            return;
        pageSwitcher.previousPage();
        showCurrentPage();
    }

    /**
     * @return list of data. Empty list if no data available.
     */
    public List getData() {
        // When no data has been set, a new empty list is returned, so adding to it does not change
        // the pager.
        return pagerData == null ? new ArrayList() : pagerData;
    }

    /**
     * Sets new recordset for the pager. After setting data for pager, the page count is
     * recalculated and the current page is kept within the available pages.
     *
     * @param recordSet currently available data to show in pager
     */
    public void setData(List recordSet) {
        // A null record set becomes an empty list. This does not redraw; call showCurrentPage to
        // display the new data. The listener runs after the page count and current page have been
        // clamped.
        this.pagerData = recordSet == null ? new ArrayList() : recordSet;
        this.pageSwitcher.setRecordsCount(this.pagerData.size());
        if (dataChangedListener != null) {
           dataChangedListener.onDataChanged();
        }
    }

    /**
     * Run through pager data items and generate components based on current pager file limits.
     *
     * @return array of pageSwitcher components
     */
    private SafeqComponent[] createCurrentPageComponents() {
        List pagerComponents = new ArrayList();
        // Empty data yields no components. This guard matters because getLastPosition returns -1
        // when there are no records.
        if (this.pagerData != null && this.pagerData.size() > 0) {
            // subList's end index is exclusive, hence the +1. Example: 7 records, 3 per page, page
            // 2 gives subList(6, 7).
            Iterator listIterator = this.pagerData.subList(
                    pageSwitcher.getStartPosition(),
                    pageSwitcher.getLastPosition() + 1).iterator();

            while (listIterator.hasNext()) {
                SafeqComponent tmpListItem = creator.createComponentListItem(listIterator.next());
                // The creator may return null for an item; such items are skipped, so a page can
                // show fewer rows than filesPerPage.
                if (tmpListItem != null)
                    pagerComponents.add(tmpListItem);
            }
        }
        return (SafeqComponent[]) pagerComponents.toArray(new SafeqComponent[pagerComponents.size()]);
    }

    /**
     * @return instance of pageSwitcher controlling variables in memory
     */
    public PageSwitcher getPageSwitcher() {
        return this.pageSwitcher;
    }

    /**
     * @return object handling user UI actions on pagination
     */
    public PagerUIControl getUIControl() {
        return pagerUIControl;
    }

    /**
     * returns index of given object
     * @param itemData to search
     * @return index of data in pager or 0
     */
    private int getIndexOf(Object itemData) {
        int index = 0;
        if (itemData != null) {
            // The first element equal to itemData wins, so duplicates resolve to the earliest
            // index.
            for (int i = 0; i < pagerData.size(); i++) {
                if (pagerData.get(i).equals(itemData)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
}
