package com.bridalio.safeq.ui.component.icon;

/**
 * File names resolved by IconFactory. Names passed to getIcon are appended to the resolution
 * directory, e.g. CHECKBOX_CHECKED on screen type 3 loads "/images/wvga/checkbox_active.jpg".
 * Names passed to getSharedIcon go directly under "/images/", e.g. BUTTON_UP loads
 * "/images/arrow_up.jpg". The cache is keyed by the bare name, so request each name through only
 * one of the two methods; whichever loads it first is returned by both. LoadImagesTask reads the
 * arrays below in the order SHARED, COMMON, then UWVGA on screen type 2 only. Within an array
 * entries load in order. An interrupted run leaves the later entries uncached, and they load on
 * first request.
 */
public interface IconName {

    //
    // card screen
    //
    public final static String BRIDALIO_AUTH_LOGO = "safeq_logo.jpg";
    /**
     * The logo and authentication icons in this group are in no cache array. They load from the
     * resolution directory on first request.
     */
    public final static String BRIDALIO_MAIN_LOGO = "main_logo.jpg";
    public final static String BRIDALIO_EXIT_LOGO = "logout.jpg";
    public final static String CARD_ICON = "card_authentication.jpg";
    public final static String LOGIN_PASSWORD_BUTTON = "user_pass.jpg";
    public final static String LOGIN_PASSWORD_BUTTON_INV = "user_pass_active.jpg";
    public final static String PIN_BUTTON = "PIN_authentication.jpg";
    public final static String PIN_BUTTON_INV = "PIN_authentication_active.jpg";
    public final static String PUK_BUTTON = "activation_cac.jpg";
    public final static String PUK_BUTTON_INV = "activation_cac_active.jpg";
    public final static String LOGIN_PASSWORD_ACTIVATION_BUTTON = "activation_user_pass.jpg";
    public final static String LOGIN_PASSWORD_ACTIVATION_BUTTON_INV = "activation_user_pass_active.jpg";

    //
    // checkbox
    //
    public final static String CHECKBOX_CHECKED = "checkbox_active.jpg";
    /**
     * Both checkbox states are in ICONS_TO_CACHE_COMMON, so ImageCheckBox finds them in the cache
     * once caching has reached them.
     */
    public final static String CHECKBOX_UNCHECKED = "checkbox.jpg";


    /* ---
             Arrow icons
    --- */

    public final static String BUTTON_UP = "arrow_up.jpg";
    /**
     * Arrow icons are cached through getSharedIcon. A getIcon call for one of them made before
     * caching reaches it loads from the resolution directory instead.
     */
    public final static String BUTTON_UP_DISABLED = "arrow_up_disabled.jpg";
    public final static String BUTTON_DOWN = "arrow_down.jpg";
    public final static String BUTTON_DOWN_DISABLED = "arrow_down_disabled.jpg";
    public final static String BUTTON_LEFT = "arrow_left.jpg";
    public final static String BUTTON_LEFT_DISABLED = "arrow_left_disabled.jpg";

    /* ---
     Main menu icons
    --- */

    //
    // print options menu
    //
    public final static String PRINT_OPTIONS_MENU = "options.jpg";
    /**
     * The print options, switch and job icons are cached only on screen type 2. On other screens
     * they load on first request.
     */
    public final static String PRINT_OPTIONS_MENU_INV = "options_active.jpg";
    public final static String PRINT_OPTIONS_MENU_DISABLED = "options_disabled.jpg";
    //
    // print switches menu
    //
    public final static String PRINT_SWITCH_MENU = "switch.jpg";
    public final static String PRINT_SWITCH_MENU_INV = "switch_active.jpg";
    public final static String PRINT_SWITCH_MENU_DISABLED = "switch_disabled.jpg";
    //
    // print jobs menu
    //
    public final static String PRINT_WAITING = "job_waiting.jpg";
    public final static String PRINT_WAITING_INV = "job_waiting_selected.jpg";
    public final static String PRINT_PRINTED = "job_printed.jpg";
    public final static String PRINT_PRINTED_INV = "job_printed_selected.jpg";
    public final static String PRINT_FAVORITE = "job_favorites.jpg";
    public final static String PRINT_FAVORITE_INV = "job_favorites_selected.jpg";
    //
    // print all menu
    //
    public final static String PRINT_ALL_MENU = "print_all.jpg";
    public final static String PRINT_ALL_MENU_INV = "print_all_active.jpg";
    public final static String PRINT_ALL_MENU_DISABLED = "print_all_disabled.jpg";
    //
    // print job menu
    //
    public final static String PRINT_JOB_MENU = "print_large.jpg";
    public final static String PRINT_JOB_MENU_INV = "print_large_active.jpg";
    public final static String PRINT_JOB_MENU_DISABLED = "print_large_disabled.jpg";
    //
    // scan job menu
    //
    public final static String SCAN_JOB = "button_scan.jpg";
    public final static String SCAN_JOB_INV = "button_scan_active.jpg";
    public final static String SCAN_JOB_DISABLED = "button_scan_disabled.jpg";
    //
    // scan options menu
    //
    public final static String SCAN_OPTIONS = "scan_options.jpg";
    public final static String SCAN_OPTIONS_INV = "scan_options_active.jpg";
    public final static String SCAN_OPTIONS_DISABLED = "scan_options_disabled.jpg";
    //
    // scan job parameters menu
    //
    public final static String SCAN_PARAMETERS = "workflow_parameters.jpg";
    public final static String SCAN_PARAMETERS_INV = "workflow_parameters_active.jpg";
    public final static String SCAN_PARAMETERS_DISABLED = "workflow_parameters_disabled.jpg";

    /* ---
             Menu icons
    --- */

    //
    //right menu
    //
    public final static String MENU_PRINT = "menu/print.jpg";
    /**
     * A subdirectory in the value stays under the resolution directory and is part of the cache
     * key. For example, MENU_PRINT on screen type 2 loads "/images/uwvga/menu/print.jpg".
     */
    public final static String MENU_PRINT_INV = "menu/print_active.jpg";

    public final static String MENU_SCAN = "menu/scan.jpg";
    public final static String MENU_SCAN_INV = "menu/scan_active.jpg";

    public final static String MENU_BILLING = "menu/billing_codes.jpg";
    public final static String MENU_BILLING_INV = "menu/billing_codes_active.jpg";

    //
    //main
    //
    //info icons
    public final static String INFO = "bottom_menu/info.jpg";
    /**
     * All bottom_menu icons are in ICONS_TO_CACHE_COMMON and are cached for every resolution.
     */
    public final static String INFO_INV = "bottom_menu/info_active.jpg";
    public final static String INFO_DISABLED = "bottom_menu/info_disabled.jpg";
    //favorite icons
    public final static String FAVORITE = "bottom_menu/star.jpg";
    public final static String FAVORITE_INV = "bottom_menu/star_active.jpg";
    public final static String FAVORITE_DISABLED = "bottom_menu/star_disabled.jpg";
    //delete icons
    public final static String DELETE = "bottom_menu/trash.jpg";
    public final static String DELETE_INV = "bottom_menu/trash_active.jpg";
    public final static String DELETE_DISABLED = "bottom_menu/trash_disabled.jpg";
    //search icons
    public final static String SEARCH = "bottom_menu/search.jpg";
    public final static String SEARCH_INV = "bottom_menu/search_active.jpg";
    //expand icons
    public final static String EXPAND = "bottom_menu/expand.jpg";
    public final static String EXPAND_INV = "bottom_menu/expand_active.jpg";
    public final static String EXPAND_DISABLED = "bottom_menu/expand_disabled.jpg";
    //select all icons
    public final static String SELECT = "bottom_menu/select.jpg";
    public final static String SELECT_INV = "bottom_menu/select_active.jpg";
    public final static String SELECT_DISABLED = "bottom_menu/select_disabled.jpg";

    /* ---
             Bitmap icons
    --- */

    public final static String BMP_SELECT_LIST = "selectList.bmp";
    public final static String BMP_BROWSE_FOLDER = "browseFolder.bmp";
    /**
     * Unlike the two bitmaps above it, BMP_FOLDER is in no cache array. It loads on first request.
     */
    public final static String BMP_FOLDER = "folder.bmp";

    /*
     * Folder UP icons
     */
    public final static String FOLDER_UP = "folderUp.jpg";
    /**
     * The folder up, folder home and cancel scan parameter icons are in ICONS_TO_CACHE_SHARED and
     * are loaded from "/images/".
     */
    public final static String FOLDER_UP_ACTIVE = "folderUpActive.jpg";
    public final static String FOLDER_UP_DISABLED = "folderUpDisabled.jpg";

    /*
     * Folder HOME icons
     */
    public final static String FOLDER_HOME = "home_normal.jpg";
    public final static String FOLDER_HOME_ACTIVE = "home_active.jpg";
    public final static String FOLDER_HOME_DISABLED = "home_disabled.jpg";

    /*
     * Cancel scan parameter icons
     */
    public final static String CANCEL_SCAN_PARAMETER = "scan_param_cancel.jpg";
    public final static String CANCEL_SCAN_PARAMETER_ACTIVE = "scan_parameter_cancel_active.jpg";

    /**
     * Array of icon names that should be cached when device is turned on.
     *
     * Icons in this array are shared between all resolutions and are loaded from the base image path.
     */
    final public static String[] ICONS_TO_CACHE_SHARED = new String[]{
            /* ---
                     Arrow icons  ("/images")
            --- */
            BUTTON_UP,
            BUTTON_UP_DISABLED,
            BUTTON_DOWN,
            BUTTON_DOWN_DISABLED,
            BUTTON_LEFT,
            BUTTON_LEFT_DISABLED,
             /* ---
                    Bitmap icons
            --- */
            BMP_SELECT_LIST,
            BMP_BROWSE_FOLDER,
             /*
                ---
                 Folder UP icons
                ---
             */
            FOLDER_UP,
            FOLDER_UP_ACTIVE,
            FOLDER_UP_DISABLED,
             /*
                ---
                 Folder HOME icons
                ---
             */
            FOLDER_HOME,
            FOLDER_HOME_ACTIVE,
            FOLDER_HOME_DISABLED,

            CANCEL_SCAN_PARAMETER,
            CANCEL_SCAN_PARAMETER_ACTIVE
    };

    /**
     * Array of icon names that should be cached when device is turned on.
     *
     * Icons in this array are cached on all devices and are loaded from the path of the current resolution.
     */
    final public static String[] ICONS_TO_CACHE_COMMON = new String[]{
            //Load only the icons for current resolution
            /*
                ---
                 Common
                ---
             */
            BRIDALIO_EXIT_LOGO,

            /* ---
                     Bottom menu  ("bottom_menu")
            --- */
            SELECT,
            SELECT_INV,
            SELECT_DISABLED,
            EXPAND,
            EXPAND_INV,
            EXPAND_DISABLED,
            SEARCH,
            SEARCH_INV,
            DELETE,
            DELETE_INV,
            DELETE_DISABLED,
            FAVORITE,
            FAVORITE_INV,
            FAVORITE_DISABLED,
            INFO,
            INFO_INV,
            INFO_DISABLED,

            /* ---
                     Main menu
            --- */
            //
            // print all menu
            //
            PRINT_ALL_MENU,
            PRINT_ALL_MENU_INV,
            PRINT_ALL_MENU_DISABLED,
            //
            // print job menu
            //
            PRINT_JOB_MENU,
            PRINT_JOB_MENU_INV,
            PRINT_JOB_MENU_DISABLED,
            //
            // scan job menu
            //
            SCAN_JOB,
            SCAN_JOB_INV,
            SCAN_JOB_DISABLED,
            //
            // scan options menu
            //
            SCAN_OPTIONS,
            SCAN_OPTIONS_INV,
            SCAN_OPTIONS_DISABLED,
            //
            // scan job parameters menu
            //
            SCAN_PARAMETERS,
            SCAN_PARAMETERS_INV,
            SCAN_PARAMETERS_DISABLED,

            /* ---
                     Check box icons
            --- */
            CHECKBOX_CHECKED,
            CHECKBOX_UNCHECKED
    };

    /**
     * Array of icon names that should be cached when device is turned on.
     *
     * Icons in this array are cached only on devices with UWVGA resolution.
     */
    final public static String[] ICONS_TO_CACHE_UWVGA = new String[]{
            /* ---
             Right side menu
            --- */
            //
            //right menu
            //
            MENU_PRINT,
            MENU_PRINT_INV,
            MENU_SCAN,
            MENU_SCAN_INV,
            MENU_BILLING,
            MENU_BILLING_INV,

            /* ---
                     Main menu
            --- */
            //
            // print options menu
            //
            PRINT_OPTIONS_MENU,
            PRINT_OPTIONS_MENU_INV,
            PRINT_OPTIONS_MENU_DISABLED,
            //
            // print switches menu
            //
            PRINT_SWITCH_MENU,
            PRINT_SWITCH_MENU_INV,
            PRINT_SWITCH_MENU_DISABLED,
            //
            // print jobs menu
            //
            PRINT_WAITING,
            PRINT_WAITING_INV,
            PRINT_PRINTED,
            PRINT_PRINTED_INV,
            PRINT_FAVORITE,
            PRINT_FAVORITE_INV
    };

}
