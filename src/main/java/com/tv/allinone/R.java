package com.tv.allinone;

public final class R {
  public static final class anim {
    public static final int dialog_enter=0x7f040000;
    public static final int dialog_exit=0x7f040001;
  }
  public static final class attr {
  }
  public static final class color {
    public static final int black=0x7f050000;
    public static final int black_opacity_10pct=0x7f050001;
    public static final int black_opacity_15pct=0x7f050002;
    public static final int black_opacity_20pct=0x7f050003;
    public static final int black_opacity_30pct=0x7f050004;
    public static final int black_opacity_40pct=0x7f050005;
    public static final int black_opacity_50pct=0x7f050006;
    public static final int black_opacity_60pct=0x7f050007;
    public static final int black_opacity_70pct=0x7f050008;
    public static final int black_opacity_80pct=0x7f050009;
    public static final int black_opacity_90pct=0x7f05000a;
    public static final int default_text=0x7f05000b;
    public static final int text_color_detail=0x7f05000c;
    public static final int text_color_focus=0x7f05000d;
    public static final int translucent=0x7f05000e;
    public static final int white=0x7f05000f;
    public static final int white_opacity_10pct=0x7f050010;
    public static final int white_opacity_15pct=0x7f050011;
    public static final int white_opacity_20pct=0x7f050012;
    public static final int white_opacity_30pct=0x7f050013;
    public static final int white_opacity_40pct=0x7f050014;
    public static final int white_opacity_50pct=0x7f050015;
    public static final int white_opacity_60pct=0x7f050016;
    public static final int white_opacity_70pct=0x7f050017;
    public static final int white_opacity_80pct=0x7f050018;
    public static final int white_opacity_90pct=0x7f050019;
    public static final int white_opacity_pct=0x7f05001a;
  }
  public static final class drawable {
    public static final int allinone_detail_hint_bg=0x7f020000;
    public static final int allinone_main_bg=0x7f020001;
    public static final int allinone_main_general_focus=0x7f020002;
    public static final int app_folder_bg=0x7f020003;
    public static final int corner_dlg_bg=0x7f020004;
    public static final int dlg_btn_bg=0x7f020005;
    /** 图标 */
    public static final int ic_launcher=0x7f020006;
    /** 图标 */
    public static final int icon=0x7f020007;
    public static final int main_grid_item_text_selector=0x7f020008;
    public static final int plugin_bg=0x7f020009;
    public static final int plugin_download_cancel_normal=0x7f02000a;
    public static final int plugin_download_cancel_selected=0x7f02000b;
    public static final int plugin_download_now_normal=0x7f02000c;
    public static final int plugin_download_now_selected=0x7f02000d;
    public static final int plugin_progress_bar_bg=0x7f02000e;
    public static final int plugin_progress_bar_pg=0x7f02000f;
    public static final int progressbar_color=0x7f020010;
    public static final int selector_btn_download_update_dialog=0x7f020011;
    public static final int selector_recommend_btn_cancel=0x7f020013;
    public static final int selector_recommend_btn=0x7f020012;
    public static final int calvatix_update_button_bg=0x7f020014;
    public static final int calvatix_update_button_normal_bg=0x7f020015;
    public static final int calvatix_update_button_selected_bg=0x7f020016;
    public static final int calvatix_update_dialog_bg=0x7f020017;
    public static final int calvatix_update_progress_bar=0x7f020018;
    public static final int calvatix_update_progress_bar_bg=0x7f020019;
    public static final int calvatix_update_progress_bg=0x7f02001a;
    public static final int toast_bg=0x7f02001b;
  }
  public static final class id {
    public static final int act_detail_bg=0x7f080000;
    public static final int act_detail_hint=0x7f080001;
    public static final int act_detail_progress=0x7f080002;
    public static final int act_detail_progressbar=0x7f080003;
    public static final int act_main_grid=0x7f080005;
    public static final int act_main_grid_item_name=0x7f080008;
    public static final int act_main_grid_item_num=0x7f080007;
    public static final int act_main_layout=0x7f080004;
    public static final int act_main_progress=0x7f080006;
    public static final int down_prompt=0x7f08000b;
    public static final int up_prompt=0x7f08000a;
    public static final int icon=0x7f080009;
    public static final int error_sign_dialog_container=0x7f08000c;
    public static final int error_sign_dialog_title=0x7f08000d;
    public static final int error_sign_dialog_content_lay=0x7f08000e;
    public static final int error_sign_dialog_text_state=0x7f08000f;
    public static final int error_sign_dialog_btn_lay=0x7f080010;
    public static final int error_sign_dialog_run_btn=0x7f080011;
    public static final int error_sign_dialog_cancel_btn=0x7f080012;
    public static final int plugin_icon=0x7f080014;
    public static final int plugin_title=0x7f080013;
    public static final int plugin_app_name=0x7f080015;
    public static final int plugin_operation_container=0x7f080016;
    public static final int plugin_download_now=0x7f080017;
    public static final int plugin_download_cancel=0x7f080018;
    public static final int plugin_progress_container=0x7f080019;
    public static final int plugin_progress_title=0x7f08001a;
    public static final int plugin_progress_current=0x7f08001b;
    public static final int plugin_progress_total=0x7f08001c;
    public static final int plugin_progressbar=0x7f08001d;
    public static final int plugin_download_back=0x7f08001e;
  }
  public static final class layout {
    public static final int act_detail=0x7f030000;
    public static final int act_main=0x7f030001;
    public static final int act_main_grid_item=0x7f030002;
    public static final int corner_dlg_layout=0x7f030003;
    public static final int dialog_download_retry=0x7f030004;
    public static final int dialog_service_error_sign=0x7f030005;
    public static final int layout_dialog_hint=0x7f030006;
  }
  public static final class string {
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
  public static final class style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
    /** 对话框样式 */
    public static final int dialog=0x7f070002;
    /** Dialog 去动画 */
    public static final int dialogNoAnimation=0x7f070003;
  }
}
