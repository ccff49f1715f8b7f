/*
 * Maps each server operation to the name of the script file that serves it, read through
 * getFileName. The constants cover device registration, contact, view counting, listings and
 * static pages, plus add, remove and retrieve of favourites and follows for health clubs,
 * branches, fighting techniques, companies and their offers.
 */
package module.common.http;

public enum HttpRequester {
    ADDREGID_REQUESTER("register.php"),
    CHECKREGID_REQUESTER("check_regid.php"),
    DEVICE_REGISTRATION("register_devices.php"),
    CONTACTUS("contact_us.php"),
    NO_OF_VIEWS_COUNTING("no_of_views.php"),

    /**
     * Health club listings come in three calls: offers, branches and club data.
     */
    HEALTHCLUBSUB_OFFER_DATA_REQUESTER("get_health_club_offer.php"),
    HEALTHCLUBSUB_DATA_REQUESTER("get_health_club_branches.php"),
    HEALTHCLUB_DATA_REQUESTER("get_health_club_data.php"),

    FIGHTING_TECH_OFFER_LISTING("get_fighting_teqnique_offer.php"),
    FIGHTING_TECH_LISTING("get_fighting_teqnique_data.php"),

    GET_FIGHTING_TECHNIQUES_BRANCHES("get_fighting_technique_branches.php"),


    COMPANY_OFFER_LISTING("get_company_offer_data.php"),
    COMPANY_LISTING("get_company_data.php"),

    GET_STATIC_PAGE_DATA("get_static_page_data.php"),
    PRODUCT_CAT_LISTING("get_product_data.php"),
    GET_SUB_PRODUCT_DATA("get_sub_product_data.php"),

    ADD_FAV_HEALTH_CLUB("add_health_club_favourits.php"),
    ADD_FAV_FIGHTING_TECH("add_fighting_technique_favourits.php"),
    ADD_FAV_COMPANY("add_company_favourits.php"),
    ADD_FAV_COMPANY_OFFER("add_company_offer_favourits.php"),

    ADD_FAV_HEALTHCLUB_BRANCH("add_health_club_branch_favourits.php"),
    ADD_HEALTH_CLUB_OFFER_FAV("add_health_club_offer_favourits.php"),
    ADD_FAV_FIGHTING_TECH_OFFER("add_fighting_technique_offer_favourits.php"),

    ADD_FOLLOW_COMPANY_OFFER("add_company_offer_follow.php"),
    ADD_FOLLOW_FIGHTING_TECH_OFFER("add_fighting_technique_offer_follow.php"),
    ADD_FOLLOW_HEALTH_CLUB_OFFER("add_health_club_offer_follow.php"),

    /**
     * Each remove constant pairs with an add constant of the same item kind above.
     */
    REMOVE_FAV_HEALTH_CLUB("remove_health_club_favourits.php"),
    REMOVE_FAV_FIGHTING_TECH("remove_fighting_technique_favourite.php"),
    REMOVE_FAV_COMPANY("remove_company_favourits.php"),
    REMOVE_FAV_COMPANY_OFFER("remove_company_offer_favourits.php"),
    REMOVE_HELTHCLUB_BRANCH_FAV("remove_health_club_branch_favourits.php"),
    REMOVE_HELTHCLUB_OFFER_FAV("remove_health_club_offer_favourits.php"),
    REMOVE_FAV_FIGHTING_TECH_OFFER("remove_fighting_technique_offer_favourits.php"),

    REMOVE_FOLLOW_COMPANY_OFFER("remove_company_offer_follow.php"),
    REMOVE_FOLLOW_FIGHTING_TECH_OFFER("remove_fighting_technique_offer_follow.php"),
    REMOVE_FOLLOW_HEALTH_CLUB_OFFER("remove_health_club_offer_follow.php"),

    /**
     * Retrieve constants spell the word as "retrive" in both the constant and file name, except
     * the last one.
     */
    RETRIVE_FOLLOW_HEALTH_CLUB("retrive_health_club_offer_follow.php"),
    RETRIVE_FOLLOW_FIGHTING_TECH("retrive_fighting_technique_offer_follow.php"),
    RETRIVE_FOLLOW_COMPANY("retrive_company_offer_follow.php"),

    RETRIVE_FAV_HEALTH_CLUB("retrive_health_club_favourits.php"),
    RETRIVE_FAV_HEALTH_CLUB_BRANCH("retrive_health_club_branch_favourits.php"),
    RETRIVE_FAV_HEALTH_CLUB_OFFER("retrive_health_club_offer_favourits.php"),

    RETRIVE_FAV_FIGHTING_TECH("retrive_fighting_technique_favourits.php"),
    RETRIVE_FAV_FIGHTING_TECH_OFFER("retrive_fighting_technique_offer_favourits.php"),

    RETRIVE_FAV_COMPANY("retrive_company_favourits.php"),
    RETRIVE_FAV_COMPANY_OFFER("retrive_company_offer_favourits.php"),

    ADD_FIGHTING_TECHNIQUES_BRANCH_FAV("add_fighting_technique_branch_favourits.php"),
    REMOVE_FIGHTING_TECHNIQUES_BRANCH_FAV("remove_fighting_technique_branch_favourits.php"),
    /**
     * The file names are returned character for character, so any spelling change here changes the
     * file name that callers receive.
     */
    RETRIVE_FIGHTING_TECHNIQUES_BRANCH_FAV("retrieve_fighting_technique_branch_favourits.php");

    /**
     * Set once per constant by the constructor; nothing in the enum reassigns it.
     */
    private String fileName;

    /**
     * Enum constructors run only once for each constant, when the enum class initialises.
     */
    private HttpRequester(String file) {
        this.fileName = file;
    }

    /**
     * Returns just the bare file name, without any base address or query string.
     */
    public String getFileName() {
        return this.fileName;
    }
}
