package com.bridalio.safeq.ui.pager;

import java.io.Serializable;

/**
 * Tracks the page arithmetic for a pager. Pages are 0-based, and currentPage is kept within
 * 0..pages-1, or 0 when there are no pages.
 */
public class PageSwitcher implements Serializable {

    private static final int DEFAULT_ITEMS_PER_PAGE = 1;

    private static final long serialVersionUID = 8477941792876505336L;

    /**
     * Number of items displayed on page.
     */
    private int filesPerPage = DEFAULT_ITEMS_PER_PAGE;

    /**
     * Current page number where we want to move.
     */
    private int currentPage = 0;

    /**
     * Total available pages in list.
     */
    private int pages = 0;

    /**
     * Total number of items in list.
     */
    private int records = 0;

    /**
     * Construct pager with given number of records and items per page
     */
    public PageSwitcher(int recordsCount, int itemsPerPage) {
        this.records = recordsCount;
        this.filesPerPage = itemsPerPage;
        updatePagesCount();
    }

    /**
     * @return start position from current page where fetching output data.
     */
    public int getStartPosition() {
        return currentPage * filesPerPage;
    }

    /**
     * @return last position from current page where fetching output data.
     */
    public int getLastPosition() {
        int tmpPosition = getStartPosition();
        // The last index is clamped to the final record. Example: 7 records, 3 per page, page 2:
        // start 6, 6+2=8 > 6, so 6 is returned.
        return (tmpPosition + (filesPerPage - 1) > records - 1) ? (records - 1) : tmpPosition + filesPerPage - 1;
    }

    /**
     * Switch to next page.
     */
    public void nextPage() {
        if (currentPage < pages - 1) {
            currentPage++;
        }
    }

    /**
     * Switch to previous page.
     */
    public void previousPage() {
        if (currentPage > 0) {
            currentPage--;
        }
    }

    /**
     * @return true if current page is last page.
     */
    public boolean isLastPage() {
        // With no pages the switcher counts as both first and last, so both navigation buttons end
        // up disabled.
        return (pages == 0 || currentPage + 1 == pages);
    }

    /**
     * @return true if current page is first page.
     */
    public boolean isFirstPage() {
        return (pages == 0 || currentPage == 0);
    }

    /**
     * @return current page.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * @return number of pages available.
     */
    public int getPages() {
        return pages;
    }

    /**
     * @return number of files/items per page.
     */
    public int getFilesPerPage() {
        return filesPerPage;
    }

    /**
     * Change new value of files/items per page.
     */
    public void setFilesPerPage(int files_per_page) {
        this.filesPerPage = files_per_page;
        updatePagesCount();
    }

    /**
     * Change number of available records/items.
     */
    public void setRecordsCount(int recordsCount) {
        this.records = recordsCount;
        updatePagesCount();
    }

    /**
     * Sets current page to specific page
     * @param currentPage page to display
     */
    public void setCurrentPage(int currentPage) {
        // Out-of-range pages are ignored and the current page stays unchanged.
        if (currentPage >= 0 && currentPage < this.pages) {
            this.currentPage = currentPage;
        }
    }

    /**
     * Update page counter.
     */
    private void updatePagesCount() {
        // Rounds up. Example: 7 records with 3 per page gives 2 + 1 = 3 pages.
        pages = (records != 0 ? (records / filesPerPage + (records % filesPerPage != 0 ? 1 : 0)) : 0);
        // Shrinking data pulls the current page back to the last page. With zero pages this gives
        // -1, which the next check raises to 0.
        if (currentPage > pages - 1) {
            currentPage = pages - 1;
        }
        if (currentPage < 0){
            currentPage = 0;
        }
    }

    public String toString() {
        return "SafeqPager{"
                + "filesPerPage: [" + filesPerPage + "]"
                + ", currentPage: [" + currentPage + "]"
                + ", pages: [" + pages + "]"
                + ", records: [" + records + "]"
                + '}';
    }
}
