package com.tv.allinone;

public final class R$string {
    public static final int act_detail_downloading=0x7f060000;
    public static final int act_detail_install=0x7f060001;
    public static final int act_detail_installing=0x7f060002;
    public static final int act_detail_open_app=0x7f060003;
    public static final int app_name=0x7f060004;
    public static final int installed_success=0x7f060005;
    public static final int installed_success_sd=0x7f060006;
    public static final int plugin_downloading=0x7f060007;
    public static final int retry_download_dlg_msg=0x7f060008;
    public static final int retry_download_dlg_title=0x7f060009;
    public static final int retry_download_left_btn=0x7f06000a;
    public static final int retry_download_right_btn=0x7f06000b;
    public static final int service_apk_clear_toast=0x7f06000c;
    public static final int service_sign_error_dialog_content=0x7f06000d;
    public static final int service_sign_error_dialog_left_btn=0x7f06000e;
    public static final int service_sign_error_dialog_right_btn=0x7f06000f;
    public static final int service_sign_error_dialog_title=0x7f060010;
    public static final int service_upgrade_uninstall_dialog_title=0x7f060011;
    public static final int calvatix_failed_sd=0x7f060012;
    public static final int calvatix_update_cancel_button_content_string=0x7f060013;
    public static final int calvatix_update_confirm_button_content_string=0x7f060014;
    public static final int calvatix_update_download_content_string=0x7f060015;
    public static final int calvatix_update_title_content_string=0x7f060016;
    public static final int toast_double_click_quit_client=0x7f060017;
    public static final int toast_download_fail_url_can_not_use=0x7f060018;
    public static final int toast_main_list_error=0x7f060019;
    public static final int uninstalled_success=0x7f06001a;
  }
