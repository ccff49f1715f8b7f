/*
 * Keeps values shared across the app: enums for image and pagination kinds, numeric and string
 * status codes, list placeholder values, time intervals in milliseconds, a map zoom limit and an
 * image base address. The non-final public static fields form mutable global state that any code
 * can read or overwrite, so what they hold depends on the order in which other code assigns them.
 */
package module.common.constants;

import java.io.File;

public class AppConstants {

    //Enumerator for image type
	public enum IMAGES{ProductImages1,eventImages1;}
	
	//Enumerator for pagination type
    public enum PAGINATION {
        First_Load, Previous, Next
    }

    //Tag For the Application
    public static final String TAG_APP = "SampleApp";

    //Default Pagination Setting
    public static final String NO_LIMITATION = "0";

    //Application Status Code
    public static final int INT_STATUS_SUCCESS = 1;
    /**
     * Every failure code is negative, from -10 to -13, while success is 1, so no failure code can
     * be mistaken for success.
     */
    public static final int INT_STATUS_FAILED_DOWNLOAD = -10;
    public static final int INT_STATUS_FAILED_CLIENT = -11;
    public static final int INT_STATUS_FAILED_IO = -12;
    public static final int INT_STATUS_FAILED_TIMEOUT = -13;

    //list  DEFAULT ID & DEFAULT_NAME
    public static final String DEFAULT_NAME = "- Please Select -";
    /**
     * Stored as a string, like DEFAULT_NAME, to match the placeholder entry of a selection list.
     */
    public static final String DEFAULT_ID = "-100";
    public static final String SEARCH="Search";

    //Application Status String
    public static final String STATUS_0 = "0";
    public static final String STATUS_MINUS_1 = "-1";
    public static final String STATUS_1 = "1";

    //Path Seperator
    public static final String PATH_SEPERATOR = File.separator;

    /**
     * A_MINUTE works out to 60000 and LOCATION_UPDATE_INTERVAL to 5 × 60000 = 300000 milliseconds.
     */
    public static final long A_SECOND = 1000L;
    public static final long A_MINUTE = A_SECOND * 60L;
    public static final long LOCATION_UPDATE_INTERVAL = A_MINUTE * 5L;
    
    public static final int MAX_ZOOM_LEVEL = 8;  //Zoom level of the maps accepted for zooming the maps

    //server uri
    public static final String IMAGE_URL = "http://images.example/";
    


    /**
     * These slots are not final and start at 0 or null until other code assigns them.
     */
    public static int Notificationrequestcode = 0;
    public static String company_main_image=null;
    public static String fav_main_image=null;

    public static String health_main_image=null;
    public static String fight_main_image=null;

    public static String health_branch_main_image=null;
    public static String prdct_main_image=null;

    /**
     * Page numbering starts at 1, not 0.
     */
    public static int page=1;

    public static String health_fav_id=null;
    public static String health_brnch_fav_id=null;
    public static String cmpny_fav_id=null;
    public static String fight_fav_id=null;

    public static String health_offer_fav_id=null;
    public static String health_brnch_offer_fav_id=null;
    public static String cmpny_offer_fav_id=null;
    public static String fight_offer_fav_id=null;
    
    public static String health_offer_flw_id=null;
    public static String health_brnch_offer_flw_id=null;
    public static String cmpny_offer_flw_id=null;
    public static String fight_offer_flw_id=null;

}
