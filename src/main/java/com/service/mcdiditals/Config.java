/*
 * Holds the app's server addresses as static strings. There are four base addresses, each passed
 * through server() so that a system property can send them to another host. Every other field is
 * one API endpoint, made by appending a path to BASE_URL. Java runs static initializers in text
 * order, so BASE_URL is set before any line that reads it. Each endpoint is joined only once, when
 * the class first loads, so assigning BASE_URL later leaves every endpoint unchanged. The image
 * bases are prefixes that callers finish with a file name, as the operator adapter does with
 * BASE_URL_IMAGE.
 */
package com.service.mcdiditals;

public class Config {

    public static String BASE_URL = server("https://portal-host.example/dashboard/api/user-app-v1/");
    /**
     * Each image base also ends with a slash, so a caller appends only a file name, with no
     * leading slash, to get a full image address.
     */
    public static String BASE_URL_IMAGE_BANNER =server("https://portal-host.example/dashboard/images/app-banner/");
   /**
    * This base and the profile base use http while the other two use https. With the server
    * property set, the scheme comes from the property instead, because server() keeps only the
    * path of the address given here.
    */
   public static  String BASE_URL_IMAGE =server("http://www.logo-host.example/dashboard/uploads/operator-logo/thumb/");

   /**
    * Like the other bases, this one is fixed when Config is first loaded, so the server property
    * must be set before any code touches Config for the redirect to take effect.
    */
   public static String BASE_URL_IMAGE_PROFILE =server("http://www.docs-host.example/dashboard/uploads/kyc-document/large/");

    //AUTHENTIFICATION
    public static String LOGIN = BASE_URL+"login";
    public static String SIGNUP = BASE_URL+ "add-blank-user";
    public  static  String NEW_VERIFYOTP_DEVICE = BASE_URL+"login-resend-otp";
    public  static  String VERIFY_DEVICE_OTP = BASE_URL+"login-new-device";
    public static String LOGIN_CHECK = BASE_URL+ "login-check";
    public static String GOOGLE_PLAY_RECHARGE = BASE_URL+"api-google-play-recharge";
    /**
     * The server matches paths as exact strings, and this one uses an underscore where most use
     * hyphens. Keep each path's spelling and case as written, as with "fastag_View_bill",
     * "lic_View_bill" and "bbps-View-bill" further down.
     */
    public static  String ADD_KYC =BASE_URL+"add_kyc";
    public static  String KYC_Status =BASE_URL+"kyc-status";
    public static  String PReMIUMPLAN_VIEW =BASE_URL+"prime-plan-status";
    public static  String PReMIUMPLAN_ACTIVE =BASE_URL+"active-prime-plan";
    public static  String RECENT_SUCCESS_LIST =BASE_URL+"report-recharge-success";
    public static  String PReMIUMPLAN_CHECK_PLAN =BASE_URL+"prime-plan-referral-level-ckeck";

    public static  String FORGET_PASSWORD =BASE_URL+"send-user-password";

    public static  String MOBILE_PREPAID_RECHARGE_OPERATOR =BASE_URL+"api-get-mobile-recharge-operator";
    /**
     * The prepaid and postpaid operator lists use different kinds of path ("api-get-..." and
     * "...-filter"), so the two groups cannot be derived from one pattern.
     */
    public static  String MOBILE_POSTPAID_RECHARGE_OPERATOR =BASE_URL+"all-operator-postpaid-payment-filter";
    public static  String MOBILE_PREPAID_RECHARGE_SUBMIT =BASE_URL+"api-mobile-prepaid-recharge";
    public static  String MOBILE_POSTPAID_RECHARGE_SUBMIT =BASE_URL+"api-postpaid-recharge";

    public static  String WALLET_AMOUNT =BASE_URL+"view-main-self-wallet";
    public static  String RECHARGE_HISTORY =BASE_URL+"view-report-recharge-view-pgn";

    public static  String DTH_RECHARGE_OPERATOR =BASE_URL+"all-operator-dth-recharge-filter";
    public static  String DTH_BOOKING_OPERATOR =BASE_URL+"dth-booking-operator-filter";
    public static  String DTH_BOOKING_PACKAGE =BASE_URL+"dth-booking-package-filter";

    public static  String DTH_RECHARGE_SUBMIT =BASE_URL+"api-dth-recharge";


    public static  String  PAYMENT_MODE =BASE_URL+"all-payment-mode-filter";
    public static  String  ALL_BANK_LIST =BASE_URL+"all-bank-name-filter";
    public static  String  INDIVIDUAL_BANK_DETAILS =BASE_URL+"switch-bank-name-details";
    public static  String  REQUEST_BANK_BALANCE =BASE_URL+"balance-request";

    public static  String  REPORT_BANK_REQUEST_HISTORY =BASE_URL+"view-report-balance-request-view";
    public static  String  BALANCE_TRANSFER_USER_DETAILS =BASE_URL+"view-prev-user-balance-transfer";
    public static  String  BALANCE_TRANSFER_OTHER_USER =BASE_URL+"balance-transfer";

    public static  String  VIEW_COMMISSION_HISTORY =BASE_URL+"view-report-commission-view";

    public static  String  ALL_COMPLAIN_FILTER =BASE_URL+"all-complain-type-filter";
    public static  String  COMPLAIN_SUBMIT =BASE_URL+"complain-request";
    public static  String  VIEW_COMPLAIN_HISTORY =BASE_URL+"view-report-complain-view";
    public static  String  VIEW_REVERT_HISTORY =BASE_URL+"view-report-revert-balance-view";
    public static  String  VIEW_ADD_BALANCE_HISTORY =BASE_URL+"view-report-add-balance-view";
    public static  String  VIEW_PROFILE =BASE_URL+"view-profile";
    public static  String  VIEW_BCCERTIFICATE =BASE_URL+"certificate";
    public static  String  USER_ADD =BASE_URL+"add-user";
    public static  String  USER_TYPE_FILTER =BASE_URL+"my-user-type-filter";
    public static  String  USER_LIST_VIEW =BASE_URL+"view-user-view";
    /**
     * USER_LIST_VIEW_NEW is a separate endpoint from USER_LIST_VIEW, with its own path. Both
     * fields exist, so callers choose between them by name.
     */
    public static  String  USER_LIST_VIEW_NEW =BASE_URL+"view-user-view-new";
    public static  String  NOTIFICATION_REPORT =BASE_URL+"view-report-notification-view";


    public static  String  NOTIFICATION_FETCH =BASE_URL+"fetch-notification";
    public static  String  VIEW_NEWS =BASE_URL+"view-news-msg";
    public static  String  VIEW_ALL_TRANSACTION_REPORT =BASE_URL+"view-report-transaction-view-pgn";
    public static  String  ALL_OPERATOR_VIEW =BASE_URL+"all-operator-recharge-filter";
    public static  String  MY_PACKAGE_LIST =BASE_URL+"package-management-details-view";
    public static  String  CHANGE_PASSWORD =BASE_URL+"change-password";
    public static  String  MOBILIE_MPLAN_ROFFER =BASE_URL+"planapi-mobile-roffer";
    public static  String  MOBILIE_MPLAN_VPLAN =BASE_URL+"planapi-mobile-offer-short";
    public static  String  MPLAN_CIRCLE_FILTER =BASE_URL+"all-circle-filter";
    public static  String  MPLAN_OPREATOR =BASE_URL+"all-operator-mplan-filter";
    public static  String  DTH_MPLAN_CUSTOMER_DETAILS =BASE_URL+"planapi-dth-customer-info";
    public static  String  ELECTRIC_BILL_OPERATOR =BASE_URL+"all-operator-electricity-filter";

    /**
     * This field holds the same address as BROADBAND_BILL_FATCH_BBPS, and ELECTRIC_BILL_RECHARGE
     * holds the same address as BBPS_BILL_RECHARGE. Each field is a separate string, so editing
     * one member of a pair does not change the other.
     */
    public static  String  ELECTRIC_BILL_FATCH =BASE_URL+"bbps-View-bill";
    public static  String  FASTAG_BILL_FATCH =BASE_URL+"fastag_View_bill";
    public static  String  INSURANCE_BILL_FATCH =BASE_URL+"api-insurance-bill-payment-check";

    public static  String  ELECTRIC_BILL_RECHARGE =BASE_URL+"bbps-bill-payment";
    public static  String  INSURANCE_BILL_RECHARGE =BASE_URL+"api-insurance-bill-payment";

    public static  String  DTH_BOOKING_LIST =BASE_URL+"view-dth-package-booking-list";
    public static  String  DTH_BOOKING_CONFIRM =BASE_URL+"dth-package-conform-booking";
    public static  String  DTH_BOOKING_REPORT_VIEW =BASE_URL+"view-report-dth-booking-view";
    public static String OWN_BANK_PREF_LIST = BASE_URL + "all-bank-list";
    public static String OWN_BANK_LIST = BASE_URL + "view-bank-details-view";
    public static String OWN_BANK_ADD_DETAILS = BASE_URL + "insert-bank";
    public static String OWN_BANK_EDIT_DETAILS = BASE_URL + "edit-bank-details";
    public  static  String DOWNLINE_FUNDREQUEST_LIST =BASE_URL+"view-report-balance-request-view-downline";
    public static  String PACKAGE_SERVICE_TYPE =BASE_URL+"all-service-category-filter";
    public static  String ADD_PACKAGE =BASE_URL+"add-package";
    /**
     * USERTYPE_DATA, declared further down, holds this same "user-filter-downline" address as an
     * independent field.
     */
    public static  String USER_FILTER_DOWNLINE =BASE_URL+"user-filter-downline";
    public static  String PACKAGE_DATA =BASE_URL+"all-package-and-service-type-filter";
    public static  String ADD_ASSIGN_PACKAGE =BASE_URL+"add-assign-package";
    public static  String VIEW_MY_PACKAGE =BASE_URL+"view-my-package-view";
    public static  String PACKAGE_DELETE =BASE_URL+"delete-package-name";
    public static  String EDIT_PACKAGE_MANAGEMENT_DETAILS_VIEW =BASE_URL+"edit-package-management-details-view";
    public static  String PACKAGE_MANAGEMENT_DETAILS_UPDATE =BASE_URL+"package-management-details-update";
    public static  String VIEW_ASSIGNED_PACKAGED_VIEW =BASE_URL+"view-assigned-package-view";
    public static  String ASSIGN_PACKAGE_SELECTE_DATE =BASE_URL+"assigned-package-select-data";
    public static  String EDIT_ASSIGN_PACKAGE =BASE_URL+"edit-assign-package";
    public static  String ADD_BALANCE_UPI =BASE_URL+"add-balance-upi";
    public static  String VIEW_REPORT_COMPLAIN_VIEW_DOWNLINE =BASE_URL+"view-report-complain-view-downline";
    public static  String REPORT_COMPLAIN_DOWNLINE_UPDATE =BASE_URL+"report-complain-downline-update";
    /**
     * Config.BASE_URL is the same field as the bare BASE_URL used on the other lines, so this
     * address is built the same way. The same holds for GET_DOWNLINE_RECHARGE_URL.
     */
    public static  String GET_FEAATURED_SLIDER_URL = Config.BASE_URL + "api-app-bnner";
    public static  String MANUAL_ELECRRIC_BILL =BASE_URL+"api-electric-bill-payment-manual";
    /**
     * This is the only endpoint here whose path ends in ".php". Every other path is extensionless.
     */
    public static  String PAYTM_TRANSACTION =BASE_URL+"paytm-Transaction.php";
    public static  String PAYTM_TRANSACTION_BALANCE_SAVE_SERVER =BASE_URL+"add-balance-paytm-payment-gateway";
    public static  String BALANCE_TRANSFER_DOWNLINE =BASE_URL+"balance-transfer-downline";
    public static  String USERTYPE_DATA =BASE_URL+"user-filter-downline";
    public static  String SWITCH_API_UPLINE_REPORT =BASE_URL+"switch-api-upline-report-balance-status";
    public static  String SWITCH_API_UPLINE_REMARK =BASE_URL+"switch-fund-request-upline-remarks";
    public static  String DOWNLINE_FUND_TRANSFER_REPORT =BASE_URL+"view-report-balance-transfer-view";
    public static  String API_UPI_LIST =BASE_URL+"api-upi-list";
    public static  String AEPS_SETTEL_CHARGE =BASE_URL+"api-settlement-charge-check";
    public static  String API_AEPS_DTAILS_BANK =BASE_URL+"view-settlement-bank-details-view";
    public static  String API_AEPS_UPDATE_BANK =BASE_URL+"edit-settlement-bank-details";
    public static  String API_AEPS_BALK_LIST =BASE_URL+"aeps-bank-list-filter";
    public static  String API_AEPS_BLANCE_INFO =BASE_URL+"api-aeps-yesmoney-balance-enquiry";
    public static  String API_AEPS_BLANCE_WITHDRAWAL =BASE_URL+"api-aeps-yesmoney-withdrawal";
    public static  String API_AEPS_REPORT =BASE_URL+"view-report-aeps-view";
    public static  String DMR_FIRTST_STEP =BASE_URL+"api-dmt-step-0-pp";
    /**
     * Java names are case sensitive, so DMR_Add_BENEFICIARY and DMR_ADD_BENEFICIARY are two
     * distinct fields. They hold different paths, so a caller must use the exact spelling of the
     * one it means.
     */
    public static  String DMR_Add_BENEFICIARY =BASE_URL+"api-dmt-add-beneficiaries-pp";
    public static  String DMR_REMITTER_REGISTRATION_FULL =BASE_URL+"api-dmt-remitter-registration";
    public static  String DMR_FUND_TRANSFER_RESENT_LIST =BASE_URL+"api-dmt-app-list-transaction";
    public static  String DMR_OTP_VERFYOTP_NEWCUSTOMER =BASE_URL+"api-dmt-new-customer-veify";
    public static  String DMR_OTP_NOTVERFYOTP_CUSTOMER =BASE_URL+"api-dmt-customer-registration-pp";
    public static  String DMR_ADD_BENEFICIARY =BASE_URL+"api-dmt-not-verify-customer-veify";
    public static  String DMR_LIST_BENEFICIARY =BASE_URL+"api-dmt-app-search-remitter-pp";
    public static  String DMR_FUND_TRANSFER =BASE_URL+"api-dmt-money-transfer-pp";
    public static  String DMR_CHARGE_CHECK =BASE_URL+"api-dmt-charge-check-pp";
    public static  String DMT_BANK_LIST_FILTER_PP =BASE_URL+"dmt-bank-list-filter-pp";
    public static  String DMR_GENERATE_OTP =BASE_URL+"api-dmt-beneficiaries-generate-otp";
    public static  String DMR_BENEVERIFIED_OTP =BASE_URL+"api-dmt-beneficiaries-verify-otp";
    public static  String VIEW_DMT_REPORT =BASE_URL+"view-report-dmt-view";
    public static  String API_AEPS_SETTLEMENT_REPORT =BASE_URL+"view-report-balance-settlement-view";
    public static  String BALANCE_TRANSFER_WALLET_TO_WALLET =BASE_URL+"balance-settlement-request";
    public static  String ADD_TRANSFER_BALANCE_SETTLEMENT_WALLET =BASE_URL+"add-to-settlement";
    public static  String API_AEPS_INSERT_BANK =BASE_URL+"insert-settlement-bank";
    public static  String AADHARPAY_CHARGE =BASE_URL+"api-aadharpay-charge-check";
    public static  String AADHARPAY_WITHDRAW =BASE_URL+"api-aadharpay-withdrawal";
    public static  String AADHARPAY_REPORT_LIST =BASE_URL+"view-report-aadharpay-view";
    public static  String MINISTATEMENT_REPORT =BASE_URL+"view-report-ministatement-view";
    public static  String ADD_USER_CHARGES =BASE_URL+"view-add-user-joining-fee";
    public static  String GET_DOWNLINE_RECHARGE_URL = Config.BASE_URL + "view-report-recharge-downline-view-pgn";
    public static  String FAST_TAG_OPERATOR =BASE_URL+"view-fastag-operator-view";
    public static  String LAND_LINE_OPERATOR =BASE_URL+"all-operator-landline-bill-filter";
    public static  String FAST_TAG_PAYMENT =BASE_URL+"api-fastag-booking";
    public static  String FAST_TAGRECHARGE_PAYMENT =BASE_URL+"api-fastag-recharge";
    public static  String LAND_LINE_PAYMENT =BASE_URL+"api-landline-bill";
    public static  String FAST_BOOKING_REPORT =BASE_URL+"view-report-fastag-booking-view";
    public static  String GOOGLE_PLAY_RECHARGE_REPORT =BASE_URL+"view-google-play-recharge-view";
    public static  String INSURANCE_OPERATOR =BASE_URL+"all-operator-insurance-filter";
    public static  String INSURANCE_PAYMENT =BASE_URL+"api-insurance-payment";
    public static  String PAYU_TRANSACTION =BASE_URL+"payu-transaction";
    public static  String CASH_TRANSACTION =BASE_URL+"cashfree-transaction";
    public static  String PAYU_GATEWAYPAYMENT =BASE_URL+"add-balance-payu-payment-gateway";
    public static  String FUND_TRANSFER_WALLET=BASE_URL+"downline-user-current-balance-view-report";
    public static  String API_ICICIAEPS_BLANCE_INFO =BASE_URL+"api-aeps-paysprint-balance-enquiry";
    public static  String API_ICICIAEPS_BLANCE_WITHDRAWAL =BASE_URL+"api-aeps-paysprint-balance-withdrawal";
    public static  String API_MINISTFATEMENT =BASE_URL+"api-aeps-paysprint-balance-ministatement";
    public static  String ICICI_BONBOARD_ICICI =BASE_URL+"kyc-onboading-pp";
    public static  String ICICI_BONBOARD_RESPONS =BASE_URL+"kyc-onboading-response-pp";
    public static  String UPLOAD_KYC_STATUS_CHECK =BASE_URL+"verify-check";
    public static  String UPLOAD_KYC =BASE_URL+"api-kyc-insert";
    public static  String UPLOAD_INDIVIDUAL_IMAGE =BASE_URL+"api-verify-check-file-upload-multipart";
    public static  String LIC_BILL_FATCH =BASE_URL+"lic_View_bill";
    public static  String LIC_BILL_RECHARGE =BASE_URL+"lic_bill_payment";
    public static  String BROADBAND_BILL_FATCH_BBPS =BASE_URL+"bbps-View-bill";
    public static  String BBPS_SERVICEOPERATOR_LIST =BASE_URL+"all-bbps-operator-filter";
    /**
     * Same address as ELECTRIC_BILL_RECHARGE, and BROADBAND_BILL_FATCH_BBPS above equals
     * ELECTRIC_BILL_FATCH, so bill fetch and payment for both groups reach one server path each.
     */
    public static  String BBPS_BILL_RECHARGE =BASE_URL+"bbps-bill-payment";
    public static  String FASTAG_BILL_RECHARGE =BASE_URL+"fastag_bill_payment";
    public static  String BBPS_REPORT =BASE_URL+"view-report-bbps-view";
    public static  String BANK_VERIFY =BASE_URL+"check_bank_ver";
    public static  String UPI_PAMENT =BASE_URL+"upigateway-transaction";
    public static  String API_PAYOUT_BALK_LIST =BASE_URL+"payout-bank-list-pprint-filter";
    public static  String INSERT_PAYOUT_ACCOUNT =BASE_URL+"insert-settlement-bank-pp";

    public static  String SETTLEMENT_PAYOUT_UPLOAD =BASE_URL+"bank-doc-upload";
    public static  String API_2FACTOR_AUTHENTICATIN =BASE_URL+"api-aeps-paysprint-Twofactorkyc";

    /**
     * The daily variant differs from API_2FACTOR_AUTHENTICATIN only by the "-auth" suffix. The
     * details endpoint has a path without the common prefix.
     */
    public static  String API_2FACTOR_dAILY_AUTHENTICATIN =BASE_URL+"api-aeps-paysprint-Twofactorkyc-auth";
    public static  String API_2FACTOR_dAILY_AUTHENTICATIN_DETAILS =BASE_URL+"TwofactorkycDetails";

    public static  String UPDATE_LOCATION_PP =BASE_URL+"onboard_update_location";

    /**
     * With the system property "mcdiditals.server" set, for example to "http://127.0.0.1:8080", a
     * base address keeps its path and is served from that server instead of its own host.
     */
    static String server(String url) {
        // The property is read on each call, which means once for each of the four bases during
        // class loading. An unset property returns null, and the address is then kept unchanged.
        String server = System.getProperty("mcdiditals.server");
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
